package com.fs.starfarer.api.campaign.rules;

public interface MemoryAPI {
}
