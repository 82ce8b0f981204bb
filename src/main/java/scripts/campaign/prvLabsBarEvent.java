/*
 * A bar encounter that sells one overpriced AI core to the player in exchange for access to a lab
 * market. shouldShowAtMarket decides where it appears, and the text getters supply the dialog
 * shown by the base commodity event. The optional story-point path in addStoryOption swaps the
 * sold core for a higher grade one. On acceptance, doExtraConfirmActions records the bribe through
 * prv_labmarket, offers the scientist as a contact and raises their standing with the player.
 */
package scripts.campaign;

import campaign.submarkets.prv_labmarket;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.OptionPanelAPI;
import com.fs.starfarer.api.campaign.RepLevel;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.CoreReputationPlugin;
import com.fs.starfarer.api.impl.campaign.ids.Ranks;
import com.fs.starfarer.api.impl.campaign.ids.Sounds;
import com.fs.starfarer.api.impl.campaign.ids.Voices;
import com.fs.starfarer.api.impl.campaign.intel.bar.events.BaseGetCommodityBarEvent;
import com.fs.starfarer.api.impl.campaign.intel.contacts.ContactIntel;
import com.fs.starfarer.api.impl.campaign.rulecmd.SetStoryOption;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;

public class prvLabsBarEvent extends BaseGetCommodityBarEvent {

	private static final String COMMODITY = "gamma_core";
	private static final String COMMODITY_SUPER = "beta_core";
    private static final float REP_BONUS = 0.05f;
	

	@Override
	public boolean isAlwaysShow() {
		return true;
	}

	@Override
	public boolean shouldShowAtMarket(MarketAPI market) {
		// The base event's own visibility rules are checked first, so the lab conditions below can
		// only narrow where this event appears.
		if (!super.shouldShowAtMarket(market)) return false;
		
		// A player-owned market also counts as commissioned here, but the isPlayerOwned test below
		// hides the event at such markets anyway.
		boolean hasCommission = market.isPlayerOwned() || market.getFaction().getId().equals(Misc.getCommissionFactionId());
		// A commissioned player is offered the bribe only while the faction stands at FRIENDLY or
		// lower. For example, at COOPERATIVE isAtBest fails and the event is hidden; without a
		// commission any standing passes this test.
		boolean providesAccess = market.hasIndustry("prv_labs") && !prv_labmarket.playerHasBoughtAccess(market) &&
				(!hasCommission || market.getFaction().getRelToPlayer().isAtBest(RepLevel.FRIENDLY));
		
		// The event also needs at least SUSPICIOUS standing, so a player commissioned with the
		// faction sees it only between SUSPICIOUS and FRIENDLY.
		if (providesAccess &&
				!market.isPlayerOwned() &&
				market.getFaction().getRelToPlayer().isAtWorst(RepLevel.SUSPICIOUS)) {
			return true;
		}
		
		return false;
	}

	@Override
	protected void doExtraConfirmActions() {
		text.setFontSmallInsignia();
		// The first %s gets the positive color and the second the plain highlight color, set on
		// the next line.
		text.addPara("%s 且所有的声望需求减低了 %s 点", Misc.getPositiveHighlightColor(),
				"获得进入 R&D 市场的许可", "一");
		text.setHighlightColorsInLastPara(new Color[]{Misc.getPositiveHighlightColor(), Misc.getHighlightColor()});
		
		
		text.setFontInsignia();
		// Marks this market as bribed before the contact and reputation steps run, so those steps
		// follow a completed purchase.
		prv_labmarket.setBribeState(market, true);
		ContactIntel.addPotentialContact(person, market, text);
		
		// Adds 0.05 to the scientist's personal relation, capped at COOPERATIVE; the next call
		// prints the change into the dialog text.
		person.getRelToPlayer().adjustRelationship(REP_BONUS, RepLevel.COOPERATIVE);
		CoreReputationPlugin.addAdjustmentMessage(REP_BONUS, 
				person.getFaction(), person, dialog.getTextPanel(), null,
				Misc.getPositiveHighlightColor(), true, 10f);
	}

	@Override
	protected void adjustPerson(PersonAPI person) {
		super.adjustPerson(person);
		person.setImportanceAndVoice(pickLowImportance(), random);
		person.setVoice(Voices.SCIENTIST);
		person.addTag("trade");
	}
	
	protected String getPersonPost() {
		return Ranks.POST_SCIENTIST;
	}
	
	protected String getCommodityId() {
		return COMMODITY;
	}
	protected String getPersonFaction() {
		return market.getFactionId(); 
	}
	protected String getPersonRank() {
		return Ranks.GROUND_LIEUTENANT;
	}
	
	
	@Override
	protected int computeQuantity() {
		// Exactly one core is sold, so unitPrice * quantity in the texts below is simply the unit
		// price.
		return 1;
	}

	@Override
	protected float getPriceMult() {
		// Fixed price multiplier of 7.5 handed back to the base event.
		return 7.5f;
	}

	@Override
	protected String getPrompt() {
		return "一个不安的实验室技术员仍然穿着 " + getHisOrHer() + "工作服试图" +
				"吸引你的眼光.";
	}

	@Override
	protected String getOptionText() {
		return "向那位技术员逼近并霸凌" + getHimOrHer() + "帮你买一瓶饮料";
	}

	protected boolean showCargoCap() {
		return false;
	}
	
