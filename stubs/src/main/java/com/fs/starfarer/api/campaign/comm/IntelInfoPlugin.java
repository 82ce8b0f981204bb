package com.fs.starfarer.api.campaign.comm;

public interface IntelInfoPlugin {
}
