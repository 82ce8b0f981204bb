package org.lazywizard.lazylib.combat;

public class CombatUtils {
}