	@Override
	protected void addStoryOption() {
		// This id links the option added here to the story-point parameters and delegate built
		// from it.
		String id = "negotiate_id";
		options.addOption("要求提供更高规格的AI核心", id);
		// Costs one story point, plays the industry story-point sound and logs the quoted line,
		// which includes the market name.
		SetStoryOption.StoryOptionParams params = new SetStoryOption.StoryOptionParams(id, 1, "negotiateDeliveryFee", Sounds.STORY_POINT_SPEND_INDUSTRY,
				"Negotiated to purchase a superior AI core as the pretext for getting on the preferred merchant list for the " + market.getName() + " lab complex");
		SetStoryOption.set(dialog, params, new SetStoryOption.BaseOptionStoryPointActionDelegate(dialog, params) {
			@Override
			public void confirm() {
				// Runs the base delegate's confirm handling before the commodity is replaced with
				// the beta core.
				super.confirm();
				commodity = COMMODITY_SUPER;
				dialog.getTextPanel().addPara(getNegotiatedText());
				OptionPanelAPI options = dialog.getOptionPanel();
				// Replacing every option with a single "confirm" choice sends the player straight
				// to the purchase step after negotiating.
				options.clearOptions();
				options.addOption("继续", "confirm");
			}
			public String getTitle() {
				return null;
			}
			@Override
			public void createDescription(TooltipMakerAPI info) {
				float opad = 10f;
				// A negative spacer of 10 pulls the paragraph up, and the 20-unit spacer after it
				// separates it from the cost section.
				info.addSpacer(-opad);

				info.setParaInsigniaLarge();
				info.addPara("你能够将AI核心模型从 %s 协商到 %s.", 0f,
						Misc.getHighlightColor(),
						Global.getSettings().getCommoditySpec(COMMODITY).getName(), 
						Global.getSettings().getCommoditySpec(COMMODITY_SUPER).getName());

				info.addSpacer(opad * 2f);
				addActionCostSection(info);
			}
		});
	}
	
	protected String getNegotiatedText() {
		return "\"看来你知道你想要的是什么! " +
			   "是的，我可以理解为什么你更想用β核心代替γ核心. " +
			   "高带宽是其巨大的优势，如果你在主脑的交汇处给它一个轻微的电压，它...\"" +
			   "\n\n当" + getHeOrShe() + "滔滔不绝地讲出一长串晦涩难懂的技术名词时，你走神了, " + getHisOrHer() +
			   "兴奋地" + "四处传播" + getHisOrHer() +  "的学识. 过了一会，你听到了一些有用的消息:" +
			   "\n\n\"我得知有一个4B模型装错箱子了，那真的很可耻. 以防那种状况再次发生，一旦付款结清" +
			   "我会亲自将β模型和所有相关的文件一起送到你的船上.\" " + Misc.ucFirst(getHeOrShe()) + "满意地笑了." ;
	}
	
	@Override
	protected String getMainText() {
		String heOrShe = getHeOrShe();
		return "在你拿到饮料后，你用眼睛盯着技术员，直到" + heOrShe + "开始说. " +
				"\"我- 我, 呃, " +
				"有人告诉我，你可能是有兴趣进入实验室仓库的人. 我- 我 " +
				"的意思是 我, 我可以安排将你列入商家名单中.\"";
	}
	
	
	@Override
	protected String getMainText2() {
		String heOrShe = getHeOrShe();
		String himOrHer = getHimOrHer();
		String hisOrHer = getHisOrHer();
		return "正如这位技术员用很多话解释的那样, 交易内容是 %s 售卖 %s 星币," +
				"你相当肯定这价格是其成本的数倍, 但作为交换，你将被添加到可以直接与实验室综合体进行贸易的商人名单中, " +
				"通过一个与处理 \"危险物品 \"有关的晦涩难懂的技术性问题，你知道这可以搞到AI核心.\n\n" +
				"\"这是一笔相当直接的贿赂，不是吗?\" 你问 " + himOrHer + ", 主要是为了看"  +
				hisOrHer + "脸上羞愧的表情，因为" + heOrShe + "说话结结巴巴地 \"绝-绝对不是! " + "这一切都是在按照正常程序进行的. " +
				"这只是...不.......我们为所有感兴趣的人... 提供的条件...\"\n\n" +
				"\"但是... 我们现在不谈论这个, 否则.. 你... 可能会有一些真正的麻烦!\"\n\n" +
				Misc.ucFirst(heOrShe) + "深吸一口气, 使" + getHimOrHerself() + "放松下来并继续说道, " +
				"\"无论如何，我知道你想要权限访问. 你怎么说?\"";
	}
	
	@Override
	protected String[] getMainText2Tokens() {
		// Tokens fill the two %s slots in getMainText2 in order: the gamma core's display name,
		// then the total price in credits.
		return new String[] {Global.getSettings().getCommoditySpec(COMMODITY).getName(), Misc.getDGSCredits(unitPrice * quantity)};
	}
	
	@Override
	protected Color[] getMainText2Colors() {
		return new Color[] {Misc.getHighlightColor(), Misc.getHighlightColor()};
	}


	@Override
	protected String getConfirmText() {
		
		return "接受交易并发送 " + Misc.getDGSCredits(unitPrice * quantity) + " 到对方提供的TriAnon账户中";
	}

	@Override
	protected String getCancelText() {
		return "以对书呆子的不容忍为由，毫不含糊地拒绝了这个提议";
	}

	@Override
	protected String getAcceptText() {
		// No accept text is given, and the empty token and color arrays below match that.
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
