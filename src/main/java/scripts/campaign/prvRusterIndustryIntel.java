/*
 * Builds an intel entry reporting that a pirate-base industry at one market was set up or
 * upgraded, shut down, or dropped a tier. The constructor snapshots the faction id, market id and
 * name, its "on or at" word, the industry's display name and the clock time, so the text can be
 * built later without the event. The game then calls getName, createIntelInfo and
 * createSmallDescription to render it. In each renderer, isRemoved is checked before isUpgrade,
 * and both false means a downgrade. advanceImpl decides when the entry expires.
 */
package scripts.campaign;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.impl.campaign.intel.BaseIntelPlugin;
import com.fs.starfarer.api.loading.IndustrySpecAPI;
import com.fs.starfarer.api.ui.SectorMapAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class prvRusterIndustryIntel extends BaseIntelPlugin
{

	/**
	 * Game-clock time at creation; advanceImpl measures the entry's age from here.
	 */
	private final long addedTimestamp;
	private final String factionId;
	private final boolean isRemoved;
	private final String industryId;
	/**
	 * Read only when isRemoved is false; false here then selects the downgrade wording.
	 */
	private final boolean isUpgrade;
	private final String locationId;

	/**
	 * Captured at creation so the bullet and description text never has to look the market up
	 * again.
	 */
	private final String marketName;
	private final String onOrAt;

	private final String industryName;

	/**
	 * Fallback pool for factions that set no syndicate name of their own; getSyndicateName picks
	 * one entry by index.
	 */
	private static final List<String> prvSyndicates = new ArrayList<>( Arrays.asList(
			"The Head4 Syndicate",
			"The Borg families",
			"Kreuger Import/Export",
			"unaffiliated scum",
			"The Kapteyn Klub",
			"Umbra Shipping",
			"The Nomios Concern",
			"Dicker & Co.",
			"The Hybrasil Cartel",
			"Kanni front groups",
			"The Thule Project",
			"The Tezcatlipoca network"
	) );

	/**
	 * The market must already have a faction, because its id is read immediately.
	 */
	public prvRusterIndustryIntel(@NotNull MarketAPI market, @NotNull String industryId, boolean isUpgrade, boolean isRemoved)
	{
		factionId = market.getFaction().getId();
		locationId = market.getId();
		this.industryId = industryId;
		this.isUpgrade = isUpgrade;
		this.isRemoved = isRemoved;
		addedTimestamp = Global.getSector().getClock().getTimestamp();
		marketName = market.getName();
		onOrAt = market.getOnOrAt();

		IndustrySpecAPI indspec = Global.getSettings().getIndustrySpec( industryId );
		// A missing industry spec leaves a placeholder name instead of failing construction.
		industryName = indspec != null ? indspec.getName() : "null industry";
	}

	/**
	 * A faction's own non-empty "syndicateName" custom string wins; otherwise the name comes from
	 * the fixed pool below.
	 */
	private String getSyndicateName( @NotNull String factionId )
	{
		FactionAPI faction;
		String custom;
		if( (faction = Global.getSector().getFaction( factionId )) != null && (custom = faction.getCustomString( "syndicateName" )) != null && !custom.equals( "" ) ) return custom;
		// fall back to a name picked deterministically from the faction id
		Random random = new Random( factionId.hashCode() );
		// Seeding Random with the id's hashCode gives the same first nextInt for the same id, so a
		// faction keeps one syndicate name across calls; the index falls in 0..11 for the twelve
		// entries.
		return prvSyndicates.get( random.nextInt( prvSyndicates.size() ) );
	}

	private String getSyndicateName( @NotNull String factionId, boolean stripArticle )
	{
		String answer = getSyndicateName( factionId );
		// Without stripping, the name is passed through unchanged.
		if( !stripArticle ) return answer;
		if( answer.startsWith( "" ) ) answer = answer.replace( "", "" );
		return answer;
	}

	@Override
	public String getIcon()
	{
		return Global.getSector().getFaction( factionId ).getCrest();
	}

	@Override
	public String getName()
	{
		FactionAPI faction = Global.getSector().getFaction( factionId );
		if( faction != null )
		{
			// The "prv" faction's display name is used as is; any other faction's name gets its
			// first letter capitalised.
			String facName = factionId.equals( "prv" ) ? faction.getDisplayName() : Misc.ucFirst( Global.getSector().getFaction( factionId ).getDisplayName() );
			return facName + "军事集团更新";
		}

		return "军事集团更新";
	}

	@Override
	public Set<String> getIntelTags( SectorMapAPI map )
	{
		Set<String> tags = super.getIntelTags( map );
		// Tagging with the faction id lets the entry show up under that faction's intel filter.
		tags.add( Global.getSector().getFaction( factionId ).getId() );
		tags.add( "军事" );
		return tags;
	}

	@Override
	protected void advanceImpl( float amount )
	{
		// An entry the player cannot see is dropped once more than getBaseDaysAfterEnd (30) days
		// have passed since creation, for example on day 31 after a day-0 creation. A visible
		// entry starts its delayed end once, guarded by isEnding.
		if( !isPlayerVisible() && Global.getSector().getClock().getElapsedDaysSince( addedTimestamp ) > this.getBaseDaysAfterEnd() ) endImmediately();
		else if( isPlayerVisible() && !isEnding() ) endAfterDelay();
	}

	@Override
	public SectorEntityToken getMapLocation( SectorMapAPI map )
	{

		MarketAPI market = Global.getSector().getEconomy().getMarket( locationId );
		// If the market no longer exists, the entry has no map location.
		return market != null ? market.getPrimaryEntity() : null;
	}

	@Override
	public String getSortString()
	{
		return "军事集团更新";
	}

	@Override
	protected float getBaseDaysAfterEnd()
	{
		return 30f;
	}

	@Override
	public String getSmallDescriptionTitle()
	{
		return getName();
	}

	@Override
	public FactionAPI getFactionForUIColors()
	{
		return Global.getSector().getFaction( factionId );
	}

	public void createIntelInfo( TooltipMakerAPI info, ListInfoMode mode )
	{
		Color c = getTitleColor( mode );
		info.addPara( getName(), c, 0 );

		addBulletPoints( info, mode );
	}

	public void addBulletPoints( TooltipMakerAPI info, ListInfoMode mode )
	{
		Color h = Misc.getHighlightColor();
		Color tc = getBulletColorForMode( mode );
		float pad = 0f;

		// Each bullet is indented, so the unindent at the end must stay paired with it.
		bullet( info );
		if( isRemoved )
		{
			info.addPara( "活动在 " + getSyndicateName( factionId, true ) + " %s " + onOrAt + " %s 的海盗看起来已经散去.", pad, tc, h, industryName, marketName );
		}
		else if( isUpgrade )
		{
			info.addPara( getSyndicateName( factionId ) + " 已经建立" + aOrAn( industryId ) + " %s 在 %s.", pad, tc, h, industryName, marketName );
		}
		else
		{
			// In the downgrade case the market now holds the next tier down, so that tier's name
			// is shown instead of the stored industryName.
			String ind = getLowerTierName( industryId );
			info.addPara( "在 %s 看起来变少了, 现在只能说 %s.", pad, tc, h, marketName, ind );
		}
		unindent( info );
	}

	@Override
	public void createSmallDescription( TooltipMakerAPI info, float width, float height )
	{
		FactionAPI fac = Global.getSector().getFaction( factionId );
		if( fac == null )
		{
			info.addPara( "Null faction error", 10f );
			return;
		}
		Color w = Misc.getTextColor();
		Color f = fac.getColor();
		float opad = 10f;

		// The faction logo is drawn across the full width at a fixed height of 128.
		info.addImage( fac.getLogo(), width, 128, opad );

		if( isRemoved )
		{
			info.addPara( "报告显示， %s 上的海盗活动正在平息.", opad, w, f, marketName );
			info.addPara( "一直受到困扰的 %s 看起来已经被 %s 当局关闭了，其发生" + onOrAt + " %s.", opad, w, f, industryName, fac.getPersonNamePrefix(), marketName );
		}
		else if( isUpgrade )
		{
			String stationOrPlanet = stationOrPlanet();
			info.addPara( "报告显示， %s 的海盗活动正在不断增加.", opad, w, f, marketName );
			info.addPara( "有传言说 " + getSyndicateName( factionId ) + "正在维持运作" + aOrAn( industryId ) + " %s " + onOrAt + "其发生在 %s " + stationOrPlanet + "的名为 %s 的星球上.", opad, w, f, industryName, fac.getEntityNamePrefix(), marketName );
		}
		else
		{
			info.addPara( "报告显示， %s 上的海盗活动正在平息.", opad, w, f, marketName );
			info.addPara( "当地政府支持不力导致不法分子避开了 %s ，其由 %s " + onOrAt + " %s 维持运作.", opad, w, f,
					industryName, getSyndicateName( factionId ), marketName );
		}

		info.addPara( Misc.getAgoStringForTimestamp( timestamp ) + ".", opad );
	}


	/**
	 * Maps tier 2 to tier 1 and tier 3 to tier 2 through the settings specs; any other id yields
	 * an error string instead of throwing.
	 */
	private String getLowerTierName( String industry )
	{
		if( industry.equals( "prv_rb_pirate_2" ) ) return Global.getSettings().getIndustrySpec( "prv_rb_pirate_1" ).getName();
		else if( industry.equals( "prv_rb_pirate_3" ) ) return Global.getSettings().getIndustrySpec( "prv_rb_pirate_2" ).getName();
		else return "ERROR, BAD TIER " + industry;
	}

	private String stationOrPlanet()
	{
		MarketAPI market = Global.getSector().getEconomy().getMarket( locationId );
		// A market tagged "station" is described with the station word; otherwise, or if the
		// market is gone, the world word is used.
		if( market != null && Global.getSector().getEconomy().getMarket( locationId ).getTags().contains( "station" ) )
		{
			return "空间站";
		}
		else return "世界";
	}

	private String aOrAn( String ind )
	{
		if( "prv_rb_pirate_2".equals( ind ) ) return "一个";
		else return "一个";
	}
}
