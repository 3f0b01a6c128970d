// Stand-in for AndEngine's IFont, written for this project.
package org.andengine.opengl.font;

public interface IFont {
	public float getLineHeight();

	public void load();
}
