/*
 * Extends the stock asteroid belt terrain with its own tooltip, a pulsing name color and random
 * encounters. Each time a shared interval elapses, every fleet inside the belt that is not moving
 * slowly gets a chance roll scaled by its burn level, and a generated lurker fleet is spawned
 * beside each fleet whose roll succeeds. AmbushFleetData draws the lurker's faction, fleet type,
 * assignment and destination from the markets in the system, and hostile lurkers are sent to
 * intercept at once. A memory key with an expiry keeps victims and lurkers from being picked again
 * for some days. Each lurker gets a brief ping sound and a cleanup script that despawns it after
 * three days out of the player's sight, which also removes it from the per-belt lurkers list that
 * caps spawns.
 */
package scripts.campaign.terrain;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.FleetAssignment;
import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.RepLevel;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.AbilityPlugin;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.RepairTrackerAPI;
import com.fs.starfarer.api.impl.campaign.fleets.FleetFactoryV3;
import com.fs.starfarer.api.impl.campaign.fleets.FleetParamsV3;
import com.fs.starfarer.api.impl.campaign.terrain.AsteroidBeltTerrainPlugin;
import com.fs.starfarer.api.impl.campaign.terrain.RingSystemTerrainPlugin;
import com.fs.starfarer.api.loading.Description;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

/**
 * Asteroid belt terrain in which fleets moving through it may stumble upon
 * lurking fleets, some of which may be hostile.
 */
public class RustBeltTerrainPlugin extends AsteroidBeltTerrainPlugin {
    /**
     * Shared by every instance and used for the ambush rolls, lockout lengths, lurker sizing and
     * the faction and assignment picks.
     */
    private static final Random random = new Random();
    private static final int MAX_LURKERS = 3; // Lurker limit for ambushes against non-player fleets
    /**
     * Memory key whose expiry marks a fleet as locked out of ambushes; it is set on each victim
     * and on each spawned lurker.
     */
    private static final String KEY = "$prvRustBeltAmbushLockout";
    /**
     * Base chance per elapsed interval for the player fleet; other fleets use a fifth of it, and
     * both are then scaled by burn level in advance.
     */
    private static final float AMBUSH_CHANCE_PER_INTERVAL = 0.05f;
    private static final float LOCKOUT_MIN = 2f; // min days fleet is safe from ambush
    private static final float LOCKOUT_RANGE = 5f; // random range days added to min
    /**
     * Lurkers spawned by this belt that are still tracked; FleetCleanupScript removes them. Once
     * it holds MAX_LURKERS, only non-player victims are refused.
     */
    private final List<CampaignFleetAPI> lurkers = new ArrayList<>(
            MAX_LURKERS + 1);
    /**
     * Static, so one interval is shared by all belts of this type; its bounds reuse the lockout
     * constants, giving a random interval between 2 and 5.
     */
    private static final IntervalUtil timer = new IntervalUtil(LOCKOUT_MIN,
            LOCKOUT_RANGE);

    @Override
    public boolean hasTooltip() {
        return true;
    }

    @Override
    public String getNameForTooltip() {
        return "Debris Belt";
    }

    @Override
    public String getNameAOrAn() {
        return "a";
    }

    @Override
    public Color getNameColor() { //changes label color
        // Blends from the base color toward the negative highlight by the shared fader's
        // brightness, so the label pulses in step with the UI fader.
        Color bad = Misc.getNegativeHighlightColor();
        Color base = super.getNameColor();
        return Misc.interpolateColor(base, bad, Global.getSector().getCampaignUI().getSharedFader().getBrightness());
    }

    @Override
    public void init(String terrainId, SectorEntityToken entity, Object param) {
        super.init(terrainId, entity, param);
        // Only AsteroidBeltParams supply a name; any other param leaves name as the superclass set
        // it, and a null name here falls back to the tooltip title.
        if (param instanceof AsteroidBeltParams) {
            this.params = (AsteroidBeltParams) param;
            this.name = params.name;

            if (name == null) {
                name = "Debris Belt";
            }
        }
    }

