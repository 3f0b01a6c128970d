/*
 * Writes debug and error messages to the Android log under one shared tag.
 */
package com.talralia.baselw.utils;

import android.util.Log;

/**
 * Log of the base library.
 */
public class BaseLog {

	public final static String TAG = "LWEngine";

	public static void log(String message) {
		Log.d(TAG, message);
	}

	public static void logError(String message) {
		Log.e(TAG, message);
	}
}
