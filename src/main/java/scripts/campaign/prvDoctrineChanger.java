/*
 * Randomizes a faction's fleet doctrine and preferred weapon type, and keeps copies in faction
 * memory so they can be reapplied. updateDoctrine writes new random values straight onto the
 * faction's live doctrine and rebuilds its priority weapon set. It then stores the doctrine and
 * weapon set under keys built from "$prvDoctrineChanger" plus the faction id, and can queue an
 * intel report. reloadDoctrineChanges walks every faction and copies any stored values back onto
 * the live doctrine and weapon priorities. Because the stored entries expire after 360 days, a
 * faction whose entries have lapsed is left unchanged on reload.
 */
package scripts.campaign;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.FactionDoctrineAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;

import java.util.EnumSet;
import java.util.Random;
import java.util.Set;

import scripts.util.prvIntelUtil;

public class prvDoctrineChanger {
    /**
     * Together with AUTOFIT_FLAT_REDUCTION this sets the autofit randomize probability to max(0,
     * r*0.5 - 0.125) for r in [0,1), giving 0 to 0.375. Any r below 0.25 clamps to 0, for example
     * r=0.2 gives 0.1-0.125 = -0.025, which becomes 0.
     */
    private static final float AUTOFIT_CHANCE = 0.5f;
    private static final float AUTOFIT_FLAT_REDUCTION = 0.125f;
    private static final String MEMORY_KEY = "$prvDoctrineChanger";
    private static final String MEMORY_KEY_WEAPON = "Weapon";

    /**
     * Restores each field one by one onto the faction's live doctrine object instead of replacing
     * it. The weapon set is restored on its own, so either entry can be applied without the other.
     */
    public static void reloadDoctrineChanges() {
        for (FactionAPI fac : Global.getSector().getAllFactions()) {
            String key = MEMORY_KEY + fac.getId();
            String keyw = key + MEMORY_KEY_WEAPON;
            FactionDoctrineAPI doctrine = (FactionDoctrineAPI)fac.getMemoryWithoutUpdate().get(key);
            EnumSet<WeaponAPI.WeaponType> preferredTypes = (EnumSet<WeaponAPI.WeaponType>)fac.getMemoryWithoutUpdate().get(keyw);

            if (doctrine != null) {
                FactionDoctrineAPI curr = fac.getDoctrine();
                curr.setWarships(doctrine.getWarships());
                curr.setCarriers(doctrine.getCarriers());
                curr.setPhaseShips(doctrine.getPhaseShips());
                curr.setNumShips(doctrine.getNumShips());
                curr.setOfficerQuality(doctrine.getOfficerQuality());
                curr.setShipQuality(doctrine.getShipQuality());
                curr.setShipSize(doctrine.getShipSize());
                curr.setAggression(doctrine.getAggression());
                curr.setAutofitRandomizeProbability(doctrine.getAutofitRandomizeProbability());
            }

            // A missing weapon entry skips only the weapon step; the doctrine fields above were
            // already restored.
            if (preferredTypes == null) continue;
            setWeaponPreferences(fac, preferredTypes);
        }
    }

    /**
     * Whether the faction still holds a rolled doctrine; the stored copy expires after 360 days.
     */
    public static boolean hasStoredDoctrine(FactionAPI faction) {
        return faction.getMemoryWithoutUpdate().contains(MEMORY_KEY + faction.getId());
    }

