package com.fs.starfarer.api.campaign;

public class SpecialItemData {
}
