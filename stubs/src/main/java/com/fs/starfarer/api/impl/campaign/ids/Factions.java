package com.fs.starfarer.api.impl.campaign.ids;

public class Factions {
}
