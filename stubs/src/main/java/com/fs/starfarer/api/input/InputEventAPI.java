// Stand-in for the host game's input event API (the mod only passes lists of them along).
package com.fs.starfarer.api.input;

public interface InputEventAPI {
}
