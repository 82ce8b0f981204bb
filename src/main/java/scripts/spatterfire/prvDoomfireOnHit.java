/*
 * On-hit effect that sticks doomfire points where shots strike hulls.
 */
package scripts.spatterfire;

public class prvDoomfireOnHit extends prvStickyEffectOnHit {

	public prvDoomfireOnHit() {
		super(prvStickyEffectType.DOOMFIRE);
	}
}
