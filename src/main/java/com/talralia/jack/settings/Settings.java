/*
 * Keeps the wallpaper's settings as one shared instance that getInstance creates on first use.
 * Most getters and setters read and write SharedPreferences through PreferenceUtils, using mPrefs
 * and, for resource-named keys, mContext, both from SettingsBase. The horizontal offset and last
 * screen-off time live only in memory and are lost when the process ends. The time-of-day check
 * maps the device's current hour onto three bands.
 */
package com.talralia.jack.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.talralia.baselw.settings.ScreenSettings;
import com.talralia.baselw.settings.SettingsBase;
import com.talralia.baselw.utils.PreferenceUtils;
import com.talralia.jack.R;

import java.util.Calendar;

public class Settings extends SettingsBase {

	/**
	 * getInstance fills this on its first call and hands out the same object after that. The
	 * public constructor can still make other instances that this field does not track.
	 */
	public static Settings instance = null;
	public static final String DEFAULT_MODE_TALK = "0";
	public static boolean DEBUG = false;
	/**
	 * These match the numbers that getTalkMode parses from the stored string.
	 */
	public static final int MODE_TALK_SCREEN_ON = 0;
	public static final int MODE_TALK_UNLOCK = 1;
	public static boolean BILLING = false;
	public static final int MAX_JACK_TOUCHES_TO_BECOME_ANGRY = 3;

	public static final int TIME_DAY = 1;
	public static final int TIME_MORNING = 0;
	public static final int TIME_NIGHT = 2;

	/**
	 * Hour bounds for getCurrentDayTime. The start hours are inclusive and MORNING_END is
	 * exclusive.
	 */
	private static final int MORNING_END = 9;
	private static final int MORNING_START = 5;
	private static final int NIGHT_START = 22;

	public static final int CHARACTER_DEFAULT = 0;
	public static final int CHARACTER_HAIR = 1;
	public static final int CHARACTER_MASK = 2;
	public static final int CHARACTER_ROBE = 3;
	public static final int CHARACTER_SHAMPOO = 4;
	
	public static final int CHARACTER_MAKEUP = 5;

	public static Settings getInstance() {
		if (instance == null) {
			instance = new Settings();
		}

		return instance;
	}

	private float mXOffset;
	private long mLastTimeScreenOff;
	
	public Settings() {
		mXOffset = 0f;
	}
	
	@Override
	public void initialize(Context context, ScreenSettings screenSettings, SharedPreferences prefs) {
		super.initialize(context, screenSettings, prefs);
		// Seeds the screen-off time with the time of initialization, so getLastTimeScreenOff has a
		// value before updateLastTimeScreenOff is first called.
		mLastTimeScreenOff = System.currentTimeMillis();
	}
	
	/**
	 * Returns the id of the currently selected character.
	 */
	public int getCurrentCharacter() {
		return PreferenceUtils.readInt(mPrefs, "char", 0);
	}

	public void saveCharacter(int model) {
		PreferenceUtils.saveInt(mPrefs, "char", model);
	}

	public boolean getBubblesEnabled() {
		return PreferenceUtils.readBoolean(mPrefs,
				mContext.getString(R.string.settings_bubbles_key), true);
	}

	public boolean getTalkingEnabled() {
		return PreferenceUtils.readBoolean(mPrefs,
				mContext.getString(R.string.settings_talking_key), true);
	}

	public boolean isParallaxOn() {
		return PreferenceUtils.readBoolean(mPrefs,
				mContext.getString(R.string.settings_parallax_key), false);
	}

	public void setParallax(boolean value) {
		PreferenceUtils.saveBoolean(mPrefs,
				mContext.getString(R.string.settings_parallax_key), value);
	}

	public void registerStartTime() {
		long now = System.currentTimeMillis();
		PreferenceUtils.saveLong(mPrefs, "rtime", now);
	}

	public long getRegisteredTime() {
		// Returns -1 if registerStartTime has never run.
		return PreferenceUtils.readLong(mPrefs, "rtime", -1);
	}

	public void setXOffset(float xOffset) {
		mXOffset = xOffset;
	}

	public float getXOffset() {
		return mXOffset;
	}

	/**
	 * Returns the talking mode according to the settings options. Two values: 0
	 * - Talk on screen on 1 - Talk on screen unlock
	 */
	public int getTalkMode() {
		String s = PreferenceUtils.readString(mPrefs,
				mContext.getString(R.string.settings_event_mode_key), DEFAULT_MODE_TALK);
		// Parses the stored string. A value that is not numeric throws NumberFormatException.
		return Integer.valueOf(s);
	}
	
	public void updateLastTimeScreenOff() {
		mLastTimeScreenOff = System.currentTimeMillis();
	}
	
	public long getLastTimeScreenOff() {
		return mLastTimeScreenOff;
	}

	public int getCurrentDayTime() {

		int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		
		// Hours 5 to 8 give morning. Hours 9 to 22 give day, because the second test uses <= and
		// so includes 22:00–22:59. Hours 23 and 0 to 4 give night. For example, 04:30 has hour 4
		// and falls through to TIME_NIGHT.
		if (currentHour >= MORNING_START && currentHour < MORNING_END) {
			return TIME_MORNING;
		} else if (currentHour <= NIGHT_START && currentHour >= MORNING_START) {
			return TIME_DAY;
		} else {
			return TIME_NIGHT;
		}
	}

	public boolean isFirstTime() {
		// Reading the flag also clears it. Only the first call ever returns true, and every later
		// call returns false.
		boolean ret = PreferenceUtils.readBoolean(mPrefs, "firsttime", true);
		if (ret) {
			PreferenceUtils.saveBoolean(mPrefs, "firsttime", false);
		}
		return ret;
	}

	public int getAppMode() {
		// Defaults to 0 when the key was never saved.
		return PreferenceUtils.readInt(mPrefs, "112", 0);
	}

	public String getProductID() {
		return "unlock2";
	}
}
