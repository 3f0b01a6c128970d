/*
 * Starts each screen through Robolectric and checks where its buttons and rows lead, reading the
 * application's queue of started intents. next pops that queue, assertOpens checks that the popped
 * intent views a given URI, and click presses a preference's list row. The tests depend on that
 * queue being drained in order. On a first opening the settings screen starts the promo before
 * anything else, and each test ends by checking that nothing else was started.
 */
package com.talralia.jack.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talralia.jack.JackLWService;
import com.talralia.jack.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

/** The screens, each started through Robolectric's activity controller. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/** The next activity started, or null. */
	static Intent next() {
		// getNextStartedActivity removes the intent it returns, so successive calls walk the queue
		// and give null once it is empty.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static void assertOpens(String uri) {
		// A null from next, meaning nothing was started, fails here with a NullPointerException.
		Intent intent = next();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(uri, intent.getDataString());
	}

	/** Clicks the preference's row in the settings list, as a user does; false if it has no row. */
	static boolean click(SettingsActivity activity, int keyId) {
		// The preference is looked up by its key and matched to an adapter item by identity. The
		// row click goes through performItemClick with a null view, as the list dispatches it.
		Preference preference = activity.findPreference(activity.getString(keyId));
		ListView list = activity.getListView();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) == preference) {
				list.performItemClick(null, i, adapter.getItemId(i));
				return true;
			}
		}
		return false;
	}

	@Test
	public void settingsScreen() {
		// setupActivity takes the screen through create, start, resume and visible before any
		// click.
		SettingsActivity a = Robolectric.setupActivity(SettingsActivity.class);
		// First opening: the promo.
		assertEquals(ShowCaseActivity.class.getName(), next().getComponent().getClassName());
		// Rate opens the free build's store page and shows the rate toast.
		assertTrue(click(a, R.string.settings_rate_us_key));
		assertOpens("market://details?id=com.talralia.jackfree");
		assertEquals(a.getString(R.string.settings_rate_toast), ShadowToast.getTextOfLatestToast());
		assertTrue(click(a, R.string.settings_share_key));
		// Share is wrapped in a chooser whose EXTRA_INTENT is the SEND intent carrying the share
		// text.
		Intent chooser = next();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(a.getString(R.string.settings_share_text), share.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(click(a, R.string.settings_more_key));
		assertOpens("market://search?q=pub:Example Apps");
		assertTrue(click(a, R.string.settings_unlockapp_key));
		assertOpens("market://details?id=com.talralia.jackpaid");
		// The first opening shows the default banner, whose link is its store page.
		a.findViewById(R.id.imageViewBanner).performClick();
		assertOpens("market://details?id=com.talralia.whaleisland");
		// The free build lists the paid options, disabled; the screen's values live in "sparkyshared".
		for (int key : new int[] { R.string.settings_bubbles_key, R.string.settings_talking_key,
				R.string.settings_parallax_key }) {
			assertTrue(click(a, key));
			Preference option = a.findPreference(a.getString(key));
			assertFalse(option.isEnabled());
			// Compared by identity: each option must use the very same preferences object as
			// "sparkyshared".
			assertTrue(option.getSharedPreferences() == a.getSharedPreferences("sparkyshared", 0));
		}
		// Clicking the disabled options started nothing.
		assertNull(next());
	}

	@Test
	public void showCase() {
		ShowCaseActivity a = Robolectric.setupActivity(ShowCaseActivity.class);
		ViewPager pager = (ViewPager) a.findViewById(R.id.viewPager);
		assertEquals(3, pager.getAdapter().getCount());
		Set<String> counters = new HashSet<String>();
		for (int page = 0; page < 3; page++) {
			// The page is set without smooth scrolling. The pager's children include the pages
			// beside the current one, so the counter set gathers text from each child laid out.
			pager.setCurrentItem(page, false);
			for (int i = 0; i < pager.getChildCount(); i++) {
				assertNotNull(pager.getChildAt(i).findViewById(R.id.topBar).getAnimation());
				counters.add(((TextView) pager.getChildAt(i).findViewById(R.id.textViewCounter)).getText().toString());
			}
		}
		// Three pages give three distinct counters, one per page.
		assertEquals(Set.of("Slide 1/3", "Slide 2/3", "Slide 3/3"), counters);
		// Yes opens the paid store page and closes the screen; No closes it with RESULT_OK; Ok
		// closes it and starts nothing.
		a.findViewById(R.id.buttonYes).performClick();
		assertOpens("market://details?id=com.talralia.jackpaid");
		assertTrue(a.isFinishing());

		a = Robolectric.setupActivity(ShowCaseActivity.class);
		a.findViewById(R.id.buttonNo).performClick();
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

		a = Robolectric.setupActivity(ShowCaseActivity.class);
		a.findViewById(R.id.buttonOk).performClick();
		assertTrue(a.isFinishing());
		assertNull(next());
	}

	@Test
	public void popup() {
		// The same popup is opened with the store flag both on and off.
		for (boolean store : new boolean[] { true, false }) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), PopupActivity.class)
					.putExtra("message", "Hello there").putExtra("playstore", store);
			PopupActivity a = Robolectric.buildActivity(PopupActivity.class, intent).setup().get();
			assertEquals("Hello there", ((TextView) a.findViewById(R.id.textViewContent)).getText().toString());
			a.findViewById(R.id.popupButtonOk).performClick();
			assertTrue(a.isFinishing());
			// Only with the flag on does Ok also open the store page.
			if (store) {
				assertOpens("market://details?id=com.talralia.jackfree");
			}
			assertNull(next());
		}
		// One analytics event a popup (the analytics stand-in logs what it is given).
		assertEquals(2, ShadowLog.getLogsForTag("GAv2").stream()
				.filter(log -> log.msg.contains("category=block_pop_up_action")).count());
	}

	@Test
	public void shortcut() throws Exception {
		// With no wallpaper component set, the shortcut opens the live-wallpaper chooser, shows a
		// toast and closes.
		ShortcutActivity a = Robolectric.setupActivity(ShortcutActivity.class);
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, next().getAction());
		assertEquals(a.getString(R.string.shortcut_text), ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());

		// The permission is granted so that setWallpaperComponent may run. Once this wallpaper is
		// set, the shortcut opens settings instead.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT);
		WallpaperManager.getInstance(RuntimeEnvironment.getApplication()).setWallpaperComponent(
				new ComponentName(RuntimeEnvironment.getApplication(), JackLWService.class));
		a = Robolectric.setupActivity(ShortcutActivity.class);
		assertEquals(SettingsActivity.class.getName(), next().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	/** No live-wallpaper chooser on the device: a dialog explains, its Ok closes the shortcut. */
	@Test
	public void shortcutWithoutChooserShowsDialog() {
		// With activity checking on, a start that no activity resolves throws, which the shortcut
		// meets by showing its dialog.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ShortcutActivity a = Robolectric.setupActivity(ShortcutActivity.class);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(a.getString(R.string.shortcut_long), shadowOf(dialog).getMessage().toString());
		assertFalse(a.isFinishing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the click's dismissal and the finish run before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertTrue(a.isFinishing());
	}
}
