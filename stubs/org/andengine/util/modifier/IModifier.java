// Stand-in for AndEngine's IModifier, written for this project.
package org.andengine.util.modifier;

public interface IModifier<T> {
	/** Moves the modifier on by up to pSecondsElapsed; returns the seconds it used. */
	float onUpdate(float pSecondsElapsed, T pItem);

	boolean isFinished();

	void reset();

	interface IModifierListener<T> {
		void onModifierStarted(IModifier<T> pModifier, T pItem);

		void onModifierFinished(IModifier<T> pModifier, T pItem);
	}
}
