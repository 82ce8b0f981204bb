package com.fs.starfarer.api.input;

public interface InputEventAPI {
}
