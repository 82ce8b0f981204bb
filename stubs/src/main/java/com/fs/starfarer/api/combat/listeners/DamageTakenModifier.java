// Stand-in for the host game's listener that may change damage a ship takes before it lands.
package com.fs.starfarer.api.combat.listeners;

import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import org.lwjgl.util.vector.Vector2f;

public interface DamageTakenModifier {
    String modifyDamageTaken(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit);
}
