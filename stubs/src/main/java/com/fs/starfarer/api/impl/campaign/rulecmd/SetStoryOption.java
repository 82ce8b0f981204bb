package com.fs.starfarer.api.impl.campaign.rulecmd;

public class SetStoryOption {
}
