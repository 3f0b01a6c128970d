// Stand-in for AndEngine's IUpdateHandler, written for this project.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
