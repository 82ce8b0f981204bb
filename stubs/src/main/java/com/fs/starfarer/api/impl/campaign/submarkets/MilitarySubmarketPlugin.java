package com.fs.starfarer.api.impl.campaign.submarkets;

public class MilitarySubmarketPlugin {
}
