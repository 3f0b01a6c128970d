// Stand-in for the AppBrain ad service, written for this project: it shows no ads.
package com.appbrain;

import android.content.Context;
import android.util.Log;

public class AppBrain {

	private static final String TAG = "AppBrain";

	private static final AdService sAdService = new AdService();

	public static void init(final Context pContext) {
		Log.i(AppBrain.TAG, "init: stand-in, no ad service is contacted");
	}

	public static AdService getAds() {
		return AppBrain.sAdService;
	}

	public static class AdService {

		/**
		 * Shows nothing; returns false, as no interstitial was shown.
		 */
		public boolean showInterstitial(final Context pContext) {
			Log.i(AppBrain.TAG, "showInterstitial: stand-in, no interstitial shown");
			return false;
		}
	}
}
