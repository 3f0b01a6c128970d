// Stand-in for AndEngine's TextureManager, written for this project: there is no GPU to load textures to.
package org.andengine.opengl.texture;

public class TextureManager {

	public void loadTexture(final ITexture pTexture) {
	}

	public void unloadTexture(final ITexture pTexture) {
	}
}
