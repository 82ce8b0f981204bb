package scripts.campaign;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.RepLevel;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.util.IntervalUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import scripts.util.prvIntelUtil;

/**
 * Looks over the sector once a day. A market whose raider industry tier went up, down or away is reported
 * as a prvRusterIndustryIntel, and a switch of the "rb" faction between raiding and war as a
 * prvRustBeltRaiderIntel. The "prv" doctrine is rolled anew, with intel, once its stored copy has expired.
 */
public class prvIntelScript implements EveryFrameScript {
    private static final String TIER_PREFIX = "prv_rb_pirate_";
    private static final int MAX_TIER = 3;
    private static final String RAIDER_FACTION = "rb";
    private static final String DOCTRINE_FACTION = "prv";

    private final IntervalUtil interval = new IntervalUtil(1f, 1f);
    /** Tier last seen on each market by id. Null until the first look, which only takes note. */
    private Map<String, Integer> tiers;
    private Boolean raiding;

    @Override
    public boolean isDone() {
        return false;
    }

    @Override
    public boolean runWhilePaused() {
        return false;
    }

    @Override
    public void advance(float amount) {
        interval.advance(Global.getSector().getClock().convertToDays(amount));
        if (!interval.intervalElapsed()) return;

        FactionAPI prv = Global.getSector().getFaction(DOCTRINE_FACTION);
        if (prv != null && !prvDoctrineChanger.hasStoredDoctrine(prv)) prvDoctrineChanger.updateDoctrine(prv, true);

        List<MarketAPI> markets = Global.getSector().getEconomy().getMarketsCopy();
        checkTiers(markets);
        checkRaiders(markets);
    }

    private void checkTiers(List<MarketAPI> markets) {
        Map<String, Integer> now = new HashMap<>();
        for (MarketAPI market : markets) {
            int tier = getTier(market);
            now.put(market.getId(), tier);
            if (tiers == null) continue;
            // A market not seen before counts as tier 0, so one that starts with the industry is an upgrade.
            Integer was = tiers.get(market.getId());
            int old = was == null ? 0 : was;
            // Up names the new tier and removed the tier that went. Down names the tier just above the
            // new one, since the report reads the one below it as what is left.
            if (tier > old) {
                prvIntelUtil.queueIntel(new prvRusterIndustryIntel(market, TIER_PREFIX + tier, true, false));
            } else if (tier == 0 && old > 0) {
                prvIntelUtil.queueIntel(new prvRusterIndustryIntel(market, TIER_PREFIX + old, false, true));
            } else if (tier < old) {
                prvIntelUtil.queueIntel(new prvRusterIndustryIntel(market, TIER_PREFIX + (tier + 1), false, false));
            }
        }
        tiers = now;
    }

    private static int getTier(MarketAPI market) {
        for (int tier = MAX_TIER; tier > 0; tier--) {
            if (market.hasIndustry(TIER_PREFIX + tier)) return tier;
        }
        return 0;
    }

    /**
     * "rb" is at war while it is hostile to a faction that owns a market, and raiding otherwise.
     */
    private void checkRaiders(List<MarketAPI> markets) {
        FactionAPI rb = Global.getSector().getFaction(RAIDER_FACTION);
        if (rb == null) return;
        boolean atWar = false;
        for (MarketAPI market : markets) {
            if (rb.isAtBest(market.getFactionId(), RepLevel.HOSTILE)) {
                atWar = true;
                break;
            }
        }
        boolean nowRaiding = !atWar;
        if (raiding != null && raiding != nowRaiding) prvIntelUtil.queueIntel(new prvRustBeltRaiderIntel(rb, nowRaiding));
        raiding = nowRaiding;
    }
}
