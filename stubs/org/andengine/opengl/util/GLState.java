// Stand-in for AndEngine's GLState, written for this project: there is no GL state to change.
package org.andengine.opengl.util;

public class GLState {

	public void enableDither() {
	}
}
