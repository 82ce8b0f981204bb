package org.lazywizard.lazylib.combat.entities;

public class SimpleEntity {
}
