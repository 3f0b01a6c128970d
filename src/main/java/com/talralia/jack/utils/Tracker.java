package com.talralia.jack.utils;

import android.content.Context;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.talralia.jack.R;

/**
 * The app's single analytics tracker. initialize sets it up on Google Analytics with the app's
 * tracking id; until then the track methods send nothing.
 */
public class Tracker {

	private static final String CATEGORY_SETTINGS = "settings";

	private static Tracker instance = null;

	private com.google.analytics.tracking.android.Tracker mGaTracker = null;

	public static synchronized Tracker getInstance() {
		if (instance == null) {
			instance = new Tracker();
		}
		return instance;
	}

	public void initialize(Context context) {
		mGaTracker = GoogleAnalytics.getInstance(context).getTracker(context.getString(R.string.ga_trackingId));
	}

	public void trackSettingsOpened() {
		sendEvent("settings_opened");
	}

	public void trackAppRated() {
		sendEvent("app_rated");
	}

	public void trackShare() {
		sendEvent("share");
	}

	private void sendEvent(String action) {
		if (mGaTracker == null) {
			SMLog.log("Tracker not initialized, event not sent: " + action);
			return;
		}
		mGaTracker.sendEvent(CATEGORY_SETTINGS, action, "empty", 0L);
	}
}
