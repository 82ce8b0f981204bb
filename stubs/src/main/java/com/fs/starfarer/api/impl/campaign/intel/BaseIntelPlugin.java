package com.fs.starfarer.api.impl.campaign.intel;

public class BaseIntelPlugin {
}
