// Stand-in for Google Analytics v2's EasyTracker, written for this project: it logs the activities it is given.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.util.Log;

public class EasyTracker {

	private static EasyTracker sInstance;

	public static synchronized EasyTracker getInstance() {
		if (EasyTracker.sInstance == null) {
			EasyTracker.sInstance = new EasyTracker();
		}
		return EasyTracker.sInstance;
	}

	public void activityStart(final Activity pActivity) {
		Log.i(GoogleAnalytics.TAG, "activityStart: " + pActivity.getClass().getName());
	}

	public void activityStop(final Activity pActivity) {
		Log.i(GoogleAnalytics.TAG, "activityStop: " + pActivity.getClass().getName());
	}
}
