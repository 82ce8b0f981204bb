/*
 * Intel entry reporting whether a faction's pirates are raiding or too busy to set up raid
 * outposts. The constructor fixes the faction id, the mode and the creation time. advanceImpl uses
 * the time to expire an entry the player never saw, and starts the normal delayed end once it
 * becomes visible. The remaining methods build the title, bullet, tags and description from the
 * stored faction, and the isRaiding flag picks the wording.
 */
package scripts.campaign;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.impl.campaign.intel.BaseIntelPlugin;
import com.fs.starfarer.api.ui.SectorMapAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.Set;

public class prvRustBeltRaiderIntel extends BaseIntelPlugin {

	/**
	 * Only the faction id is stored, and the faction is looked up from the sector each time it is
	 * needed.
	 */
	private final String factionId;
	private final boolean isRaiding;
	private final long addedTimestamp;

	public prvRustBeltRaiderIntel(FactionAPI faction, boolean isRaiding) {
		this.factionId = faction.getId();
		this.isRaiding = isRaiding;
		addedTimestamp = Global.getSector().getClock().getTimestamp();
	}

	@Override
	protected float getBaseDaysAfterEnd() {
		return 30f;
	}


	protected void advanceImpl(float amount) {
		// An entry still hidden after more than 30 days from creation is removed at once. A
		// visible one that is not already ending starts its delayed end on the first advance in
		// which it is seen.
		if (!isPlayerVisible() && Global.getSector().getClock().getElapsedDaysSince(addedTimestamp) > getBaseDaysAfterEnd()) {
			endImmediately();
		} else if (isPlayerVisible() && !isEnding()) {
			endAfterDelay();
		}
	}
	

	
	@Override
	public String getIcon() {
		return Global.getSector().getFaction(factionId).getCrest();
	}
	

	public String getName() {
		if (isRaiding)
			return Global.getSector().getFaction(factionId).getDisplayName() + " 财团突袭";
		
		return Global.getSector().getFaction(factionId).getDisplayName() + " 海盗被征召";
	}
	
	@Override
	public Set<String> getIntelTags(SectorMapAPI map) {
		Set<String> tags = super.getIntelTags(map);
		// Adds the faction id and a military tag to the base tags, so the entry can be filtered
		// under its faction.
		tags.add(factionId);
		tags.add("军事");
		return tags;
	}

	@Override
	public String getSortString() {
		return "突袭";
	}

	@Override
	public String getSmallDescriptionTitle() {
		return getName();
	}
	
	@Override
	public FactionAPI getFactionForUIColors() {
		return Global.getSector().getFaction(factionId);
	}
	
	public void createIntelInfo(TooltipMakerAPI info, IntelInfoPlugin.ListInfoMode mode) {
		Color c = getTitleColor(mode);
		info.addPara(getName(), c, 0f);
		addBulletPoints(info, mode);
	}
	
	@Override
	public void addBulletPoints(TooltipMakerAPI info, IntelInfoPlugin.ListInfoMode mode) {
		Color h = Misc.getHighlightColor();
		Color tc = getBulletColorForMode(mode);

		bullet(info);
		if (isRaiding) {
			info.addPara("焦躁不安的海盗寻求建立 %s.", 0f, tc, h, "突袭前哨站");
		} else {
			info.addPara("%s 以至于不能建立更多的突袭前哨站", 0f, tc, h, "太忙");
		}
		unindent(info);
	}

	
	@Override
	public void createSmallDescription(TooltipMakerAPI info, float width, float height) {

		FactionAPI faction = Global.getSector().getFaction(factionId);
		Color w = Misc.getTextColor();
		Color f = faction.getColor();

		float opad = 10f;
		
		info.addImage(Global.getSettings().getSpriteName("misc", "prv_intel_rb_raids"), width, 128, opad);
		
		if (isRaiding) {
			info.addPara(" %s 的亡命之徒正变得越来越j焦躁不安，他们可能会加强海盗活动的力度.", opad, w, f, faction.getDisplayNameWithArticle());
			info.addPara("隐藏在星域密集区的 %s 里的海盗很有可能开始采取行动了.", opad, w, f, "海盗基地");
		} else {
			info.addPara(" %s 的强盗们似乎已经咬牙切齿了. 鉴于他们正在进行的战争，他们不太可能建立进一步的突袭前哨.", opad, w, f, faction.getDisplayNameWithArticle());
		}

		// Uses the base plugin's timestamp field rather than addedTimestamp to build the "ago"
		// line.
		info.addPara(Misc.getAgoStringForTimestamp(timestamp) + ".", opad);
	}

}
