package com.fs.starfarer.api.ui;

public interface TooltipMakerAPI {
}
