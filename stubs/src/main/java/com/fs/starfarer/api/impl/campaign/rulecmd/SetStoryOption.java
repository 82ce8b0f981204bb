// Stand-in for the host game's rule command that makes a dialog option cost story points.
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.OptionPanelAPI;
import com.fs.starfarer.api.campaign.StoryPointActionDelegate;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

/**
 * The game's class is also a rule command; this stub has only the static set and its helper types.
 */
public class SetStoryOption {

    public static class StoryOptionParams {
        public final String optionId;
        public final int numPoints;
        public final String bonusXPID;
        public final String soundId;
        public final String logText;

        public StoryOptionParams(String optionId, int numPoints, String bonusXPID, String soundId, String logText) {
            this.optionId = optionId;
            this.numPoints = numPoints;
            this.bonusXPID = bonusXPID;
            this.soundId = soundId;
            this.logText = logText;
        }
    }

    /** Spends the points and plays the sound on confirm; the description shows the cost. */
    public static class BaseOptionStoryPointActionDelegate implements StoryPointActionDelegate {
        protected final InteractionDialogAPI dialog;
        protected final StoryOptionParams params;

        public BaseOptionStoryPointActionDelegate(InteractionDialogAPI dialog, StoryOptionParams params) {
            this.dialog = dialog;
            this.params = params;
        }

        public String getTitle() {
            return params.numPoints == 1 ? "Spend a story point" : "Spend " + params.numPoints + " story points";
        }

        public void createDescription(TooltipMakerAPI info) {
            addActionCostSection(info);
        }

        protected void addActionCostSection(TooltipMakerAPI info) {
            int have = Global.getSector().getPlayerStats().getStoryPoints();
            info.addPara("Costs %s story point" + (params.numPoints == 1 ? "" : "s") + ", you have %s.", 10f,
                    Misc.getHighlightColor(), "" + params.numPoints, "" + have);
        }

        /**
         * This stub's confirm ignores bonusXPID and logText, while the game's delegate uses
         * bonusXPID to grant bonus experience for the spent points.
         */
        public void confirm() {
            Global.getSector().getPlayerStats().spendStoryPoints(params.numPoints);
            Global.getSoundPlayer().playUISound(params.soundId, 1f, 1f);
        }
    }

    /** Puts the confirmation on the option, enabled only while the player has the points. */
    public static void set(InteractionDialogAPI dialog, StoryOptionParams params, StoryPointActionDelegate delegate) {
        OptionPanelAPI options = dialog.getOptionPanel();
        options.addOptionConfirmation(params.optionId, delegate);
        options.setEnabled(params.optionId, Global.getSector().getPlayerStats().getStoryPoints() >= params.numPoints);
    }
}
