// Stand-in for AndEngine's ITexture, written for this project: a texture's size; nothing is sent to a GPU.
package org.andengine.opengl.texture;

public interface ITexture {
	int getWidth();

	int getHeight();

	void load();

	void unload();
}
