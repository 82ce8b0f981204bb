// Stand-in for the host game's reputation plugin (only the member the mod calls).
package com.fs.starfarer.api.impl.campaign;

import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.RelationshipAPI;
import com.fs.starfarer.api.campaign.TextPanelAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;

public class CoreReputationPlugin {

    /** Tells of a change of standing with the person, or with the faction when there is none, in the panel or else the tooltip. */
    public static void addAdjustmentMessage(float delta, FactionAPI faction, PersonAPI person, TextPanelAPI panel,
                                            TooltipMakerAPI info, Color tc, boolean withCurrent, float pad) {
        String who = person != null ? person.getName().getFullName() : faction.getDisplayName();
        RelationshipAPI rel = person != null ? person.getRelToPlayer() : faction.getRelToPlayer();
        String text = "Relationship with " + who + (delta >= 0 ? " improved by %s" : " reduced by %s");
        String change = "" + Math.round(Math.abs(delta) * 100f);
        String[] highlights = {change};
        if (withCurrent) {
            text += ", now at %s";
            highlights = new String[]{change, rel.getLevel().getDisplayName().toLowerCase() + " (" + Math.round(rel.getRel() * 100f) + ")"};
        }
        if (panel != null) {
            panel.setFontSmallInsignia();
            panel.addPara(text, tc, Misc.getHighlightColor(), highlights);
            panel.setFontInsignia();
        } else {
            info.addPara(text, pad, tc, Misc.getHighlightColor(), highlights);
        }
    }
}
