// Stand-in for the host game's start-up: installs fresh stand-in settings and a combat engine in Global.
package standin;

import com.fs.starfarer.api.Global;

public class Host {

    /** Installs and returns new, empty settings (and a new sound player). */
    public static Settings settings() {
        Settings settings = new Settings();
        Global.setSettings(settings);
        Global.setSoundPlayer(new Sounds());
        return settings;
    }

    /** Installs and returns a new combat engine; installs settings first if there are none. */
    public static Engine combat() {
        if (Global.getSettings() == null) settings();
        Engine engine = new Engine();
        Global.setCombatEngine(engine);
        return engine;
    }

    /** Installs and returns a new sector (and a new factory); installs settings first if there are none. */
    public static Sector campaign() {
        if (Global.getSettings() == null) settings();
        Sector sector = new Sector();
        Global.setSector(sector);
        Global.setFactory(new Factory());
        return sector;
    }
}
