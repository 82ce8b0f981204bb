package com.fs.starfarer.api.loading;

public enum WingRole {
}
