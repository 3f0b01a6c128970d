/*
 * Wraps the app's SharedPreferences with a few shared reads and writes, chiefly a value recording
 * which app version code last generated the images. initialize must be called first, because every
 * method reads the fields it sets.
 */
package com.talralia.baselw.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.talralia.baselw.utils.BaseLog;
import com.talralia.baselw.utils.PreferenceUtils;
import com.talralia.baselw.utils.Utils;

// contains Shared Preferences for the application
// some common values
public class SettingsBase {

    public static final String GEN_IMAGES_KEY = "genimages";

    protected SharedPreferences mPrefs;

    protected Context mContext;

    protected ScreenSettings mScreenSettings;

    public void initialize(Context context, ScreenSettings screenSettings, SharedPreferences prefs){
        mContext = context;
        mScreenSettings = screenSettings;
        mPrefs = prefs;
    }

    /**
     * Returns 0 when no status bar height has been stored.
     */
    public int getStatusBarHeight(){
        return mPrefs.getInt("statusheight", 0);
    }

    // get if images are already generated
    public boolean hasAlreadyGeneratedImages(){
        // The default of -99 makes a never-saved key read as not generated. After an app update
        // the version code changes, so the images count as missing again until setImagesGenerated
        // stores the new code.
        int savedVersion =  PreferenceUtils.readInt(mPrefs,GEN_IMAGES_KEY, -99);
        int currentVersion =  Utils.getAppVersionCode(mContext);
        BaseLog.log("Generated Images Versions. Generated = "+savedVersion+" Current = "+currentVersion);
        return savedVersion == currentVersion;
    }

    public void setImagesGenerated(){
        int currentVersion =  Utils.getAppVersionCode(mContext);
        PreferenceUtils.saveInt(mPrefs, GEN_IMAGES_KEY, currentVersion);
    }

    public static final String UKEY = "112";
    public static final int UVALUE = 952;
}