    @Override
    public void createTooltip(TooltipMakerAPI tooltip, boolean expanded) {
        float pad = 10f;
        float small = 5f;
        Color highlight = Misc.getHighlightColor();
        Color bad = Misc.getNegativeHighlightColor();

        tooltip.addTitle(getNameForTooltip());

        // The body text is the terrain description entry keyed by this terrain's id.
        tooltip.addPara(Global.getSettings().getDescription(getTerrainId(), Description.Type.TERRAIN).getText1(), pad);

        float nextPad = pad;

        // When expanded, the lines below sit under a heading, so they use the smaller gap.
        if (expanded) {
            tooltip.addSectionHeading("Travel", Alignment.MID, pad);

            nextPad = small;
        }

        tooltip.addPara("Fleets may sometimes be found lurking in the belt, some harmless, others quite dangerous.",
                nextPad, bad, "dangerous");
        tooltip.addPara(
                "Chance of debris impacts that briefly knock the fleet off course and may occasionally impact ships directly, dealing moderate damage.",
                nextPad);
        tooltip.addPara(
                "Smaller fleets are usually able to avoid the heavier impacts, and slow-moving fleets do not risk impacts at all and are likely to avoid unwanted attention.",
                pad, highlight, "slow-moving");

        String stop = Global.getSettings().getControlStringForEnumName("GO_SLOW");
        // Shows how much the belt's visibility multiplier cuts detection range for the player
        // fleet; a multiplier of 0.5 shows as 50%.
        tooltip.addPara("Reduces the range at which stationary or slow-moving* fleets inside it can be detected by %s.",
                nextPad, highlight,
                "" + (int) ((1 - RingSystemTerrainPlugin.getVisibilityMult(Global.getSector().getPlayerFleet())) * 100f)
                        + "%");
        tooltip.addPara(
                "*Press and hold %s to stop; combine with holding the left mouse button down to move slowly. A slow-moving fleet moves at a burn level of half that of its slowest ship.",
                nextPad, Misc.getGrayColor(), highlight, stop);

        if (expanded) {
            tooltip.addSectionHeading("Combat", Alignment.MID, pad);
            tooltip.addPara(
                    "Numerous asteroids present on the battlefield. Large enough to be an in-combat navigational hazard.",
                    small);
        }
    }

    @Override
    public boolean isTooltipExpandable() {
        return true;
    }

    @Override
    public float getTooltipWidth() {
        return 350f;
    }

    @Override
    public void advance(float amount) {
        // Asteroids are built before the base class runs its own per-frame update.
        if (needToCreateAsteroids) {
            createAsteroids();
        }

        super.advance(amount);

        // Check for Debris Belt ambushes against fleets that may be entering it
        // Look for fleets inside this debris belt that are moving and do not have a
        // lockout to avoid counting this event
        final Set<CampaignFleetAPI> unluckyFleets = new HashSet<>();

        // The ambush scan runs only on frames where the shared interval elapses, not every frame.
        timer.advance(amount);
        if (timer.intervalElapsed()) {
            // Only fleets that the belt itself contains are rolled for; other fleets in the same
            // location are skipped.
            for (CampaignFleetAPI fleet : entity.getContainingLocation().getFleets()) {
                if (!containsEntity(fleet)) {
                    continue;
                }

                // Do not cause ambushes against slow-moving fleets, as they're unlikely to
                // interact with the Debris Belt directly
                if (Misc.isSlowMoving(fleet)) {
                    continue;
                }

                // Example: a player fleet at burn 10 with a go-slow burn of 5 gets 0.05 * 10 /
                // 5.01, about 0.1, and a non-player fleet at the same burns gets about 0.02. The
                // added 0.01 keeps the divisor above zero.
                float chance = fleet.isPlayerFleet() ? AMBUSH_CHANCE_PER_INTERVAL : AMBUSH_CHANCE_PER_INTERVAL / 5f;
                chance *= fleet.getCurrBurnLevel() / (Misc.getGoSlowBurnLevel(fleet) + 0.01f);

                // The roll comes before the lockout check, so a locked-out fleet still uses up its
                // roll. The Set keeps a fleet from being listed twice.
                if (random.nextFloat() <= chance) {
                    final MemoryAPI mem = fleet.getMemoryWithoutUpdate();

                    // Skip fleets that are still locked out from ambushes
                    if (mem.contains(KEY)) {
                        continue;
                    }

                    // Mark this fleet for an ambush
                    unluckyFleets.add(fleet);

                    // Lock out this fleet from ambushes for 2-7 days
                    mem.set(KEY, true, LOCKOUT_MIN + random.nextFloat() * LOCKOUT_RANGE);
                }
            }

            // Create an ambush
            for (CampaignFleetAPI unlucky : unluckyFleets) {
                // Spawning waits until the scan is done, so no fleet is added to the location
                // while its fleet list is being walked. A null result means the lurker cap was hit
                // or assignment setup bailed out.
                final CampaignFleetAPI lurkerFleet = createLurkerFleet(unlucky);
                if (lurkerFleet != null) {
                    // Report the ambush to the player
                    if (unlucky.isPlayerFleet()) {
                        // Only the player is told, and the message turns the negative color when
                        // the lurker is hostile to them.
                        final Color c = lurkerFleet.isHostileTo(unlucky) ? Misc.getNegativeHighlightColor()
                                : Misc.getTextColor();
                        Global.getSector().getCampaignUI().addMessage("侦测到一支隐藏的舰队在附近", c);
                    }

                    Global.getLogger(RustBeltTerrainPlugin.class)
                            .debug(unlucky.getName() + "偶然发现了一支潜伏的舰队");

                } else {
                    // Logs the current lurker count, which shows whether MAX_LURKERS was the
                    // reason.
                    Global.getLogger(RustBeltTerrainPlugin.class)
                            .debug("Did not spawn a fleet from " + unlucky.getName() + ";潜伏者规模: " + lurkers.size());
                }
            }
        }
    }

