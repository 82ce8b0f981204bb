package com.fs.starfarer.api.impl.campaign.econ.impl;

public class OrbitalStation {
}
