// Stand-in for the host game's relationship: a standing from -1 to 1 whose band gives the reputation level.
package standin;

import com.fs.starfarer.api.campaign.RelationshipAPI;
import com.fs.starfarer.api.campaign.RepLevel;

public class Relationship implements RelationshipAPI {

    private float rel;

    public Relationship(float rel) {
        this.rel = rel;
    }

    public float getRel() {
        return rel;
    }

    public void setRel(float rel) {
        this.rel = Math.max(-1f, Math.min(1f, rel));
    }

    public RepLevel getLevel() {
        return RepLevel.getLevelFor(rel);
    }

    public boolean isAtBest(RepLevel level) {
        return getLevel().isAtBest(level);
    }

    public boolean isAtWorst(RepLevel level) {
        return getLevel().isAtWorst(level);
    }

    /** Changes the standing; a rise stops at the top of the limit's band (never lowering it). Says whether the level changed. */
    public boolean adjustRelationship(float delta, RepLevel limit) {
        RepLevel before = getLevel();
        float next = rel + delta;
        if (limit != null && delta > 0f) next = Math.min(next, Math.max(rel, limit.getMax()));
        setRel(next);
        return getLevel() != before;
    }
}
