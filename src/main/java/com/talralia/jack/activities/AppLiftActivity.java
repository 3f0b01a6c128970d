/*
 * Shows one AppBrain interstitial ad right after initializing AppBrain, then finishes at once, so
 * this activity never shows a screen of its own.
 */
package com.talralia.jack.activities;

import android.app.Activity;
import android.os.Bundle;

import com.appbrain.AppBrain;

public class AppLiftActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppBrain.init(this);
        AppBrain.getAds().showInterstitial(this);
        finish();
    }
}
