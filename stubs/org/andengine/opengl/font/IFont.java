// Stand-in for AndEngine's IFont, written for this project.
package org.andengine.opengl.font;

import org.andengine.opengl.texture.ITexture;

public interface IFont {
	public float getLineHeight();

	public ITexture getTexture();

	public void load();
}