    public CampaignFleetAPI createLurkerFleet(@NotNull CampaignFleetAPI victim) {
        // The player fleet always gets a lurker; other victims get one only while this belt tracks
        // fewer than MAX_LURKERS.
        if (lurkers.size() < MAX_LURKERS || victim.isPlayerFleet()) {
            // getAmbushFleetType builds and returns a fresh instance, so the one created here only
            // serves to call it; targets are looked up in the victim's location.
            AmbushFleetData ambushFleetData = new AmbushFleetData().getAmbushFleetType(victim.getContainingLocation());
            final String fleetType = ambushFleetData.fleetType;
            int mil = 0;
            int civ = 0;
            // capture how many fleet points of mil vs civ ships to let civ values boost fleet
            // strength.
            //
            for (FleetMemberAPI fm : victim.getFleetData().getMembersListCopy()) {
                // The victim's fleet points are split by the civilian flag into the military and
                // civilian totals that size the lurker.
                if (fm.isCivilian()) {
                    civ += fm.getFleetPointCost();
                } else {
                    mil += fm.getFleetPointCost();
                }
            }
            // some base strength and random variation
            //
            int size = Math.round(0.25f * mil + mil * random.nextFloat() * 0.75f);
            // a percentage of the non-combat ships increase it as well
            //
            size += civ / (civ + mil) * 0.5f;

            // setup the freighter size
            //
            float freighters = Global.getSector().getFaction(ambushFleetData.factionId).getDoctrine()
                    .getCombatFreighterProbability();
            // Size is 25% of the victim's military points plus up to 75% more at random: mil 100
            // with a roll of 0.5 gives round(25 + 37.5) = 63. Freighters are the faction
            // doctrine's combat-freighter probability times size, rounded, so 0.2 gives 13.
            freighters = Math.round(freighters * size);
            // Scavenger types get 5% of size in each of the four support slots passed after
            // freighters, so a size of 63 gives 3.15 each; other types get none.
            float tankersAndUtility = fleetType.startsWith("scavenger") ? 0.05f * size : 0f;
            // assemble the parameters into new fleet
            //
            FleetParamsV3 fleetParams = new FleetParamsV3(null,
                    ambushFleetData.factionId, null,
                    fleetType, size,
                    freighters, tankersAndUtility, tankersAndUtility, tankersAndUtility, tankersAndUtility, 0f);
            // create the fleet and add a commander for good measure
            //
            CampaignFleetAPI fleet = FleetFactoryV3.createFleet(fleetParams);
            FleetFactoryV3.addCommanderAndOfficers(fleet, fleetParams, new Random());
            // Activated only if the generated fleet has the ability; otherwise the lookup gives
            // null and the step is skipped.
            AbilityPlugin godark = fleet.getAbility("godark");
            if (godark != null) {
                godark.activate();
            }
            // spawn the lurkers near the victim
            //
            final Vector2f point = getSpawnPoint(victim);
            // The point is an offset from the victim, and the fleet is spawned into the victim's
            // location.
            victim.getContainingLocation().spawnFleet(victim, point.x, point.y, fleet);
            // The spawned fleet is sorted and synced before every member's CR is raised to its
            // maximum, so the lurker starts fully ready.
            fleet.getFleetData().sort();
            fleet.forceSync();
            // Top up combat readiness of every ship, then apply faction-specific adjustments
            //
            for (FleetMemberAPI member : fleet.getFleetData().getMembersListCopy()) {
                RepairTrackerAPI reptrack = member.getRepairTracker();
                reptrack.setCR(reptrack.getMaxCR());
            }
            // Derelict lurkers get a fixed name without a faction prefix, plus memory flags that
            // ask for hostile, aggressive behaviour, block disengaging and limit reputation
            // effects.
            if (fleet.getFaction().getId().equals("derelict")) {
                fleet.setName("Wandering Explorarium Drones");
                fleet.setNoFactionInName(true);
                fleet.getMemoryWithoutUpdate().set("$cfai_makeHostile", true);
                fleet.getMemoryWithoutUpdate().set("$cfai_makeAggressive", true);
                fleet.getMemoryWithoutUpdate().set("$noRepImpact", true);
                fleet.getMemoryWithoutUpdate().set("$lowRepImpact", true);
                fleet.getMemoryWithoutUpdate().set("$cfai_makePreventDisengage", true);
            }
            // An rb lurker facing a victim whose faction is at best suspicious toward rb becomes a
            // pirate half the time. This runs before the pirate flag and the hostility check
            // below, so a relabelled fleet is flagged $isPirate and can intercept.
            if (fleet.getFaction().getId().equals("rb") && victim.getFaction().isAtBest("rb", RepLevel.SUSPICIOUS)
                    && random.nextBoolean()) {
                fleet.setFaction("pirates");
            }

            if (fleet.getFaction().getId().equals("pirates")) {
                fleet.getMemoryWithoutUpdate().set("$isPirate", true);
            }
            if (ambushFleetData.fleetType.equals("tradeSmuggler")) {
                fleet.getMemoryWithoutUpdate().set("$isSmuggler", true);
            }
            // Handle hostile fleets with instant ambush
            //
            if (fleet.getFaction().isAtBest(victim.getFaction(), RepLevel.HOSTILE)) {
                // Hostility is judged after any relabel. The five-day intercept is added before
                // the standing assignment below, so it is queued ahead of it.
                fleet.addAssignment(FleetAssignment.INTERCEPT, victim, 5f);
                // Follow up immediately with an Emergency Burn ability if hostile
                //
                if (fleet.hasAbility("emergency_burn")) {
                    fleet.getAbility("emergency_burn").activate();
                }
            }

            try {
                // Assignments that add a target name need the target entity in the fleet's star
                // system; when the id matches no entity there, the fleet patrols the system
                // instead. Every standing assignment lasts 60 days.
                if (ambushFleetData.assignment.isAddTargetName()) {
                    if (ambushFleetData.target == null) {
                        Global.getLogger(RustBeltTerrainPlugin.class).warn("null on ambushFleetData with isAddTargetName true");
                        return null;
                    }
                    if (fleet.getStarSystem() == null) {
                        Global.getLogger(RustBeltTerrainPlugin.class).warn("null on fleet.getStarSystem()");
                        return null;
                    }

                    if (fleet.getStarSystem().getEntityById(ambushFleetData.target) != null) {
                        fleet.addAssignment(ambushFleetData.assignment,
                                fleet.getStarSystem().getEntityById(ambushFleetData.target), 60f);
                    } else {
                        fleet.addAssignment(FleetAssignment.PATROL_SYSTEM, null, 60f);
                    }
                } else {
                    // Assignments that do not add a target name are given no target.
                    fleet.addAssignment(ambushFleetData.assignment, null, 60f);
                }

                // Ping the fleet's position and despawn it once it stays out of sight
                //
                Global.getSector().addPing(fleet, "danger");
                // The ping sound and the cleanup run as sector scripts apart from this belt's
                // advance, and each ends on its own.
                Global.getSector().addScript(new PingSoundScript(fleet));
                Global.getSector().addScript(new FleetCleanupScript(fleet));
                // Save the lurker and put it on lockout
                //
                fleet.getMemoryWithoutUpdate().set(KEY, true, 7f);
                // The KEY set just above stops this lurker from becoming an ambush victim itself
                // for seven days. Adding it to lurkers counts it against MAX_LURKERS until the
                // cleanup script removes it.
                lurkers.add(fleet);
                return fleet;
            } catch (NullPointerException npe) {
                // Any NullPointerException during assignment is logged and returns null, as the
                // cap case does.
                Global.getLogger(RustBeltTerrainPlugin.class).warn("Caught NPE on line 209");
                Global.getLogger(RustBeltTerrainPlugin.class).warn(npe.getMessage());
                return null;
            }
        }
        return null;
    }

