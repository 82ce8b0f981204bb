/*
 * The three sticky kinds; each has its own tracker and on-hit effect.
 */
package scripts.spatterfire;

public enum prvStickyEffectType {
	SPATTERFIRE,
	DOOMFIRE,
	PUREFLAME
}
