// Stand-in for the host game's submarket: a market's shop with its own cargo, run by its plugin.
package standin;

import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.SubmarketPlugin;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.SubmarketAPI;

public class Submarket implements SubmarketAPI {

    public final String id;
    private final Market market;
    public final SubmarketPlugin plugin;
    private final Cargo cargo = new Cargo();

    Submarket(String id, Market market, SubmarketPlugin plugin) {
        this.id = id;
        this.market = market;
        this.plugin = plugin;
    }

    public MarketAPI getMarket() {
        return market;
    }

    public FactionAPI getFaction() {
        return market.getFaction();
    }

    public Cargo getCargo() {
        return cargo;
    }
}
