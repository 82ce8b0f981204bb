// Stand-in for the host game's rule command that tells of credits and goods gained or lost.
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.TextPanelAPI;
import com.fs.starfarer.api.util.Misc;

/**
 * Only the two text helpers exist here; the game's class is also a rule command that changes the
 * cargo.
 */
public class AddRemoveCommodity {

    public static void addCreditsLossText(int credits, TextPanelAPI text) {
        String amount = Misc.getDGSCredits(credits);
        text.setFontSmallInsignia();
        text.addParagraph("Lost " + amount, Misc.getNegativeHighlightColor());
        text.highlightInLastPara(Misc.getHighlightColor(), amount);
        text.setFontInsignia();
    }

    public static void addCommodityGainText(String commodityId, int quantity, TextPanelAPI text) {
        String what = quantity + " x " + Global.getSettings().getCommoditySpec(commodityId).getName();
        text.setFontSmallInsignia();
        text.addParagraph("Gained " + what, Misc.getPositiveHighlightColor());
        text.highlightInLastPara(Misc.getHighlightColor(), what);
        text.setFontInsignia();
    }
}
