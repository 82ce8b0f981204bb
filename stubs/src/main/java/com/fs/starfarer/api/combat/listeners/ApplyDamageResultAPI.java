// Stand-in for the host game's result of a landed hit, handed to on-hit plugins (the mod reads none of it).
package com.fs.starfarer.api.combat.listeners;

public interface ApplyDamageResultAPI {
}
