/*
 * Runs a bar encounter that sells the player one station blueprint at a fixed price. The game
 * calls shouldShowAtMarket to decide whether to offer it, regen and the constructor pin the price,
 * and the text getters build the dialogue. On acceptance, doStandardConfirmActions charges
 * credits, teaches the blueprint and raises the contact's standing. A story-point option from
 * addStoryOption teaches a second blueprint and improves pirate relations. The cost gap between
 * two industry specs is shown as the blueprint's build discount.
 */
package scripts.campaign;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.OptionPanelAPI;
import com.fs.starfarer.api.campaign.RepLevel;
import com.fs.starfarer.api.campaign.TextPanelAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.CoreReputationPlugin;
import com.fs.starfarer.api.impl.campaign.ids.Factions;
import com.fs.starfarer.api.impl.campaign.ids.Ranks;
import com.fs.starfarer.api.impl.campaign.ids.Sounds;
import com.fs.starfarer.api.impl.campaign.ids.Voices;
import com.fs.starfarer.api.impl.campaign.intel.bar.events.BaseGetCommodityBarEvent;
import com.fs.starfarer.api.impl.campaign.intel.contacts.ContactIntel;
import com.fs.starfarer.api.impl.campaign.rulecmd.AddRemoveCommodity;
import com.fs.starfarer.api.impl.campaign.rulecmd.SetStoryOption;
import com.fs.starfarer.api.loading.IndustrySpecAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.Collection;

public class prvRusterStationBarEvent extends BaseGetCommodityBarEvent {

  /**
   * Industry id taught on purchase; shouldShowAtMarket hides the event once the player knows it,
   * so the offer stops appearing after a purchase.
   */
  private static final String BLUEPRINT_DATA = "prv_station1_rb";
  private static final String EXTRA_BP_DATA = "prv_rb_pirate_3";
  /**
   * Credits per unit; with computeQuantity fixed at 1 the whole charge is 50000.
   */
  private static final int PRICE = 50000;
  /**
   * Relationship change given to the contact on purchase and to pirates on the story option.
   */
  private static final float REP_BONUS = 0.05f;


  public boolean isAlwaysShow() {
    return true;
  }

  @Override
  public boolean shouldShowAtMarket(MarketAPI market) {
    if (!super.shouldShowAtMarket(market)) return false;

    // All four must hold: an "rb" market, standing no worse than SUSPICIOUS, the blueprint not yet
    // known, and at least one player colony.
    if (market.getFactionId().equals("rb") && market.getFaction().getRelToPlayer().isAtWorst(RepLevel.SUSPICIOUS)
        && !Global.getSector().getPlayerFaction().knowsIndustry(BLUEPRINT_DATA) && playerHasColony()) {

      return true;
    }

    return false;
  }

  /**
   * Scans a copy of every market and stops at the first player-owned one; with no markets it
   * returns false.
   */
  private static boolean playerHasColony() {
    boolean hasColony = false;
    Collection<MarketAPI> markets = Global.getSector().getEconomy().getMarketsCopy();
    for (MarketAPI m : markets) {
      if (m.isPlayerOwned()) {
        hasColony = true;
        break;
      }
    }
    return hasColony;
  }

  @Override
  protected void regen(MarketAPI market) {
    super.regen(market);
    // Reassigned after the base regen so the offer always uses PRICE, whatever value the base
    // leaves in unitPrice.
    unitPrice = PRICE;

  }

  public prvRusterStationBarEvent() {
    unitPrice = PRICE;
  }

  @Override
  protected void doStandardConfirmActions() {
    // Here 50000 * 1 = 50000; the positive checks skip the charge and the loss message if the
    // product is zero or less.
    int price = unitPrice * quantity;
    CargoAPI cargo = Global.getSector().getPlayerFleet().getCargo();

    if (price > 0) {
      cargo.getCredits().subtract(price);
    }
    // player faction learns the station blueprint
    Global.getSector().getFaction(Factions.PLAYER).getKnownIndustries().add(BLUEPRINT_DATA);

    TextPanelAPI text = dialog.getTextPanel();

    if (price > 0) {
      AddRemoveCommodity.addCreditsLossText(price, text);
    }

    addIndustryBPText(text, BLUEPRINT_DATA);
    addDiscountText(text);
    // The seller may be added as a contact only after the purchase text, so the contact message
    // follows the blueprint lines.
    ContactIntel.addPotentialContact(person, market, text);

    // small reputation bonus with the contact
    person.getRelToPlayer().adjustRelationship(REP_BONUS, RepLevel.COOPERATIVE);
    // Reports the 0.05 change in the panel; adjustRelationship above caps the gain at COOPERATIVE.
    CoreReputationPlugin.addAdjustmentMessage(REP_BONUS, person.getFaction(), person,
      dialog.getTextPanel(), null, Misc.getPositiveHighlightColor(), true, 10);

  }

