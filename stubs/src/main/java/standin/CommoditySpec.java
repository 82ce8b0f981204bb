// Stand-in for the host game's commodity spec: name, base price and tags (also the price of a special item type).
package standin;

import com.fs.starfarer.api.campaign.econ.CommoditySpecAPI;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class CommoditySpec implements CommoditySpecAPI {

    private final String name;
    private final float basePrice;
    private final Set<String> tags;

    public CommoditySpec(String name, float basePrice, String... tags) {
        this.name = name;
        this.basePrice = basePrice;
        this.tags = new LinkedHashSet<>(Arrays.asList(tags));
    }

    public String getName() {
        return name;
    }

    public float getBasePrice() {
        return basePrice;
    }

    public Set<String> getTags() {
        return tags;
    }
}
