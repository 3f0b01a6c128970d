// Stand-in for AndEngine's FileBitmapTextureAtlasSource, written for this project: an image file and its size.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class FileBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {

	private final File mFile;
	private final int mTextureWidth;
	private final int mTextureHeight;

	private FileBitmapTextureAtlasSource(final File pFile, final int pTextureWidth, final int pTextureHeight) {
		this.mFile = pFile;
		this.mTextureWidth = pTextureWidth;
		this.mTextureHeight = pTextureHeight;
	}

	/** Reads only the image's bounds. */
	public static FileBitmapTextureAtlasSource create(final File pFile) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pFile.getAbsolutePath(), options);
		return new FileBitmapTextureAtlasSource(pFile, options.outWidth, options.outHeight);
	}

	@Override
	public int getTextureWidth() {
		return this.mTextureWidth;
	}

	@Override
	public int getTextureHeight() {
		return this.mTextureHeight;
	}

	@Override
	public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = pBitmapConfig;
		return BitmapFactory.decodeFile(this.mFile.getAbsolutePath(), options);
	}
}
