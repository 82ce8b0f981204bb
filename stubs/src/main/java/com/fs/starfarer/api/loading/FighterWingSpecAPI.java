// Stand-in for the host game's fighter wing spec API (only the members the mod calls).
package com.fs.starfarer.api.loading;

public interface FighterWingSpecAPI {

    String getId();

    WingRole getRole();

    int getTier();

    boolean hasTag(String tag);

    int getNumFighters();

    float getAttackRunRange();

    void setAttackRunRange(float attackRunRange);

    float getAttackPositionOffset();

    void setAttackPositionOffset(float attackPositionOffset);
}
