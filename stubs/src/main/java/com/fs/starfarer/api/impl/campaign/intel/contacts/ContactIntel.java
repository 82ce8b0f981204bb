package com.fs.starfarer.api.impl.campaign.intel.contacts;

public class ContactIntel {
}
