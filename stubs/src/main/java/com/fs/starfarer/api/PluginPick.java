// Stand-in for the host game's plugin pick: the plugin a mod offers for a host slot.
package com.fs.starfarer.api;

public class PluginPick<T> {

    public final T plugin;

    public PluginPick(T plugin) {
        this.plugin = plugin;
    }
}
