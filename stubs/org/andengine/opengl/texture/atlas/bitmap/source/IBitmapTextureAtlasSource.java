// Stand-in for AndEngine's IBitmapTextureAtlasSource, written for this project.
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
	int getTextureWidth();

	int getTextureHeight();
}
