/*
 * Exercises the fetch-drone hull mod through the Rig harness. Each case starts with a home cruiser
 * whose three-charge drone system is down to one charge, and with a drone it owns that setUp kills
 * at (600, 200). The tests advance combat time and check that a prv_buddy fetcher appears about
 * eight seconds after the death, targets the hulk, tows it home at doubled speed, and that both
 * then shrink and expire before the system regains a charge. Other cases cover a hulk removed
 * mid-tow, a hulk out of reach when its wait ends, and a tow cable that keeps its attachment point
 * whatever the hulk's facing.
 */
package scripts.hullmods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.impl.combat.BaseShipSystemScript;
import com.fs.starfarer.api.loading.WingRole;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.lazywizard.lazylib.MathUtils;

import scripts.hullmods.plugins.TowCablePlugin;

import standin.FleetManager;
import standin.Settings;
import standin.Ship;
import standin.ShipSystem;
import standin.Sprite;
import standin.WingSpec;

public class prv_fetchdroneTest {

    private Rig rig;
    private Ship home, drone;

    private void setUp() {
        rig = new Rig();
        rig.settings.systems.put("drones", new ShipSystem.Spec("drones", BaseShipSystemScript::new, 0.5f, 1f, 0.5f, 1f).ammo(3, 0f));
        rig.variant("home", HullSize.CRUISER, "prv_fetchdrone").system("drones");
        rig.variant("drone", HullSize.FIGHTER);
        rig.variant("prv_buddy", HullSize.FIGHTER);
        rig.settings.wings.put("prv_buddy_recovery_wing", new WingSpec("prv_buddy_recovery_wing", "prv_buddy", WingRole.FIGHTER, 1));
        home = Rig.ship("home", 0, 0, 0, 0);
        home.system.setAmmo(1);
        drone = Rig.ship("drone", 0, 600, 200, 0);
        // The drone is listed among the home ship's drones before it dies, and 1e6 energy damage
        // kills it outright so the wait before fetching starts here.
        home.drones.add(drone);
        rig.engine.applyDamage(drone, drone.getLocation(), 1e6f, DamageType.ENERGY, 0f, true, false, null);
    }

    private ShipAPI fetcher() {
        // The fetcher is found by identity of its hull spec with the prv_buddy variant's hull;
        // null means none has been spawned yet.
        for (ShipAPI ship : rig.engine.getShips()) if (ship.getVariant().getHullSpec() == rig.settings.variants.get("prv_buddy").hull) return ship;
        return null;
    }

    @Test
    public void aDeadDroneIsFetchedHomeAndTheSystemGainsACharge() {
        setUp();
        // Running 7.9 s and then 0.2 s more brackets the spawn at about eight seconds after the
        // death: no fetcher before, one just after.
        rig.run(7.9f);
        assertNull(fetcher());
        rig.run(0.2f);
        ShipAPI fetcher = fetcher();
        assertNotNull(fetcher);
        assertSame(drone, fetcher.getShipTarget());
        assertTrue(((FleetManager) rig.engine.getFleetManager(0)).messages.isEmpty());
        // A ratio of 2 means the fetcher's modified top speed is twice its hull's base speed.
        assertEquals(2f, fetcher.getMutableStats().getMaxSpeed().getModifiedValue() / ((Ship) fetcher).hull.maxSpeed, 1e-6f);

        // towed home: it lands when the fetcher reaches home, and both start shrinking
        float radius = drone.getCollisionRadius();
        float landed = 0f;
        // Steps one frame at a time until the drone's collision radius changes, which marks the
        // landing; the 20 s cap ends the loop if it never lands.
        while (drone.getCollisionRadius() == radius && landed < 20f) {
            rig.run(1f / 60f);
            landed += 1f / 60f;
        }
        assertTrue(drone.getLocation().length() < 200f);
        assertTrue(fetcher.getCollisionRadius() < ((Ship) fetcher).hull.collisionRadius);
        rig.run(1.6f);
        assertTrue(drone.isExpired() && fetcher.isExpired());
        rig.run(14f);
        // After 1.6 s plus 14 s the charge has not yet come back, but half a second later it has.
        assertEquals(1, home.system.getAmmo());
        rig.run(0.5f);
        assertEquals(2, home.system.getAmmo());
    }

    @Test
    public void aFetcherWhoseHulkIsGoneLandsAloneAndBringsNoCharge() {
        setUp();
        rig.run(8.1f);
        ShipAPI fetcher = fetcher();
        // The hulk is removed after the fetcher has spawned at 8.1 s, so the fetcher has nothing
        // to tow.
        rig.engine.removeEntity(drone);
        rig.run(20f);
        assertTrue(fetcher.isExpired());
        assertEquals(1, home.system.getAmmo());
    }

    @Test
    public void aHulkOutOfReachWhenItsTimeIsUpIsFetchedOnceItDriftsBack() {
        setUp();
        // At 4000 the hulk is out of reach when its wait ends, so no fetcher comes; once it is
        // moved back, the next 8.2 s bring one aimed at it.
        drone.getLocation().set(4000f, 0f);
        rig.run(8.2f);
        assertNull(fetcher());
        drone.getLocation().set(600f, 200f);
        rig.run(8.2f);
        assertNotNull(fetcher());
        assertSame(drone, fetcher().getShipTarget());
    }

    @Test
    public void aTowCableHoldsThePointItChoseWhateverTheTargetsFacing() throws Exception {
        setUp();
        List<Sprite> sprites = new ArrayList<>();
        // These settings record every sprite requested, in order, so the test can read where each
        // cable sprite was drawn.
        Global.setSettings(new Settings() {
            @Override
            public SpriteAPI getSprite(String category, String key) {
                sprites.add(new Sprite());
                return sprites.get(sprites.size() - 1);
            }
        });
        // Reads lazylib's static Random by reflection so it can be reseeded with 1 before each
        // render, giving both facings the same random draws; any difference in the drawn points
        // then comes from the facing alone.
        Field field = MathUtils.class.getDeclaredField("random");
        field.setAccessible(true);
        Random random = (Random) field.get(null);
        for (float facing : new float[] {0f, 90f}) {
            drone.setFacing(facing);
            random.setSeed(1);
            new TowCablePlugin(home, drone).render(null, null);
        }
        assertEquals(sprites.get(0).renderedAt.x, sprites.get(1).renderedAt.x, 1e-3f);
        assertEquals(sprites.get(0).renderedAt.y, sprites.get(1).renderedAt.y, 1e-3f);
    }
}
