package com.talralia.baselw.utils;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.view.Window;

import java.io.File;

public class Utils {

	/**
	 * Returns -1 when the package cannot be read.
	 */
	public static int getAppVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return -1;
		}
	}

	public static int roundUp(float value) {
		return (int) Math.ceil(value);
	}

	/**
	 * The largest power of two that still decodes the image at least as big as the wanted size.
	 * For example, 1440x1280 wanted at 480x400 gives 2.
	 */
	public static int calculateSampleSize(int width, int height, int reqWidth, int reqHeight) {
		int sampleSize = 1;
		while (width / (sampleSize * 2) >= reqWidth && height / (sampleSize * 2) >= reqHeight)
			sampleSize *= 2;
		return sampleSize;
	}

	/**
	 * The file dir/name inside the app's files folder.
	 */
	public static String getFullPathFileName(Context context, String dir, String name) {
		return new File(new File(context.getFilesDir(), dir), name).getAbsolutePath();
	}

	/**
	 * True when the current live wallpaper belongs to the given package.
	 */
	public static boolean isWallpaperSet(Context context, String packageName) {
		WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
		return info != null && info.getPackageName().equals(packageName);
	}

	/**
	 * The top of the window's visible frame, which is where the status bar ends.
	 */
	public static int calculateStatusBarHeight(Window window) {
		Rect rect = new Rect();
		window.getDecorView().getWindowVisibleDisplayFrame(rect);
		return rect.top;
	}

	/**
	 * The country of the device's locale, e.g. "BR"; empty when the locale has none.
	 */
	public static String getCountryCode(Context context) {
		return context.getResources().getConfiguration().locale.getCountry();
	}

	public static float generateRandom(float min, float max) {
		return min + (float) Math.random() * (max - min);
	}
}
