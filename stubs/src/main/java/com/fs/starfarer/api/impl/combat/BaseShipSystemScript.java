package com.fs.starfarer.api.impl.combat;

public class BaseShipSystemScript {
}
