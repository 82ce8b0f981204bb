/*
 * On-hit effect that sticks spatterfire points where shots strike hulls.
 */
package scripts.spatterfire;

public class prvSpatterFireOnHit extends prvStickyEffectOnHit {

	public prvSpatterFireOnHit() {
		super(prvStickyEffectType.SPATTERFIRE);
	}
}
