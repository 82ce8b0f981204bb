// Stand-in for the host game's market: its owner, size, stability, tags, industries, commodities, submarkets and tariff.
package standin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.SubmarketPlugin;
import com.fs.starfarer.api.campaign.econ.CommodityOnMarketAPI;
import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.impl.campaign.ids.Factions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Market implements MarketAPI {

    private final String id, name;
    public String factionId;
    public int size;
    /** 0 to 10; 5 is the middle, where nothing is missing */
    public float stability = 5f;
    public final Set<String> tags = new LinkedHashSet<>();
    private final Memory memory = new Memory();
    private final Token primaryEntity;
    public final Map<String, Industry> industries = new LinkedHashMap<>();
    private final Map<String, CommodityOnMarket> commodities = new LinkedHashMap<>();
    public final Map<String, Submarket> submarkets = new LinkedHashMap<>();
    /** the share of the price taken as tariff */
    private final MutableStat tariff = new MutableStat(0.3f);

    /** The market of the entity (a planet or station, placed in a location), owned by the faction. */
    public Market(String id, String name, String factionId, int size, Token primaryEntity) {
        this.id = id;
        this.name = name;
        this.factionId = factionId;
        this.size = size;
        this.primaryEntity = primaryEntity;
        primaryEntity.market = this;
    }

    public Industry addIndustry(String industryId) {
        return addIndustry(new MarketIndustry(industryId, this));
    }

    public Industry addIndustry(Industry industry) {
        industries.put(industry.getId(), industry);
        return industry;
    }

    public void removeIndustry(String industryId) {
        industries.remove(industryId);
    }

    /** Opens a submarket run by the plugin, which is given it to keep. */
    public Submarket addSubmarket(String submarketId, SubmarketPlugin plugin) {
        Submarket submarket = new Submarket(submarketId, this, plugin);
        submarkets.put(submarketId, submarket);
        plugin.init(submarket);
        return submarket;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** "at" a station, "on" a planet */
    public String getOnOrAt() {
        return tags.contains("station") ? "at" : "on";
    }

    public int getSize() {
        return size;
    }

    public float getStabilityValue() {
        return stability;
    }

    public String getFactionId() {
        return factionId;
    }

    public FactionAPI getFaction() {
        return Global.getSector().getFaction(factionId);
    }

    public boolean isPlayerOwned() {
        return Factions.PLAYER.equals(factionId);
    }

    public Memory getMemoryWithoutUpdate() {
        return memory;
    }

    public boolean hasTag(String tag) {
        return tags.contains(tag);
    }

    public Collection<String> getTags() {
        return tags;
    }

    public Token getPrimaryEntity() {
        return primaryEntity;
    }

    public LocationAPI getContainingLocation() {
        return primaryEntity.getContainingLocation();
    }

    public boolean hasIndustry(String industryId) {
        return industries.containsKey(industryId);
    }

    public Industry getIndustry(String industryId) {
        return industries.get(industryId);
    }

    public CommodityOnMarket getCommodityData(String commodityId) {
        return commodities.computeIfAbsent(commodityId, CommodityOnMarket::new);
    }

    /** The commodities the settings know, each with what is available here. */
    public List<CommodityOnMarketAPI> getCommoditiesCopy() {
        for (String commodityId : ((Settings) Global.getSettings()).commodities.keySet()) getCommodityData(commodityId);
        return new ArrayList<>(commodities.values());
    }

    public MutableStat getTariff() {
        return tariff;
    }
}
