// Stand-in for the host game's Global: hands out the current settings, sector, combat engine and sound player.
package com.fs.starfarer.api;

import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import org.apache.log4j.Logger;

public class Global {

    private static SettingsAPI settings;
    private static SectorAPI sector;
    private static CombatEngineAPI combatEngine;
    private static SoundPlayerAPI soundPlayer;
    private static FactoryAPI factory;

    public static SettingsAPI getSettings() {
        return settings;
    }

    public static SectorAPI getSector() {
        return sector;
    }

    public static CombatEngineAPI getCombatEngine() {
        return combatEngine;
    }

    public static SoundPlayerAPI getSoundPlayer() {
        return soundPlayer;
    }

    public static FactoryAPI getFactory() {
        return factory;
    }

    public static Logger getLogger(Class<?> forClass) {
        return Logger.getLogger(forClass);
    }

    // the stand-in host installs its objects through these; the real game has no such setters
    public static void setSettings(SettingsAPI settings) {
        Global.settings = settings;
    }

    public static void setSector(SectorAPI sector) {
        Global.sector = sector;
    }

    public static void setCombatEngine(CombatEngineAPI combatEngine) {
        Global.combatEngine = combatEngine;
    }

    public static void setSoundPlayer(SoundPlayerAPI soundPlayer) {
        Global.soundPlayer = soundPlayer;
    }

    public static void setFactory(FactoryAPI factory) {
        Global.factory = factory;
    }
}
