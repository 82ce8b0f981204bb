// Stand-in for the host game's rank and post ids (only the ones the mod names).
package com.fs.starfarer.api.impl.campaign.ids;

public class Ranks {
    public static final String CITIZEN = "citizen";
    public static final String GROUND_LIEUTENANT = "groundLieutenant";
    public static final String POST_SCIENTIST = "scientist";
    public static final String POST_SENIOR_EXECUTIVE = "seniorExecutive";
}
