package com.talralia.baselw.settings;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Sizes of the camera (the device screen) and of the home screen the wallpaper spans (two camera
 * widths by the screen height).
 */
public class ScreenSettings {

	private int mCameraWidth;
	private int mCameraHeight;
	private int mHomeScreenWidth;
	private int mHomeScreenHeight;
	private float mScreenDensity;

	public ScreenSettings(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		mCameraWidth = metrics.widthPixels;
		mCameraHeight = metrics.heightPixels;
		mHomeScreenWidth = mCameraWidth * 2;
		mHomeScreenHeight = mCameraHeight;
		mScreenDensity = metrics.density;
	}

	/**
	 * Turns a wallpaper x offset (0 to 1) into the camera centre x: 0 shows the left edge of the
	 * home screen and 1 its right edge. A 720-wide camera gives 360 to 1080.
	 */
	public float calculateHorizontalCameraCenter(float offset) {
		return mCameraWidth / 2f + offset * (mHomeScreenWidth - mCameraWidth);
	}

	public int getCameraWidth() {
		return mCameraWidth;
	}

	public int getCameraHeight() {
		return mCameraHeight;
	}

	public int getHomeScreenWidth() {
		return mHomeScreenWidth;
	}

	public int getHomeScreenHeight() {
		return mHomeScreenHeight;
	}

	public float getScreenDensity() {
		return mScreenDensity;
	}
}
