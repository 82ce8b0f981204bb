// Stand-in for the host game's contact intel: a person the player may work with, met at a market.
package com.fs.starfarer.api.impl.campaign.intel.contacts;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.TextPanelAPI;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.campaign.comm.IntelManagerAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.intel.BaseIntelPlugin;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;


public class ContactIntel extends BaseIntelPlugin {

    protected final PersonAPI person;
    protected final MarketAPI market;

    public ContactIntel(PersonAPI person, MarketAPI market) {
        this.person = person;
        this.market = market;
    }

    /** Adds the person as a potential contact, once, and says so in the text panel. */
    public static void addPotentialContact(PersonAPI person, MarketAPI market, TextPanelAPI text) {
        IntelManagerAPI manager = Global.getSector().getIntelManager();
        for (IntelInfoPlugin intel : manager.getIntel(ContactIntel.class)) {
            if (((ContactIntel) intel).person == person) return;
        }
        manager.addIntel(new ContactIntel(person, market));
        text.setFontSmallInsignia();
        text.addPara("Potential contact: %s", Misc.getHighlightColor(), person.getName().getFullName());
        text.setFontInsignia();
    }

    public String getName() {
        return "Contact: " + person.getName().getFullName();
    }

    public String getIcon() {
        return person.getFaction().getCrest();
    }

    public String getSortString() {
        return "Contact";
    }

    public String getSmallDescriptionTitle() {
        return getName();
    }

    public FactionAPI getFactionForUIColors() {
        return person.getFaction();
    }

    protected void addBulletPoints(TooltipMakerAPI info, ListInfoMode mode) {
        bullet(info);
        info.addPara("Met %s " + market.getOnOrAt() + " %s", 0f, getBulletColorForMode(mode), Misc.getHighlightColor(),
                person.getPostId(), market.getName());
        unindent(info);
    }

    public void createSmallDescription(TooltipMakerAPI info, float width, float height) {
        info.addPara(person.getName().getFullName() + ", " + person.getPostId() + ", " + person.getFaction().getDisplayName() + ".", 10f);
        info.addPara("Met " + market.getOnOrAt() + " %s.", 10f, Misc.getHighlightColor(), market.getName());
    }
}
