// Stand-in for the host game's base intel: timestamp, visibility, ending after a delay, tags and list texts.
package com.fs.starfarer.api.impl.campaign.intel;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.ui.SectorMapAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class BaseIntelPlugin implements IntelInfoPlugin, EveryFrameScript {

    /** days an entry stays listed once it starts ending, unless the subclass says otherwise */
    private static final float DEFAULT_DAYS_AFTER_END = 5f;
    private static final String BULLET = "    - ";

    /** when the intel manager showed the entry to the player; null until then */
    protected Long timestamp;
    /** days left before an ending entry is ended; null while it is not ending */
    protected Float endingTimeRemaining;
    protected boolean ended;

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isPlayerVisible() {
        return !ended && Global.getSector().getIntelManager().hasIntel(this);
    }

    public void advance(float amount) {
        if (ended) return;
        advanceImpl(amount);
        if (endingTimeRemaining != null && !ended) {
            endingTimeRemaining -= Global.getSector().getClock().convertToDays(amount);
            if (endingTimeRemaining <= 0f) ended = true;
        }
    }

    /** The subclass's own work each frame; the base entry has none. */
    protected void advanceImpl(float amount) {
    }

    public boolean isDone() {
        return ended;
    }

    public boolean runWhilePaused() {
        return false;
    }

    protected float getBaseDaysAfterEnd() {
        return DEFAULT_DAYS_AFTER_END;
    }

    public void endAfterDelay() {
        endAfterDelay(getBaseDaysAfterEnd());
    }

    public void endAfterDelay(float days) {
        endingTimeRemaining = days;
    }

    public void endImmediately() {
        endingTimeRemaining = 0f;
        ended = true;
    }

    /** Ending once a delay has started, and still after it ran out. */
    public boolean isEnding() {
        return endingTimeRemaining != null;
    }

    public boolean isEnded() {
        return ended;
    }

    public Set<String> getIntelTags(SectorMapAPI map) {
        return new LinkedHashSet<>();
    }

    public SectorEntityToken getMapLocation(SectorMapAPI map) {
        return null;
    }

    public void createIntelInfo(TooltipMakerAPI info, ListInfoMode mode) {
        info.addPara(getName(), getTitleColor(mode), 0f);
        addBulletPoints(info, mode);
    }

    protected abstract void addBulletPoints(TooltipMakerAPI info, ListInfoMode mode);

    protected Color getTitleColor(ListInfoMode mode) {
        return isEnding() ? Misc.getGrayColor() : Misc.getTextColor();
    }

    protected Color getBulletColorForMode(ListInfoMode mode) {
        return Misc.getGrayColor();
    }

    protected void bullet(TooltipMakerAPI info) {
        info.setBulletedListMode(BULLET);
    }

    protected void unindent(TooltipMakerAPI info) {
        info.setBulletedListMode(null);
    }
}
