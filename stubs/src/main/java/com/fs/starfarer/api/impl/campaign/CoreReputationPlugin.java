package com.fs.starfarer.api.impl.campaign;

public class CoreReputationPlugin {
}
