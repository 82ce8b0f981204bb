// Stand-in for the host game's economy: the sector's markets, whose submarkets it runs.
package standin;

import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.econ.EconomyAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps markets in the order added; advance works over a copy of the list, ageing each market's
 * memory and running its submarket plugins.
 */
public class Economy implements EconomyAPI {

    private final List<MarketAPI> markets = new ArrayList<>();

    public Market addMarket(Market market) {
        markets.add(market);
        return market;
    }

    /** Ages every market's memory by the days and runs its submarkets' plugins. */
    public void advance(float amount, float days) {
        for (MarketAPI market : getMarketsCopy()) {
            ((Market) market).getMemoryWithoutUpdate().advance(days);
            for (Submarket submarket : ((Market) market).submarkets.values()) submarket.plugin.advance(amount);
        }
    }

    public MarketAPI getMarket(String marketId) {
        for (MarketAPI market : markets) if (market.getId().equals(marketId)) return market;
        return null;
    }

    public List<MarketAPI> getMarketsCopy() {
        return new ArrayList<>(markets);
    }

    public List<MarketAPI> getMarkets(LocationAPI location) {
        List<MarketAPI> here = new ArrayList<>();
        for (MarketAPI market : markets) if (market.getContainingLocation() == location) here.add(market);
        return here;
    }
}
