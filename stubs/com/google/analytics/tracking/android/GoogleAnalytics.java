// Stand-in for Google Analytics v2's GoogleAnalytics, written for this project: it sends nothing.
package com.google.analytics.tracking.android;

import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {

	static final String TAG = "GAv2";

	private static GoogleAnalytics sInstance;

	public static synchronized GoogleAnalytics getInstance(final Context pContext) {
		if (GoogleAnalytics.sInstance == null) {
			GoogleAnalytics.sInstance = new GoogleAnalytics();
		}
		return GoogleAnalytics.sInstance;
	}

	public Tracker getTracker(final String pTrackingId) {
		Log.i(GoogleAnalytics.TAG, "getTracker: " + pTrackingId);
		return new Tracker(pTrackingId);
	}
}
