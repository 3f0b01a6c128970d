package com.talralia.baselw.images;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/**
 * Unloads a texture atlas; ImageManager runs it on the engine's update thread.
 */
public class RunnableUnloadTextureAtlas implements Runnable {

	private final TextureManager mTextureManager;
	private final BitmapTextureAtlas mTextureAtlas;

	public RunnableUnloadTextureAtlas(TextureManager textureManager, BitmapTextureAtlas textureAtlas) {
		mTextureManager = textureManager;
		mTextureAtlas = textureAtlas;
	}

	@Override
	public void run() {
		mTextureManager.unloadTexture(mTextureAtlas);
	}
}
