// Stand-in for AndEngine's IEaseFunction, written for this project.
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
	/** The share of the change done after pSecondsElapsed of pDuration seconds (0 at the start, 1 at the end). */
	float getPercentage(float pSecondsElapsed, float pDuration);
}
