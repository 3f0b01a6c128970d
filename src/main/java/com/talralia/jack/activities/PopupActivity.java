/*
 * Shows a message passed in the launching intent, with an OK button, and sends one analytics event
 * tagged with the stored install ID. Both intent extras are read once in onCreate and kept in
 * fields. The click listener reads the "playstore" flag from its field later: when the flag is
 * set, pressing OK first opens this app's Play Store page, and then the popup closes.
 */
package com.talralia.jack.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.talralia.jack.R;
import com.talralia.jack.utils.SMLog;

public class PopupActivity extends Activity {

    private Button mButtonOk;

    private TextView mTextViewMessage;

    /**
     * Taken from the "playstore" extra, false when absent; when true, pressing OK opens the store
     * before finishing.
     */
    private boolean mOpenPlayStore = false;

    private GoogleAnalytics mGaInstance;
    private Tracker mGaTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_popup);

        Intent intent = getIntent();
        if (intent == null) {
            SMLog.log("Pop Up with no text!");
            finish();
        }

        mButtonOk = (Button) findViewById(R.id.popupButtonOk);
        mTextViewMessage = (TextView) findViewById(R.id.textViewContent);

        String message = intent.getStringExtra("message");
        mOpenPlayStore = intent.getBooleanExtra("playstore", false);

        mTextViewMessage.setText(message);

        mGaInstance = GoogleAnalytics.getInstance(this);
        if (mGaInstance != null) {
            mGaTracker = mGaInstance.getTracker("UA-00000000-0");
            if (mGaTracker != null) {
                // The event label is the install ID, or the literal "NULL" when none has been
                // saved, and the value is the current time in milliseconds.
                mGaTracker.sendEvent("block_pop_up_action", readIDFromPreferences(), "empty",
                        System.currentTimeMillis());
            }
        }
        mButtonOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOpenPlayStore)
                    startURL("market://details?id=" + getPackageName());
                finish();
            }
        });

    }

    private void startURL(String url) {
        Uri uri = Uri.parse(url);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store activity out of the back stack once the user leaves it, and
        // CLEAR_WHEN_TASK_RESET drops it when the task is reset.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.could_not_launch_google_play, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads "installid" from the default shared preferences, not the "sparkyshared" file used by
     * the settings screen, and falls back to the string "NULL".
     */
    private String readIDFromPreferences() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String id = prefs.getString("installid", "NULL");
        return id;
    }
}