    private Vector2f getSpawnPoint(CampaignFleetAPI fleet) {
        // Detection distance is the victim's sensor profile plus half of it times the belt
        // visibility multiplier. A profile of 300 with a multiplier of 0.5 gives 375, so the spawn
        // radius is min(325, 400) = 325.
        final float detectionDistance = fleet.getSensorProfile()
                + 0.5f * RingSystemTerrainPlugin.getVisibilityMult(fleet) * fleet.getSensorProfile();
        // A point on a circle of that radius around the victim is redrawn up to four times while
        // containsPoint with a 50 margin rejects it; after that, the last draw is used even if it
        // lies outside.
        Vector2f spawnPoint = MathUtils.getRandomPointOnCircumference(fleet.getLocation(),
                Math.min(detectionDistance - 50f, 400f));

        // Retry a few times to land the spawn point inside the belt
        for (int attempts = 0; !containsPoint(
                spawnPoint, 50) && attempts < 4; attempts++,
                spawnPoint = MathUtils.getRandomPointOnCircumference(fleet.getLocation(),
                        Math.min(detectionDistance - 50f, 400f))) {/* blank */}

        // Offset relative to the fleet's position
        return Vector2f.sub(spawnPoint, fleet.getLocation(), new Vector2f());
    }

    /**
     * Non-static so that getFleetFaction can read the enclosing belt's entity. Holds one draw of
     * faction, fleet type, assignment and target id.
     */
    private class AmbushFleetData {
        String factionId;
        String fleetType;
        FleetAssignment assignment;
        String target;

