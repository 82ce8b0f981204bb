package org.lazywizard.lazylib;

public class FastTrig {
}
