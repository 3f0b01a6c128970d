/*
 * Preference screen backed by the "sparkyshared" file. It wires the rate, share, more-apps and
 * unlock entries to Play Store or share intents, shows a clickable promotional banner, and caches
 * the status-bar height. A "settingsFirst" flag, read and cleared once in onCreate, decides
 * whether the default banner and showcase promo appear, and whether EasyTracker is started in
 * onStart and stopped in onStop. The package name selects the variant: the "jackpaid" package
 * hides the unlock category, and the "jackfree" package disables three checkboxes and launches the
 * showcase. The change listener is registered in onResume and removed in onPause.
 */
package com.talralia.jack.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.talralia.baselw.utils.PreferenceUtils;
import com.talralia.baselw.utils.Utils;
import com.talralia.jack.R;
import com.talralia.jack.utils.SMLog;
import com.talralia.jack.utils.Tracker;

public class SettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    private Preference mPreferenceRate;

    private Preference mPreferenceShare;

    private Preference mMoreApps;

    protected Preference mPreferenceUnlock;

    private PreferenceCategory mPreferenceUnlockCategory;

    private CheckBoxPreference mCheckBoxBubble;
    private CheckBoxPreference mCheckBoxTalking;
    private CheckBoxPreference mCheckBoxParallax;

    /**
     * True only when running as the "com.talralia.jackpaid" package; it removes the unlock
     * category and, on the first visit, turns on EasyTracker.
     */
    private boolean mHasBigTexture;

    protected SharedPreferences mPrefs;
    
    /**
     * True only on the first opening of settings, because isSettingsFirstTime clears the stored
     * flag while reading it.
     */
    protected boolean mIsSettingsFirstTime;

    protected ImageView mBanner;
    /**
     * Index into both banner arrays, used on the first visit instead of a random pick.
     */
    private int DEFAULT_BANNER = 4; //bannerwhale
    /**
     * Parallel arrays: the image at each index links to the store page at the same index in
     * mBannersLinks, so both must keep the same length and order.
     */
    private int[] mBannersIDs = new int[]{R.drawable.bannersurreal,R.drawable.bannersweet,R.drawable.bannerspacefun,R.drawable.bannerxmas,R.drawable.bannerwhale};
    private String[] mBannersLinks =new String[]{"market://details?id=com.talralia.surreal","market://details?id=com.talralia.sweetspot","market://details?id=com.talralia.stars","market://details?id=com.talralia.xmasview","market://details?id=com.talralia.whaleisland"};
    /**
     * Index of the banner shown; the banner click listener reads it to choose the link.
     */
    private int sortedBanner = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before addPreferencesFromResource so the preference screen reads and writes
        // the "sparkyshared" file, the same file opened into mPrefs below.
        getPreferenceManager().setSharedPreferencesName("sparkyshared");
        setContentView(R.layout.layout_settings);
        addPreferencesFromResource(R.xml.settings);
        // mPrefs must be set before isSettingsFirstTime runs, since that method reads and writes
        // through it.
        mPrefs = getSharedPreferences("sparkyshared", Context.MODE_PRIVATE);

        mHasBigTexture = getApplicationContext().getPackageName().equals("com.talralia.jackpaid");
        mIsSettingsFirstTime = isSettingsFirstTime();

        mPreferenceRate = findPreference(getString(R.string.settings_rate_us_key));
        mPreferenceShare = findPreference(getString(R.string.settings_share_key));
        mPreferenceUnlock = findPreference(getString(R.string.settings_unlockapp_key));
        mPreferenceUnlockCategory = (PreferenceCategory) findPreference(getString(R.string.settings_unlockcategory_key));
        mMoreApps = findPreference(getString(R.string.settings_more_key));

        mCheckBoxBubble = (CheckBoxPreference) findPreference(getString(R.string.settings_bubbles_key));
        mCheckBoxTalking = (CheckBoxPreference) findPreference(getString(R.string.settings_talking_key));
        mCheckBoxParallax = (CheckBoxPreference) findPreference(getString(R.string.settings_parallax_key));
        
        mBanner = (ImageView) findViewById(R.id.imageViewBanner);

        mPreferenceRate.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                SettingsActivity.this.rateApp();
                // Returning false lets the preference's default click handling run as well.
                return false;
            }
        });

        mPreferenceShare.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                SettingsActivity.this.share();
                return false;
            }
        });

        mMoreApps.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                SettingsActivity.this.startURL("market://search?q=pub:Example Apps");
                return false;
            }
        });

        // In the paid package the whole unlock category is removed; otherwise tapping unlock opens
        // the paid app's store page.
        if (mHasBigTexture)
            getPreferenceScreen().removePreference(mPreferenceUnlockCategory);
        else
            mPreferenceUnlock.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    SettingsActivity.this.downloadFull();
                    return false;
                }
            });

        // BANNER
        if (mIsSettingsFirstTime){
            sortedBanner = DEFAULT_BANNER;
        } else {
            // Example: Math.random() of 0.73 gives (int) 7300, and 7300 % 5 = 0, which picks the
            // first banner; the result always falls in 0 to 4.
            sortedBanner = (int) (Math.random()*10000 ) % mBannersIDs.length;
        }
        mBanner.setImageResource(mBannersIDs[sortedBanner]);
        mBanner.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                startURL(mBannersLinks[sortedBanner]);
            }
        });

        // A stored height of 0 means none has been saved yet; the window is then measured after a
        // one-second delay rather than during onCreate, and the result is stored.
        if (getStatusBarHeight() == 0)
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    saveStatusBarHeight(Utils.calculateStatusBarHeight(SettingsActivity.this.getWindow()));
                }
            }, 1000);

        // startPromo only launches anything in the free package, so the showcase appears on the
        // first visit of the free app alone.
        if (mIsSettingsFirstTime)
            startPromo();

        // In the free package the bubbles, talking and parallax checkboxes stay visible but cannot
        // be toggled.
        if (getApplicationContext().getPackageName().equals("com.talralia.jackfree")){
            mCheckBoxBubble.setEnabled(false);
            mCheckBoxTalking.setEnabled(false);
            mCheckBoxParallax.setEnabled(false);
        }
        
        Tracker.getInstance().trackSettingsOpened();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Changes are delivered only while the screen is resumed, since the listener is removed in
        // onPause.
        mPrefs.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onPause() {
        mPrefs.unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The same condition guards activityStop in onStop, so each start has a matching stop;
        // mIsSettingsFirstTime is fixed for the life of this instance.
        if (mIsSettingsFirstTime && mHasBigTexture){
            SMLog.logError("Settings: starting EasyTracker!");
            EasyTracker.getInstance().activityStart(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mIsSettingsFirstTime && mHasBigTexture){
            SMLog.logError("Settings: stoping EasyTracker!");
            EasyTracker.getInstance().activityStop(this);
        }
    }

    private void rateApp() {
        Tracker.getInstance().trackAppRated();
        startURL("market://details?id=" + getPackageName());
        // The toast shows after the launch attempt whether or not the store could be opened.
        Toast.makeText(getApplicationContext(), R.string.settings_rate_toast, Toast.LENGTH_LONG).show();
    }

    private void downloadFull() {
        startURL("market://details?id=com.talralia.jackpaid");
    }

    /**
     * Reads "settingsFirst" with a default of true and, when it is true, stores false. For
     * example, the first call returns true and saves false, and every later call returns false
     * until the preferences are cleared.
     */
    private boolean isSettingsFirstTime() {
        boolean current = PreferenceUtils.readBoolean(mPrefs, "settingsFirst", true);
        if (current)
            PreferenceUtils.saveBoolean(mPrefs, "settingsFirst", false);
        return current;
    }

    private void startURL(String url) {
        Uri uri = Uri.parse(url);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // Shown instead of a crash when no app can handle the market: URI.
            Toast.makeText(this, R.string.could_not_launch_google_play, Toast.LENGTH_LONG).show();
        }
    }

    private void share() {
        // The share is recorded before the chooser opens, so it counts even if the user cancels
        // the chooser.
        Intent intent = new Intent(Intent.ACTION_SEND);
        Tracker.getInstance().trackShare();
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.settings_share_text));
        startActivity(Intent.createChooser(intent, getString(R.string.settings_share_dialog_title)));
    }

    /**
     * Only the "com.talralia.jackfree" package starts ShowCaseActivity, in a new task; other
     * packages do nothing.
     */
    private void startPromo() {
        if (getApplicationContext().getPackageName().equals("com.talralia.jackfree")) {
            Intent intent = new Intent(this, ShowCaseActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
    
    private void saveStatusBarHeight(int height) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt("statusheight", height);
        // commit writes synchronously; it runs from the delayed Runnable on the main thread.
        editor.commit();
    }

    private int getStatusBarHeight() {
        int height = mPrefs.getInt("statusheight", 0);
        return height;
    }

    /**
     * Required by the listener interface registered in onResume; no key is handled here.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

    }
}
