// Stand-in for the host game itself: loads the mod, runs a few seconds of combat and a few campaign days, and prints what happened.
package standin;

import com.fs.starfarer.api.campaign.FactionDoctrineAPI;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.HullModEffect;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;
import com.fs.starfarer.api.util.Misc;
import data.scripts.PRVModPlugin;
import org.lwjgl.util.vector.Vector2f;
import scripts.hullmods.prv_fluxcompressor;
import scripts.hullmods.prv_gravanchor;
import scripts.hullmods.prv_tcore;
import scripts.shipsystems.prv_gravity_shield;

import java.util.ArrayList;
import java.util.Random;

/**
 * Registers three hull mods, a ship system, two weapons and two variants in Settings, then sets up
 * two factions and a market and calls the plugin's onGameLoad(true). It runs 360 frames of 1/60 s,
 * using the cruiser's system at frame 120 and calling collide after each frame, and prints both
 * ships and the engine's state. It then advances 1.5 days, swaps the den for the base, advances
 * 1.5 more days, and prints the prv doctrine, the script and message counts, and each intel's last
 * paragraph.
 */
public class Example {

    private static final float FRAME = 1f / 60f;

    public static void main(String[] args) {
        Misc.random = new Random(1);

        // the mod's data: which of its classes serves which id
        Settings settings = Host.settings();
        hullMod(settings, "prv_tcore", new prv_tcore());
        hullMod(settings, "prv_fluxcompressor", new prv_fluxcompressor());
        hullMod(settings, "prv_gravanchor", new prv_gravanchor());
        settings.systems.put("prv_gravity_shield",
                new ShipSystem.Spec("prv_gravity_shield", prv_gravity_shield::new, 0.5f, 4f, 0.5f, 5f));
        WeaponSpec pulse = new WeaponSpec("example_pulse");
        pulse.type = WeaponType.ENERGY;
        pulse.cooldown = 0.25f;
        pulse.fluxPerShot = 20f;
        settings.weapons.put(pulse.id, pulse);
        WeaponSpec cannon = new WeaponSpec("example_cannon");
        cannon.mass = 150f;
        settings.weapons.put(cannon.id, cannon);
        HullSpec cruiser = new HullSpec("example_cruiser", HullSize.CRUISER).shield(120f);
        settings.variants.put("example_cruiser", new Variant("example_cruiser", cruiser)
                .hullMod("prv_tcore").hullMod("prv_fluxcompressor").hullMod("prv_gravanchor")
                .system("prv_gravity_shield")
                .weapon(pulse.id, 0).weapon(pulse.id, 0).weapon(pulse.id, 0).weapon(pulse.id, 0));
        settings.variants.put("example_destroyer", new Variant("example_destroyer",
                new HullSpec("example_destroyer", HullSize.DESTROYER)).weapon(cannon.id, 0).weapon(cannon.id, 0));

        settings.industries.put("prv_rb_pirate_1", new IndustrySpec("prv_rb_pirate_1", "Pirate Den", 0f, null));
        settings.industries.put("prv_rb_pirate_2", new IndustrySpec("prv_rb_pirate_2", "Pirate Base", 0f, null));

        // the game starts: application load, a new game, its first load
        Sector sector = Host.campaign();
        sector.addFaction("prv", "PRV");
        sector.addFaction("pirates", "Pirates").customStrings.put("syndicateName", "The Crew");
        Market port = sector.addMarket("port", "Port", "pirates", 4, sector.addLocation("Example System"));
        port.addIndustry("prv_rb_pirate_1");
        PRVModPlugin plugin = new PRVModPlugin();
        plugin.onGameLoad(true);

        // a battle: the player's cruiser against a destroyer
        Engine engine = Host.combat();
        engine.modPlugin = plugin;
        Ship ours = Ship.create("example_cruiser", 0, new Vector2f(0f, 0f), 0f);
        Ship theirs = Ship.create("example_destroyer", 1, new Vector2f(900f, 0f), 180f);
        engine.setPlayerShip(ours);
        for (Ship ship : new Ship[] {ours, theirs}) {
            for (Object weapon : ship.getAllWeapons()) ((Weapon) weapon).setFiring(true);
        }
        for (int frame = 0; frame < 6 * 60; frame++) {
            if (frame == 2 * 60) ours.useSystem();
            engine.advance(FRAME);
            collide(engine);
        }

        System.out.println("== Combat, 6 seconds ==");
        for (Ship ship : new Ship[] {ours, theirs}) {
            System.out.printf("%s: hull %.0f/%.0f, flux %.0f/%.0f (hard %.0f%%), energy rate of fire x%.2f, "
                            + "ballistic rate of fire x%.2f, at (%.0f, %.0f)%n",
                    ship.hull.hullId, ship.getHitpoints(), ship.hull.hitpoints,
                    ship.getCurrFlux(), ship.getMaxFlux(), ship.getHardFluxLevel() * 100f,
                    ship.stats.getEnergyRoFMult().getModifiedValue(), ship.stats.getBallisticRoFMult().getModifiedValue(),
                    ship.getLocation().x, ship.getLocation().y);
        }
        System.out.println("system: " + ours.getSystem().getState() + ", shots in flight: " + engine.getProjectiles().size());
        System.out.println("status lines: " + engine.status.values());
        System.out.println("visual tally: " + engine.tally);

        // a few campaign days; the pirates' den at Port grows into a base on the second
        sector.advanceDays(1.5f);
        port.removeIndustry("prv_rb_pirate_1");
        port.addIndustry("prv_rb_pirate_2");
        sector.advanceDays(1.5f);
        FactionDoctrineAPI doctrine = sector.getFaction("prv").getDoctrine();
        System.out.println("== Campaign, 3 days ==");
        System.out.printf("prv doctrine: warships %d, carriers %d, phase %d; quality %d, quantity %d, officers %d; "
                        + "aggression %d, ship size %d%n",
                doctrine.getWarships(), doctrine.getCarriers(), doctrine.getPhaseShips(), doctrine.getShipQuality(),
                doctrine.getNumShips(), doctrine.getOfficerQuality(), doctrine.getAggression(), doctrine.getShipSize());
        System.out.println("campaign scripts: " + sector.scripts.size() + ", messages: " + sector.getCampaignUI().messages.size());
        for (IntelInfoPlugin intel : sector.getIntelManager().getIntel(IntelInfoPlugin.class)) {
            Tooltip info = new Tooltip();
            intel.createIntelInfo(info, IntelInfoPlugin.ListInfoMode.INTEL);
            System.out.println("intel: " + intel.getClass().getSimpleName() + info.paras.get(info.paras.size() - 1).text);
        }
    }

    private static void hullMod(Settings settings, String id, HullModEffect effect) {
        settings.hullMods.put(id, new HullModSpec(id, effect));
    }

    /** The host's collision, plainly: a shot that reaches an enemy ship lands on it. */
    private static void collide(Engine engine) {
        for (DamagingProjectileAPI shot : new ArrayList<>(engine.getProjectiles())) {
            for (Object other : engine.getShips()) {
                Ship ship = (Ship) other;
                if (ship.getOwner() != shot.getOwner() && ship.isAlive()
                        && Misc.getDistance(ship.getLocation(), shot.getLocation()) < ship.getCollisionRadius()) {
                    engine.landProjectile(shot, ship, shot.getLocation());
                    break;
                }
            }
        }
    }
}
