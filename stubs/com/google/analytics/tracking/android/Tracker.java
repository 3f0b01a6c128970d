// Stand-in for Google Analytics v2's Tracker, written for this project: it logs its events and sends nothing.
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {

	private final String mTrackingId;

	Tracker(final String pTrackingId) {
		this.mTrackingId = pTrackingId;
	}

	public void sendEvent(final String pCategory, final String pAction, final String pLabel, final Long pValue) {
		Log.i(GoogleAnalytics.TAG, "sendEvent [" + this.mTrackingId + "]: category=" + pCategory + " action=" + pAction + " label=" + pLabel + " value=" + pValue);
	}
}