        AmbushFleetData() {

        }

        /**
         * The order matters: fleet type depends on the faction, assignment on the fleet type, and
         * the target on both the assignment and the faction.
         */
        public AmbushFleetData getAmbushFleetType(LocationAPI location) {
            AmbushFleetData data = new AmbushFleetData();


            data.factionId = getFleetFaction();
            data.fleetType = getFleetType(data.factionId);
            data.assignment = getFleetAssignment(data.fleetType);
            data.target = getFleetTarget(data.assignment, location, data.factionId);
            return data;
        }

        @NotNull
        private String getFleetTarget(FleetAssignment assignment, LocationAPI location, String factionId) {
            final List<MarketAPI> locationMarkets = Global.getSector().getEconomy().getMarkets(location);
            WeightedRandomPicker<String> marketPicker = new WeightedRandomPicker<>();
            for (MarketAPI market : locationMarkets) {
                // Markets of the same faction, or of any faction at worst suspicious toward it,
                // are weighted by market size, so a size-6 market is picked twice as often as a
                // size-3 one.
                if (market.getFaction().getId().equals(factionId) || market.getFaction().isAtWorst(factionId, RepLevel.SUSPICIOUS)) {
                    marketPicker.add(market.getId(), market.getSize());
                }
            }

            // With no such market, each jump point in the location is equally likely instead.
            if (marketPicker.isEmpty()) {
                for (SectorEntityToken jp : location.getJumpPoints()) {
                    marketPicker.add(jp.getId());
                }
            }

            if (marketPicker.isEmpty()) {
                return "";
            }

            // Patrol, defend and raid assignments get no target, even when candidates exist.
            switch (assignment) {
                case PATROL_SYSTEM:
                case DEFEND_LOCATION:
                case RAID_SYSTEM:
                    return "";
            }
            return marketPicker.pick();
        }

        private FleetAssignment getFleetAssignment(String fleetType) {
            return switch (fleetType) {
                case "mercPrivateer", "mercBountyHunter" -> FleetAssignment.RAID_SYSTEM;
                case "scavengerSmall", "scavengerMedium", "tradeSmuggler" -> FleetAssignment.GO_TO_LOCATION_AND_DESPAWN;
                // patrols and anything else either patrol or defend
                default -> random.nextBoolean() ? FleetAssignment.PATROL_SYSTEM : FleetAssignment.DEFEND_LOCATION;
            };
        }

