// Stand-in for the host game's bar event that offers the player goods from a person: regen, texts, options, confirm.
package com.fs.starfarer.api.impl.campaign.intel.bar.events;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.OptionPanelAPI;
import com.fs.starfarer.api.campaign.PersonImportance;
import com.fs.starfarer.api.campaign.TextPanelAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.FullName;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.intel.bar.PortsideBarEvent;
import com.fs.starfarer.api.impl.campaign.rulecmd.AddRemoveCommodity;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.Random;

/**
 * Unlike the game's event, this stub's init never shows the person's portrait in the dialog's
 * visual panel.
 */
public abstract class BaseGetCommodityBarEvent implements PortsideBarEvent {

    protected static final String OPTION_CONFIRM = "confirm";
    protected static final String OPTION_CANCEL = "cancel";

    protected InteractionDialogAPI dialog;
    protected TextPanelAPI text;
    protected OptionPanelAPI options;
    protected MarketAPI market;
    protected PersonAPI person;
    protected Random random = new Random();
    protected String commodity;
    protected int quantity;
    protected int unitPrice;
    protected boolean done;

    /** Offers come from strangers, so never at the player's own markets. */
    public boolean shouldShowAtMarket(MarketAPI market) {
        return !market.isPlayerOwned();
    }

    public boolean isAlwaysShow() {
        return false;
    }

    /** Rolls the offer for the market: goods, quantity, price from the commodity's base price, and the person. */
    protected void regen(MarketAPI market) {
        this.market = market;
        commodity = getCommodityId();
        quantity = computeQuantity();
        unitPrice = (int) (Global.getSettings().getCommoditySpec(commodity).getBasePrice() * getPriceMult());
        person = Global.getSector().getFaction(getPersonFaction()).createRandomPerson(random);
        adjustPerson(person);
    }

    protected void adjustPerson(PersonAPI person) {
        person.setRankId(getPersonRank());
        person.setPostId(getPersonPost());
    }

    public void addPromptAndOption(InteractionDialogAPI dialog) {
        regen(dialog.getInteractionTarget().getMarket());
        dialog.getTextPanel().addPara(getPrompt());
        dialog.getOptionPanel().addOption(getOptionText(), this);
    }

    public void init(InteractionDialogAPI dialog) {
        this.dialog = dialog;
        text = dialog.getTextPanel();
        options = dialog.getOptionPanel();
        done = false;
        CargoAPI cargo = Global.getSector().getPlayerFleet().getCargo();

        text.addPara(getMainText(), Misc.getTextColor(), Misc.getHighlightColor(), getMainTextTokens());
        text.setHighlightColorsInLastPara(getMainTextColors());
        text.addPara(getMainText2(), Misc.getTextColor(), Misc.getHighlightColor(), getMainText2Tokens());
        text.setHighlightColorsInLastPara(getMainText2Colors());
        if (showCargoCap()) {
            text.addPara("Your fleet has %s free cargo space.", Misc.getHighlightColor(), "" + (int) cargo.getSpaceLeft());
        }

        options.clearOptions();
        options.addOption(getConfirmText(), OPTION_CONFIRM);
        options.setEnabled(OPTION_CONFIRM, cargo.getCredits().get() >= unitPrice * quantity);
        addStoryOption();
        options.addOption(getCancelText(), OPTION_CANCEL);
    }

    public void optionSelected(String optionText, Object optionData) {
        if (OPTION_CONFIRM.equals(optionData)) {
            doStandardConfirmActions();
            doExtraConfirmActions();
            String accept = getAcceptText();
            if (accept != null) {
                text.addPara(accept, Misc.getTextColor(), Misc.getHighlightColor(), getAcceptTextTokens());
                text.setHighlightColorsInLastPara(getAcceptTextColors());
            }
            done = true;
        } else if (OPTION_CANCEL.equals(optionData)) {
            done = true;
        }
    }

    public boolean isDialogFinished() {
        return done;
    }

    /** Pays for the goods and puts them in the player's cargo. */
    protected void doStandardConfirmActions() {
        int price = unitPrice * quantity;
        CargoAPI cargo = Global.getSector().getPlayerFleet().getCargo();
        cargo.getCredits().subtract(price);
        cargo.addCommodity(commodity, quantity);
        AddRemoveCommodity.addCreditsLossText(price, text);
        AddRemoveCommodity.addCommodityGainText(commodity, quantity, text);
    }

    /** What an event does on top of the purchase; the plain offer does nothing more. */
    protected void doExtraConfirmActions() {
    }

    protected boolean showCargoCap() {
        return true;
    }

    protected PersonImportance pickLowImportance() {
        return PersonImportance.values()[random.nextInt(3)];
    }

    protected PersonImportance pickHighImportance() {
        return PersonImportance.values()[2 + random.nextInt(3)];
    }

    private boolean isFemale() {
        return person.getGender() == FullName.Gender.FEMALE;
    }

    protected String getHeOrShe() {
        return isFemale() ? "she" : "he";
    }

    protected String getHisOrHer() {
        return isFemale() ? "her" : "his";
    }

    protected String getHimOrHer() {
        return isFemale() ? "her" : "him";
    }

    protected String getHimOrHerself() {
        return isFemale() ? "herself" : "himself";
    }

    protected String getManOrWoman() {
        return isFemale() ? "woman" : "man";
    }

    protected String[] getMainTextTokens() {
        return new String[0];
    }

    protected Color[] getMainTextColors() {
        return new Color[0];
    }

    protected abstract String getPersonFaction();

    protected abstract String getPersonRank();

    protected abstract String getPersonPost();

    protected abstract String getCommodityId();

    protected abstract int computeQuantity();

    protected abstract float getPriceMult();

    protected abstract String getPrompt();

    protected abstract String getOptionText();

    protected abstract String getMainText();

    protected abstract String getMainText2();

    protected abstract String[] getMainText2Tokens();

    protected abstract Color[] getMainText2Colors();

    protected abstract String getConfirmText();

    protected abstract String getCancelText();

    protected abstract String getAcceptText();

    protected abstract String[] getAcceptTextTokens();

    protected abstract Color[] getAcceptTextColors();

    protected abstract String getNegotiatedText();

    protected abstract void addStoryOption();
}