    /**
     * Mutates faction.getDoctrine() directly, so the new values take effect at once and the intel
     * built at the end reads them back from the same object.
     */
    public static void updateDoctrine(FactionAPI faction, boolean withIntel) {
        Random random = new Random();
        FactionDoctrineAPI doctrine = faction.getDoctrine();
        doctrine.setAutofitRandomizeProbability(Math.max(0f, ((random.nextFloat() * AUTOFIT_CHANCE) - AUTOFIT_FLAT_REDUCTION)));

        int warships = 0, carriers = 0, phase = 0;
        // Seven points are dealt one at a time, each going to warships, carriers or phase with
        // 1-in-3 odds. Each count is therefore 0–7 and the three always sum to 7; for example,
        // rolls 0,0,1,2,0,1,0 give 4 warships, 2 carriers and 1 phase.
        for (int i = 0; i < 7; i++) {
            switch (random.nextInt(3)) {
                case 0: warships++; break;
                case 1: carriers++; break;
                case 2: phase++; break;
            }
        }
        assert (warships + carriers + phase == 7);
        doctrine.setWarships(warships);
        doctrine.setCarriers(carriers);
        doctrine.setPhaseShips(phase);
        // Aggression is always 3, 4 or 5.
        int aggression = random.nextInt(3) + 3;
        doctrine.setAggression(aggression);
        /*
        1 = small ships (frigates); 5 = battleships
         */
        int size = random.nextInt(5) + 1;
        doctrine.setShipSize(size);
        EnumSet<WeaponAPI.WeaponType> priorityWeaponClasses;
        int quality = 0, quantity = 0, officers = 0;
        // Uses the same seven-point split as the ship mix, this time across ship quality, ship
        // count and officer quality.
        for (int i = 0; i < 7; i++) {
            switch (random.nextInt(3)) {
                case 0: quality++; break;
                case 1: quantity++; break;
                case 2: officers++; break;
            }
        }
        assert (quality + quantity + officers == 7);

        doctrine.setShipQuality(quality);
        doctrine.setNumShips(quantity);
        doctrine.setOfficerQuality(officers);
        /*
        assign weapon classes
         */
        switch (random.nextInt(3)) {
            // Picks exactly one weapon type with equal odds, so the set always holds a single
            // element.
            case 0:
                priorityWeaponClasses = EnumSet.of(WeaponAPI.WeaponType.BALLISTIC); break;
            case 1:
                priorityWeaponClasses = EnumSet.of(WeaponAPI.WeaponType.ENERGY); break;
            case 2:
                priorityWeaponClasses = EnumSet.of(WeaponAPI.WeaponType.MISSILE); break;
            default:
                priorityWeaponClasses = null;
                Global.getLogger(prvDoctrineChanger.class).warn("Weapon priority switch rolled out of bounds");
                break;
        }

        // Weapon priorities are applied before memory is written, and the intel comes last so it
        // sees the finished doctrine.
        setWeaponPreferences(faction, priorityWeaponClasses);
        setMemory(faction, doctrine, priorityWeaponClasses);
        if (withIntel) prvIntelUtil.queueIntel(new prvDoctrineIntel(faction, priorityWeaponClasses));
    }

    private static void setMemory(FactionAPI faction, FactionDoctrineAPI doctrine, EnumSet<WeaponAPI.WeaponType> priorityWeaponClasses) {
        // The third argument is the expiry in days; both keys share it, so the doctrine and weapon
        // entries lapse together.
        faction.getMemoryWithoutUpdate().set(MEMORY_KEY + faction.getId(), doctrine.clone(), 360f);
        faction.getMemoryWithoutUpdate().set(MEMORY_KEY + faction.getId() + MEMORY_KEY_WEAPON, priorityWeaponClasses, 360f);
    }

    private static void setWeaponPreferences(FactionAPI faction, EnumSet<WeaponAPI.WeaponType> weaponTypes) {
        // Empties the faction's own priority set in place, then adds every known weapon of a
        // listed type whose spec tier is above 0. Tier-0 weapons are never prioritized, and an
        // empty type set leaves no priorities at all.
        Set<String> priorityWeapons = faction.getPriorityWeapons();
        priorityWeapons.clear();

        for (WeaponAPI.WeaponType wt : weaponTypes) {
            for (String weaponId : faction.getKnownWeapons()) {
                WeaponSpecAPI spec = Global.getSettings().getWeaponSpec(weaponId);
                if (spec.getType().equals(wt) && spec.getTier() > 0) {
                    priorityWeapons.add(weaponId);
                }
            }
        }
    }
}
