// Stand-in for the host game's fighter wing spec: role, fighter count, the fighters' variant and attack run values.
package standin;

import com.fs.starfarer.api.loading.FighterWingSpecAPI;
import com.fs.starfarer.api.loading.WingRole;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps a wing spec's id, variant, role and fighter count fixed from construction; tier, tags,
 * attack run range (default 800) and position offset (default 300) stay settable.
 */
public class WingSpec implements FighterWingSpecAPI {
    public final String id;
    public final String variantId;
    public final WingRole role;
    public final int numFighters;
    public int tier;
    public final Set<String> tags = new HashSet<>();
    public float attackRunRange = 800f, attackPositionOffset = 300f;

    public WingSpec(String id, String variantId, WingRole role, int numFighters) {
        this.id = id;
        this.variantId = variantId;
        this.role = role;
        this.numFighters = numFighters;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public WingRole getRole() {
        return role;
    }

    @Override
    public int getTier() {
        return tier;
    }

    @Override
    public boolean hasTag(String tag) {
        return tags.contains(tag);
    }

    @Override
    public int getNumFighters() {
        return numFighters;
    }

    @Override
    public float getAttackRunRange() {
        return attackRunRange;
    }

    @Override
    public void setAttackRunRange(float attackRunRange) {
        this.attackRunRange = attackRunRange;
    }

    @Override
    public float getAttackPositionOffset() {
        return attackPositionOffset;
    }

    @Override
    public void setAttackPositionOffset(float attackPositionOffset) {
        this.attackPositionOffset = attackPositionOffset;
    }
}