  private void addDiscountText(TextPanelAPI text) {
    // Small font is set for these lines and restored at the end so later paragraphs use the normal
    // size.
    text.setFontSmallInsignia();
    // Discount is the full station spec cost minus this blueprint's spec cost, e.g. specs costing
    // 200000 and 150000 show 50000.
    float cost = Global.getSettings().getIndustrySpec("prv_station1").getCost() -
      Global.getSettings().getIndustrySpec(BLUEPRINT_DATA).getCost();

    text.addPara("%s 的建造折算 %s", Misc.getPositiveHighlightColor(), Misc.getHighlightColor(),
      Global.getSettings().getIndustrySpec(BLUEPRINT_DATA).getName(), Misc.getDGSCredits(cost));

    text.setFontInsignia();
  }

  private void addIndustryBPText(TextPanelAPI text, String industryId) {
    IndustrySpecAPI spec = Global.getSettings().getIndustrySpec(industryId);
    // A missing spec gets a plain notice instead of failing on getName.
    if (spec == null) {
      text.addPara("No spec found for industry id \"" + industryId + "\"");
      return;
    }

    text.setFontSmallInsignia();

    String name = spec.getName();
    String aOrAn = Misc.getAOrAnFor(name);
    text.addParagraph("学会了如何建造 " + aOrAn + " " + name, Misc.getPositiveHighlightColor());
    text.highlightInLastPara(Misc.getHighlightColor(), name);

    text.setFontInsignia();
  }
  @Override
  protected void adjustPerson(PersonAPI person) {
    super.adjustPerson(person);
    // Importance is picked with the event's random, then the voice it set is overridden with
    // BUSINESS.
    person.setImportanceAndVoice(pickHighImportance(), random);
    person.setVoice(Voices.BUSINESS);
    person.addTag("trade");
  }

  @Override
  protected String getPersonPost() {
    return Ranks.POST_SENIOR_EXECUTIVE;
  }

  @Override
  protected String getCommodityId() {
    return "blueprints";
  }

  @Override
  protected String getPersonFaction() {
    return market.getFactionId();
  }

  @Override
  protected String getPersonRank() {
    return Ranks.CITIZEN;
  }

  @Override
  protected int computeQuantity() {
    // Always one unit, which makes unitPrice the whole price.
    return 1;
  }

  @Override
  protected float getPriceMult() {
    return 1f;
  }

  @Override
  protected String getPrompt() {
    return "一个大大咧咧坐在包厢的" + getManOrWoman() + "向你招手.";
  }

  @Override
  protected String getOptionText() {
    return "接受邀请，加入挥手的" + getManOrWoman() + "那桌.";
  }

  @Override
  protected boolean showCargoCap() {
    return false;
  }

