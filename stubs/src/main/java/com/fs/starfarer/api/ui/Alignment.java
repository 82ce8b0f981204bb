package com.fs.starfarer.api.ui;

public enum Alignment {
}
