package com.fs.starfarer.api.util;

public class Pair<A, B> {
}
