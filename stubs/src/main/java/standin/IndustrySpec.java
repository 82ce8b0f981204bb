// Stand-in for the host game's industry spec: id, name, build cost and the industry it upgrades into.
package standin;

import com.fs.starfarer.api.loading.IndustrySpecAPI;

public class IndustrySpec implements IndustrySpecAPI {

    private final String id, name, upgrade;
    private final float cost;

    public IndustrySpec(String id, String name, float cost, String upgrade) {
        this.id = id;
        this.name = name;
        this.cost = cost;
        this.upgrade = upgrade;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public float getCost() {
        return cost;
    }

    public String getUpgrade() {
        return upgrade;
    }
}
