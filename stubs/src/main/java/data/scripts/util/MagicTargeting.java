package data.scripts.util;

public class MagicTargeting {
}
