package data.scripts.util;

public class MagicRender {
}
