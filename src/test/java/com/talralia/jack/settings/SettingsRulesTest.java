package com.talralia.jack.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageView;

import com.talralia.jack.R;
import com.talralia.jack.activities.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The rules under the settings: day time and the one-time flags. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {

	private final Application mApp = RuntimeEnvironment.getApplication();
	private final SharedPreferences mPrefs = mApp.getSharedPreferences("sparkyshared", 0);

	private Settings settings() {
		Settings settings = new Settings();
		settings.initialize(mApp, null, mPrefs);
		return settings;
	}

	/**
	 * Calendar reads the real wall clock (Robolectric's SystemClock.setCurrentTimeMillis does not
	 * reach it), so the hour is chosen with the default time zone: half past the given hour, now.
	 */
	private static int dayTimeAt(Settings settings, int hour) {
		long day = 24 * 3600000L;
		long offset = Math.floorMod(hour * 3600000L + 1800000L - System.currentTimeMillis(), day);
		if (offset >= day / 2) {
			offset -= day;
		}
		TimeZone.setDefault(new SimpleTimeZone((int) offset, "test"));
		return settings.getCurrentDayTime();
	}

	@Test
	public void dayTimeHourBoundaries() {
		TimeZone saved = TimeZone.getDefault();
		try {
			Settings s = settings();
			assertEquals(Settings.TIME_NIGHT, dayTimeAt(s, 4));
			assertEquals(Settings.TIME_MORNING, dayTimeAt(s, 5));
			assertEquals(Settings.TIME_MORNING, dayTimeAt(s, 8));
			assertEquals(Settings.TIME_DAY, dayTimeAt(s, 9));
			assertEquals(Settings.TIME_DAY, dayTimeAt(s, 22));
			assertEquals(Settings.TIME_NIGHT, dayTimeAt(s, 23));
		} finally {
			TimeZone.setDefault(saved);
		}
	}

	/**
	 * isFirstTime is true once, for any Settings over the same preferences; after its first opening
	 * the settings screen shows no promo and a banner whose click opens that banner's own store page.
	 */
	@Test
	public void firstTimeFlagsAreOneTime() {
		assertTrue(settings().isFirstTime());
		assertFalse(settings().isFirstTime());

		mPrefs.edit().putBoolean("settingsFirst", false).commit();
		Map<Integer, String> links = Map.of(R.drawable.bannersurreal, "com.talralia.surreal",
				R.drawable.bannersweet, "com.talralia.sweetspot", R.drawable.bannerspacefun, "com.talralia.stars",
				R.drawable.bannerxmas, "com.talralia.xmasview", R.drawable.bannerwhale, "com.talralia.whaleisland");
		SettingsActivity a = Robolectric.setupActivity(SettingsActivity.class);
		assertNull("no promo", next());
		ImageView banner = (ImageView) a.findViewById(R.id.imageViewBanner);
		banner.performClick();
		String link = "market://details?id=" + links.get(shadowOf(banner.getDrawable()).getCreatedFromResId());
		assertEquals(link, next().getDataString());
	}

	private static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
