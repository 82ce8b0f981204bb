package com.fs.starfarer.api.impl.campaign.intel.bar.events;

public class BaseGetCommodityBarEvent {
}
