package com.fs.starfarer.api.loading;

public class Description {
}
