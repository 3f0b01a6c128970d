package com.talralia.baselw.images;

import android.graphics.Bitmap;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/**
 * A bitmap built at run time, used as a texture atlas source.
 */
public class BitmapTextureSource implements IBitmapTextureAtlasSource {

	private final Bitmap mBitmap;

	public BitmapTextureSource(Bitmap bitmap) {
		mBitmap = bitmap;
	}

	@Override
	public int getTextureWidth() {
		return mBitmap.getWidth();
	}

	@Override
	public int getTextureHeight() {
		return mBitmap.getHeight();
	}
}