        private String getFleetType(String factionId) {
            WeightedRandomPicker<String> picker = new WeightedRandomPicker<>();

            // independent gets three equally weighted civilian types. pirates and rb add two
            // civilian types and fall through to the military set, for seven weight in all, so
            // patrolSmall comes up 2 times in 7 for them and 2 in 5 in the default case.
            switch (factionId) {
                case "independent":
                    picker.add("scavengerSmall");
                    picker.add("scavengerMedium");
                    picker.add("tradeSmuggler");
                    break;
                case "pirates":
                case "rb":
                    picker.add("scavengerSmall");
                    picker.add("tradeSmuggler");

                    // fallthrough
                default:
                    picker.add("patrolSmall", 2);
                    picker.add("patrolMedium");
                    picker.add("mercPrivateer");
                    picker.add("mercBountyHunter");
                    break;
            }

            return picker.pick();
        }

        private String getFleetFaction() {
            Set<String> factionsInSystem = new HashSet<>();
            // Factions come from each market whose containing location is the belt's own, and the
            // set merges duplicates.
            for (MarketAPI market : Global.getSector().getEconomy().getMarketsCopy()) {
                if (market.getContainingLocation() == entity.getContainingLocation()) {
                    factionsInSystem.add(market.getFactionId());
                }
            }

            // A system with no markets falls back to rb.
            if (factionsInSystem.isEmpty()) {
                factionsInSystem.add("rb");
            }
            // pirates is always a candidate, and because the set holds it once, it gets a single
            // weight-5 entry even if it also owns markets there.
            factionsInSystem.add("pirates");

            WeightedRandomPicker<String> picker = new WeightedRandomPicker<>();

            // Example: a system with markets of two factions weighs them and pirates at 5 each,
            // plus derelict 3 and remnant 1, so derelict comes up 3 times in 19.
            for (String facId : factionsInSystem) {
                picker.add(facId, 5);
            }
            // Derelict and remnant fleets can turn up in any belt, at lower weights
            //
            picker.add("derelict", 3);

            picker.add("remnant", 1);

            return picker.pick();
        }
    }

    // Plays a short burst of detector pings at the spawned fleet
    private static class PingSoundScript implements EveryFrameScript {
        /**
         * With the 0.05 to 0.1 interval set below, this gives roughly 7 to 15 pings before the
         * script ends.
         */
        private static final float PING_DURATION = .75f; // Seconds
        private final CampaignFleetAPI fleet;
        private boolean isDone;
        private float elapsed;
        private final IntervalUtil timer;

        public PingSoundScript(CampaignFleetAPI fleet) {
            this.fleet = fleet;
            this.isDone = false;
            this.elapsed = 0f;
            this.timer = new IntervalUtil(0.05f, 0.1f);
        }

        @Override
        public boolean isDone() {
            return isDone;
        }

        @Override
        public boolean runWhilePaused() {
            return false;
        }

        @Override
        public void advance(float amount) {
            elapsed += amount;
            timer.advance(amount);
            if (timer.intervalElapsed()) {
                // Pings only while the fleet exists and is alive; otherwise the script still runs
                // out its duration silently.
                if (fleet != null && fleet.isAlive()) {
                    Global.getSoundPlayer().playSound("ui_neutrino_detector_ping", 1f, 1f, fleet.getLocation(),
                            fleet.getLocation());
                }
            }
            if (elapsed > PING_DURATION) {
                isDone = true;
            }
        }
    }

    // Despawns the lurker once it has spent 3 days out of the player's sight
    private class FleetCleanupScript implements EveryFrameScript {
        private final CampaignFleetAPI fleet;
        /**
         * Days of unseen time left before despawn; it only counts down and is never reset when the
         * player sees the fleet again.
         */
        float timer;

        public FleetCleanupScript(CampaignFleetAPI fleet) {
            this.fleet = fleet;
            timer = 3.0f;
        }

        @Override
        public boolean isDone() {
            // It also finishes when the fleet dies, which frees its place in lurkers.
            if (!fleet.isAlive()) lurkers.remove(fleet);
            // A despawn in advance has already removed the fleet from lurkers by the time this
            // returns true.
            return timer <= 0f || !fleet.isAlive();
        }

        @Override
        public boolean runWhilePaused() {
            return false;
        }

        @Override
        public void advance(float amount) {
            if (!fleet.isVisibleToPlayerFleet()) {
                // Frame time is converted to campaign days, so the three-day countdown follows the
                // sector clock.
                timer -= Global.getSector().getClock().convertToDays(amount);
                if (timer <= 0f) {
                    fleet.despawn();
                    lurkers.remove(fleet);
                    Global.getLogger(RustBeltTerrainPlugin.class).debug("Despawned Debris Belt ambush fleet.");
                }
            }

        }
    }
}
