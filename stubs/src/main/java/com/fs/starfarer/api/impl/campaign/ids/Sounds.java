// Stand-in for the host game's UI sound ids (only the ones the mod names).
package com.fs.starfarer.api.impl.campaign.ids;

public class Sounds {
    public static final String STORY_POINT_SPEND_INDUSTRY = "ui_char_spent_story_point_industry";
}
