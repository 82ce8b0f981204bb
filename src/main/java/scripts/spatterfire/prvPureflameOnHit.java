/*
 * On-hit effect that sticks pureflame points where shots strike hulls.
 */
package scripts.spatterfire;

public class prvPureflameOnHit extends prvStickyEffectOnHit {

	public prvPureflameOnHit() {
		super(prvStickyEffectType.PUREFLAME);
	}
}
