// Stand-in for AndEngine's EaseExponentialIn, written for this project: starts slowly and speeds up exponentially.
package org.andengine.util.modifier.ease;

public class EaseExponentialIn implements IEaseFunction {

	private static EaseExponentialIn INSTANCE;

	public static EaseExponentialIn getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseExponentialIn();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		return (pSecondsElapsed == 0) ? 0 : (float) Math.pow(2, 10 * (pSecondsElapsed / pDuration - 1));
	}
}
