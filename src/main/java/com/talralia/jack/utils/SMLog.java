package com.talralia.jack.utils;

import android.util.Log;

/**
 * The app's log: plain android.util.Log calls under one tag.
 */
public class SMLog {

	private static final String TAG = "Jack";

	public static void log(String message) {
		Log.d(TAG, message);
	}

	public static void logError(String message) {
		Log.e(TAG, message);
	}
}
