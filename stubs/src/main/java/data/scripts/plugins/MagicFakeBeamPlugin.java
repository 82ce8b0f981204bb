package data.scripts.plugins;

public class MagicFakeBeamPlugin {
}