  @Override
  protected void addStoryOption() {
    final String option = "negotiate_id";
    options.addOption("询问有关如何你自己财团的情况", option);
    // Costs one story point; the last argument is the log text naming this market.
    SetStoryOption.StoryOptionParams params = new SetStoryOption.StoryOptionParams(option, 1,
      "negotiateDeliveryFee", Sounds.STORY_POINT_SPEND_INDUSTRY,
      "你从一位高管那里得到了一些关于如何经营自己财团的一些有用知道" + market.getName());

    SetStoryOption.set(dialog, params,
      new SetStoryOption.BaseOptionStoryPointActionDelegate(dialog, params) {
        @Override
        public void confirm() {
          super.confirm();

          // Confirming teaches the second blueprint, raises pirate standing with the player by
          // 0.05 and appends the negotiated text.
          Global.getSector().getFaction(Factions.PLAYER).getKnownIndustries().add(EXTRA_BP_DATA);
          addIndustryBPText(text, EXTRA_BP_DATA);
          Global.getSector().getFaction(Factions.PIRATES).adjustRelationship(Factions.PLAYER, REP_BONUS);
          CoreReputationPlugin.addAdjustmentMessage(REP_BONUS, Global.getSector().getFaction(Factions.PIRATES), null,
            dialog.getTextPanel(), null, Misc.getPositiveHighlightColor(), true, 10);
          dialog.getTextPanel().addPara(getNegotiatedText());

          OptionPanelAPI options = dialog.getOptionPanel();
          // Earlier choices are removed so only the continue option, with id "confirm", remains
          // after spending the point.
          options.clearOptions();
          options.addOption("继续", "confirm");
        }

        @Override
        public String getTitle() {
          return null;
        }

        @Override
        public void createDescription(TooltipMakerAPI info) {
          float opad = 10f;

          // The negative spacer pulls the text up 10 pixels, and the later spacer leaves 20 before
          // the cost section.
          info.addSpacer(-opad);
          info.setParaInsigniaLarge();
          info.addPara("除了购买空间站蓝图你还可以得知如何建立你自己的 %s .", 0f, Misc.getHighlightColor(),
            Global.getSettings().getIndustrySpec(EXTRA_BP_DATA).getName());
          info.addSpacer(opad * 2f);

          addActionCostSection(info);
        }
      });

  }

  @Override
  protected String getNegotiatedText() {
    return "你与" + person.getName().getLast() + "聊了一会, 他似乎很喜欢坦率地说话" + ". " + Misc.ucFirst(getHeOrShe()) + "绝对喜欢喝酒. " +
      "在谈到经营主权企业的......不那么好的一面时你会得到一些有用的建议.你会" +
      "收到一封海盗船长的介绍信, 只要你承诺 \"好好做人，你知道了吗?\"";
  }

  @Override
  protected String getMainText() {
    return "加入热情的" + getManOrWoman() + "，然后你很快就注意到" + getHeOrShe() + "代表着一个建筑财团且非常乐意帮你建设一个" +
      "%s, 换取你适量的预付款. 每当你移开视线时，你的酒杯就会自动加满." +
      "你发现自己在听一个一半是推销、 " +
      "一半是黑社会八卦的故事.";
  }
  @Override
  protected String[] getMainTextTokens() {
    // Fills the single %s in getMainText, highlighted by the matching color entry.
    return new String[] { "绣带联盟轨道空间站" };
  }

  @Override
  protected Color[] getMainTextColors() {
    return new Color[] { Misc.getHighlightColor() };
  }

  @Override
  protected String getMainText2() {
    return "\"我透露给你，也好.\" " + person.getName().getLast() + "一边说话一边做着 " + getHeOrShe() +
      "的手势. \"在星域边缘你不能指望从Hybrasil或Kazeron那里得到花哨的舰船零件" +
      ". 但是我们可以尽可能使用残次品建造简单、坚固、可靠的可替换零件，" +
      " - 天知地知你知我知, Fe & Ox keep hitting full loads. " +
      "我们不会让任何人把我们当作人质，任由他们胡作非为 - 且那意味着" +
      "不依靠核心世界的工业生产能力做这件事. 而我孩子们完全知道如何做到这一点.\"";
  }
  @Override
  protected String[] getMainText2Tokens() {
    // The blueprint name with a suffix and the formatted total, each paired by position with
    // getMainText2Colors.
    return new String[] {
      Global.getSettings().getIndustrySpec(BLUEPRINT_DATA).getName() + "蓝图",
      Misc.getDGSCredits(unitPrice * quantity)
    };
  }

  @Override
  protected Color[] getMainText2Colors() {
    return new Color[] {
      Misc.getHighlightColor(),
      Misc.getHighlightColor()
    };
  }

  @Override
  protected String getConfirmText() {
    return "接受报价并向对方打 " + Misc.getDGSCredits(unitPrice * quantity);
  }

  @Override
  protected String getCancelText() {
    return "拒绝这个交易，因为你已经有了所有你需要的设施蓝图";
  }

  @Override
  protected String getAcceptText() {
    // No accept text, so its token and color arrays are empty.
    return null;
  }

  @Override
  protected String[] getAcceptTextTokens() {
    return new String[] {};
  }

  @Override
  protected Color[] getAcceptTextColors() {
    return new Color[] {};
  }

}
