package data.scripts;

import com.fs.starfarer.api.BaseModPlugin;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.PluginPick;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.combat.MissileAIPlugin;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.impl.campaign.intel.bar.events.BarEventManager;

import java.util.List;
import java.util.Map;

import scripts.ai.missiles.prv_rorsangare_MissileAI;
import scripts.ai.missiles.prv_sidensvans_MissileAI;
import scripts.ai.missiles.prv_svala_MissileAI;
import scripts.campaign.prvDoctrineChanger;
import scripts.campaign.prvIntelScript;
import scripts.campaign.prvLabsBarEventCreator;
import scripts.campaign.prvRusterStationBarEventCreator;

public class PRVModPlugin extends BaseModPlugin {

    /**
     * Reapplies the stored doctrines; a new game also rolls the "prv" doctrine, without intel. The bar
     * event creators and the intel script live in the save, so they are added only when missing.
     */
    @Override
    public void onGameLoad(boolean newGame) {
        prvDoctrineChanger.reloadDoctrineChanges();
        FactionAPI prv = Global.getSector().getFaction("prv");
        if (newGame && prv != null && !prvDoctrineChanger.hasStoredDoctrine(prv)) {
            prvDoctrineChanger.updateDoctrine(prv, false);
        }

        BarEventManager bar = BarEventManager.getInstance();
        if (!bar.hasEventCreator(prvLabsBarEventCreator.class)) bar.addEventCreator(new prvLabsBarEventCreator());
        if (!bar.hasEventCreator(prvRusterStationBarEventCreator.class)) bar.addEventCreator(new prvRusterStationBarEventCreator());

        if (!Global.getSector().hasScript(prvIntelScript.class)) Global.getSector().addScript(new prvIntelScript());
    }

    /**
     * The mod's own AI for its guided missiles; any other missile is left to the host.
     */
    @Override
    public PluginPick<MissileAIPlugin> pickMissileAI(MissileAPI missile, ShipAPI launchingShip) {
        MissileAIPlugin ai = switch (missile.getProjectileSpecId()) {
            case "prv_svala" -> new prv_svala_MissileAI(missile, launchingShip);
            case "prv_sidensvans" -> new prv_sidensvans_MissileAI(missile, launchingShip);
            case "prv_rorsangare" -> new prv_rorsangare_MissileAI(missile, launchingShip);
            default -> null;
        };
        return ai == null ? null : new PluginPick<>(ai);
    }

    /**
     * Whether the extra hulls behind the "_ryak" blueprints are loaded.
     */
    public static boolean hasExtra() {
        Map<String, List<String>> hulls = Global.getSettings().getHullIdToVariantListMap();
        return hulls.containsKey("prv_conquest_ryak") && hulls.containsKey("prv_sunder_ryak");
    }
}
