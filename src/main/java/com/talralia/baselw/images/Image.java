package com.talralia.baselw.images;

import com.talralia.baselw.utils.Utils;

/**
 * One image file: its name and its size in the original file.
 */
public class Image {

	//Nombre del archivo
	private String mName;
	//Anchura en el archivo original
	private float mWidth;
	//Altura en el archivo original
	private float mHeight;

	public Image (String name, float width, float height) {
		mName = name;
		mWidth = width;
		mHeight = height;
	}

	public String getName() {
		return mName;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public int getWidthInt() {
		return Utils.roundUp(mWidth);
	}

	public int getHeightInt() {
		return Utils.roundUp(mHeight);
	}
}
