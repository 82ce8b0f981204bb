// Stand-in for the host game's Misc helpers (only the members the mod calls).
package com.fs.starfarer.api.util;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import org.lwjgl.util.vector.Vector2f;

import java.awt.Color;
import java.util.Random;

public class Misc {

    public static Random random = new Random();

    private static final Color HIGHLIGHT = new Color(255, 200, 0);
    private static final Color POSITIVE = new Color(60, 220, 60);
    private static final Color NEGATIVE = new Color(240, 60, 40);
    private static final Color GRAY = new Color(140, 140, 140);
    private static final Color TEXT = new Color(200, 230, 255);
    private static final Color BALLISTIC_MOUNT = new Color(255, 215, 0);
    private static final Color ENERGY_MOUNT = new Color(155, 155, 255);
    /** burn level at or below which a fleet counts as going slow */
    private static final float GO_SLOW_BURN_LEVEL = 5f;

    public static Color getHighlightColor() {
        return HIGHLIGHT;
    }

    public static Color getPositiveHighlightColor() {
        return POSITIVE;
    }

    public static Color getNegativeHighlightColor() {
        return NEGATIVE;
    }

    public static Color getGrayColor() {
        return GRAY;
    }

    public static Color getTextColor() {
        return TEXT;
    }

    public static Color getBallisticMountColor() {
        return BALLISTIC_MOUNT;
    }

    public static Color getEnergyMountColor() {
        return ENERGY_MOUNT;
    }

    public static Color setAlpha(Color color, int alpha) {
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), Math.max(0, Math.min(255, alpha)));
    }

    public static Color scaleAlpha(Color color, float factor) {
        return setAlpha(color, Math.round(color.getAlpha() * factor));
    }

    public static Color interpolateColor(Color from, Color to, float progress) {
        float p = Math.max(0f, Math.min(1f, progress));
        return new Color(Math.round(from.getRed() + (to.getRed() - from.getRed()) * p),
                Math.round(from.getGreen() + (to.getGreen() - from.getGreen()) * p),
                Math.round(from.getBlue() + (to.getBlue() - from.getBlue()) * p),
                Math.round(from.getAlpha() + (to.getAlpha() - from.getAlpha()) * p));
    }

    /** An angle in degrees brought into 0..360. */
    public static float normalizeAngle(float angle) {
        angle %= 360f;
        return angle < 0f ? angle + 360f : angle;
    }

    public static float getAngleInDegrees(Vector2f v) {
        return normalizeAngle((float) Math.toDegrees(Math.atan2(v.y, v.x)));
    }

    public static float getAngleInDegrees(Vector2f from, Vector2f to) {
        return getAngleInDegrees(new Vector2f(to.x - from.x, to.y - from.y));
    }

    public static float getDistance(Vector2f a, Vector2f b) {
        return (float) Math.hypot(a.x - b.x, a.y - b.y);
    }

    public static Vector2f rotateAroundOrigin(Vector2f v, float angle) {
        double rad = Math.toRadians(angle);
        float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
        return new Vector2f(v.x * cos - v.y * sin, v.x * sin + v.y * cos);
    }

    /** Whether the point lies within the arc of the given width centred on the direction, seen from the origin. */
    public static boolean isInArc(float direction, float arc, Vector2f from, Vector2f to) {
        float diff = Math.abs(normalizeAngle(getAngleInDegrees(from, to) - direction));
        return Math.min(diff, 360f - diff) <= arc / 2f;
    }

    public static String getRoundedValue(float value) {
        if (Math.abs(value) >= 10f || Math.abs(value - Math.round(value)) < 0.005f) return "" + Math.round(value);
        return String.format("%.2f", value).replaceAll("0+$", "");
    }

    public static String getRoundedValueMaxOneAfterDecimal(float value) {
        if (Math.abs(value - Math.round(value)) < 0.05f) return "" + Math.round(value);
        return String.format("%.1f", value);
    }

    public static String getDGSCredits(float credits) {
        return String.format("%,d", Math.round(credits)) + "¢";
    }

    public static String ucFirst(String s) {
        if (s == null || s.isEmpty()) return s;
        return s.substring(0, 1).toUpperCase() + s.substring(1);
    }

    public static String getAOrAnFor(String word) {
        return word != null && !word.isEmpty() && "aeiouAEIOU".indexOf(word.charAt(0)) >= 0 ? "an" : "a";
    }

    public static long genRandomSeed() {
        return random.nextLong();
    }

    public static boolean shouldShowDamageFloaty(ShipAPI source, ShipAPI target) {
        ShipAPI player = Global.getCombatEngine().getPlayerShip();
        return player != null && (source == player || target == player);
    }

    public static String getAgoStringForTimestamp(long timestamp) {
        int days = (int) Global.getSector().getClock().getElapsedDaysSince(timestamp);
        if (days <= 0) return "Today";
        return days == 1 ? "1 day ago" : days + " days ago";
    }

    /** The faction the player holds a commission with, kept by the stand-in sector in its persistent data. */
    public static String getCommissionFactionId() {
        return (String) Global.getSector().getPersistentData().get("$playerCommission");
    }

    /** The faction's ship quality from its doctrine (1 to 5 points) as a fraction, 0.25 a point above 1. */
    public static float getShipQuality(MarketAPI market, String factionId) {
        // This stub ignores the market argument and reads only the faction's doctrine, while the
        // game's own version also takes the given market's fleet quality modifiers into account.
        return (Global.getSector().getFaction(factionId).getDoctrine().getShipQuality() - 1) * 0.25f;
    }

    public static boolean isAutomated(FleetMemberAPI member) {
        return member.getVariant().hasHullMod("automated");
    }

    public static float getGoSlowBurnLevel(CampaignFleetAPI fleet) {
        return GO_SLOW_BURN_LEVEL;
    }

    public static boolean isSlowMoving(CampaignFleetAPI fleet) {
        return fleet.getCurrBurnLevel() <= getGoSlowBurnLevel(fleet);
    }
}
