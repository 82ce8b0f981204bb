// Stand-in for the host game's hull mod spec: the mod's id, its effect instance (shared by every ship), tier and tags.
package standin;

import com.fs.starfarer.api.combat.HullModEffect;
import com.fs.starfarer.api.loading.HullModSpecAPI;

import java.util.HashSet;
import java.util.Set;

public class HullModSpec implements HullModSpecAPI {
    public final String id;
    public final HullModEffect effect;
    public int tier;
    public float rarity = 1f;
    public boolean hidden, alwaysUnlocked;
    public final Set<String> tags = new HashSet<>();

    public HullModSpec(String id, HullModEffect effect) {
        this.id = id;
        this.effect = effect;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public int getTier() {
        return tier;
    }

    @Override
    public float getRarity() {
        return rarity;
    }

    @Override
    public boolean hasTag(String tag) {
        return tags.contains(tag);
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    @Override
    public boolean isAlwaysUnlocked() {
        return alwaysUnlocked;
    }
}
