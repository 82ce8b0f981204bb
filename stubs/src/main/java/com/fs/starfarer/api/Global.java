package com.fs.starfarer.api;

public class Global {
}
