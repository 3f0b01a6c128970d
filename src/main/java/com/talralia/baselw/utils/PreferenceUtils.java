/*
 * Static helpers that read one typed preference value, falling back to the given default when the
 * key is absent, and save one value per call.
 */
package com.talralia.baselw.utils;

import android.content.SharedPreferences;

/**
 * Reads and saves single preference values.
 */
public class PreferenceUtils {

	/**
	 * A key stored under another type makes the read throw ClassCastException rather than return
	 * the default.
	 */
	public static int readInt(SharedPreferences prefs, String key, int defaultValue) {
		return prefs.getInt(key, defaultValue);
	}

	public static void saveInt(SharedPreferences prefs, String key, int value) {
		// commit writes the change to storage before returning; each save is a separate edit.
		prefs.edit().putInt(key, value).commit();
	}

	public static boolean readBoolean(SharedPreferences prefs, String key, boolean defaultValue) {
		return prefs.getBoolean(key, defaultValue);
	}

	public static void saveBoolean(SharedPreferences prefs, String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	public static long readLong(SharedPreferences prefs, String key, long defaultValue) {
		return prefs.getLong(key, defaultValue);
	}

	public static void saveLong(SharedPreferences prefs, String key, long value) {
		prefs.edit().putLong(key, value).commit();
	}

	public static String readString(SharedPreferences prefs, String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}
}
