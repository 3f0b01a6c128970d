/*
 * Drives the wallpaper as the system's wallpaper host drives JackLWService, through WallpaperHost.
 * The host starts the service, advances time, sends touches and slides, broadcasts screen events,
 * toggles visibility and scrolls. The tests check the scene's layers, Jack's slide-in and float,
 * when lines are spoken, the icon bubble, receiver registration, parallax, the interstitial on
 * leaving, and the screen-off time. Shared state read back includes the Settings singleton, the
 * queue of started activities and the log.
 */
package com.talralia.jack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talralia.jack.activities.AppLiftActivity;
import com.talralia.jack.activities.ShowCaseActivity;
import com.talralia.jack.settings.Settings;
import com.talralia.jack.ui.SceneManager;

import org.andengine.entity.Entity;
import org.andengine.entity.shape.RectangularShape;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The wallpaper, driven as the wallpaper host drives JackLWService. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	private final WallpaperHost host = new WallpaperHost();

	/**
	 * Takes the next started intent, so a missing start fails on the null. NEW_TASK is required
	 * because the activity is started from outside an activity.
	 */
	private static void assertStarts(Class<?> activity) {
		Intent started = WallpaperHost.nextStarted();
		assertEquals(activity.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void startBuildsSceneJackSlidesInAndFloats() {
		host.start();
		List<Integer> layers = new ArrayList<Integer>();
		// Children are read in scene order, so the list gives each layer's z-index from back to
		// front.
		for (int i = 0; i < host.scene().getChildCount(); i++) {
			layers.add(host.scene().getChildByIndex(i).getZIndex());
		}
		// background, bubbles, a fish behind Jack, Jack, two fish in front, foreground, icon bubble
		assertEquals(Arrays.asList(0, 1, 2, 3, 4, 4, 5, 6), layers);
		RectangularShape jack = host.layer(SceneManager.LAYER_JACK);
		// Before the balloon joins, Jack has two children; the balloon makes three by 2.1 s.
		assertEquals("bottom and towel", 2, jack.getChildCount());
		assertTrue("starts above the screen", jack.getY() + jack.getHeight() < 0);
		host.waitFor(2.1f);
		assertEquals("the balloon joins Jack", 3, jack.getChildCount());
		// The y that centres Jack vertically. For example, a height of 800 and a Jack height of
		// 200 give 300.
		float middle = host.height / 2f - jack.getHeight() / 2f;
		float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
		// Forty samples 0.25 s apart cover 10 s. Jack must stay within 20 px of the middle and
		// move more than 1 px.
		for (int i = 0; i < 40; i++) {
			host.waitFor(0.25f);
			min = Math.min(min, jack.getY());
			max = Math.max(max, jack.getY());
		}
		assertTrue("floats near the middle: " + min + ".." + max, min > middle - 20 && max < middle + 20);
		assertTrue("moves while floating", max - min > 1);
		// Start records a registration time, so it is no longer -1.
		assertNotEquals(-1, Settings.getInstance().getRegisteredTime());
		assertTrue("tracking initialised", ShadowLog.getLogsForTag("GAv2").stream().anyMatch(
				l -> l.msg.equals("getTracker: " + host.service.getString(R.string.ga_trackingId))));
	}

	@Test
	public void touchOnJackSaysLinesSlideDoesNothingTalkingOffSilent() throws Exception {
		Map<String, String> lines = WallpaperHost.lines("line_");
		// Keys starting "line_40" are the enough-touch lines.
		Map<String, String> enough = WallpaperHost.lines("line_40");
		host.start().waitFor(10);
		for (int line = 1; line <= 3; line++) {
			List<String> first = host.touchJack();
			assertEquals(1, first.size());
			// Each loop starts, advances and clears one line with three touches. The third line
			// started is an enough-touch line.
			assertEquals(line == 3, enough.containsKey(first.get(0)));
			// A drag from the middle to the right edge is well over 20% of the width, so it counts
			// as a slide.
			host.slide(host.width / 2f, host.width - 1, host.height / 2f);
			assertEquals("a slide does nothing", first, host.texts());
			assertEquals(Collections.singletonList(lines.get(first.get(0))), host.touchJack());
			assertEquals(Collections.emptyList(), host.touchJack());
		}
		// With talking off, a touch on Jack shows nothing.
		host.prefs().edit().putBoolean(host.service.getString(R.string.settings_talking_key), false).commit();
		assertEquals(Collections.emptyList(), host.touchJack());
	}

	@Test
	public void touchedIconBubbleSpinsSpeedsUpAndOpensBuyScreen() {
		host.start().waitFor(4);
		RectangularShape bubble = host.layer(SceneManager.LAYER_ICON_BUBBLE);
		assertTrue(bubble.isVisible());
		float y = bubble.getY();
		// Touches the bubble's centre, taken from its position before it speeds up.
		host.touch(bubble.getX() + bubble.getWidth() / 2, y + bubble.getHeight() / 2);
		host.waitFor(0.3f);
		assertNotEquals(0f, ((Entity) bubble).getRotation(), 0f);
		// A drop in y means the bubble rises; it must climb more than 60 px in 0.3 s.
		assertTrue("speeds up", y - bubble.getY() > 60);
		// The buy screen opens only once the bubble is gone, about a second later.
		assertNull(WallpaperHost.nextStarted());
		host.waitFor(1);
		assertFalse(bubble.isVisible());
		assertStarts(ShowCaseActivity.class);
	}

	@Test
	public void screenOnAndUnlockPerTalkMode() throws Exception {
		Map<String, String> lines = WallpaperHost.lines("line_");
		host.start().waitFor(10);
		// In the default talk mode, unlocking says nothing, while screen-on starts a line after
		// about 2 s (none at 1.9 s, one at 2.1 s).
		host.broadcast(Intent.ACTION_USER_PRESENT);
		assertEquals("talk mode screen on", Collections.emptyList(), host.texts());
		host.broadcast(Intent.ACTION_SCREEN_ON);
		host.waitFor(1.9f);
		assertEquals(Collections.emptyList(), host.texts());
		host.waitFor(0.2f);
		assertTrue(lines.containsKey(host.texts().get(0)));
		// Event mode "1" swaps the rules: screen-on cuts the current line and starts none, while
		// unlocking starts one at once.
		host.prefs().edit().putString(host.service.getString(R.string.settings_event_mode_key), "1").commit();
		host.broadcast(Intent.ACTION_SCREEN_ON);
		assertEquals("screen on cuts the line", Collections.emptyList(), host.texts());
		host.waitFor(3);
		assertEquals(Collections.emptyList(), host.texts());
		host.broadcast(Intent.ACTION_USER_PRESENT);
		assertTrue(lines.containsKey(host.texts().get(0)));
		// A new engine builds a new scene: the old one stops listening, and all do once the service goes.
		host.service.onCreateEngine().onSurfaceCreated(null);
		// Only one screen-on receiver stays registered after a second engine builds its scene.
		assertEquals(1, shadowOf(host.service.getApplication()).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_ON)).size());
		host.service.onDestroy();
		assertFalse(shadowOf(host.service.getApplication()).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_ON)));
	}

	@Test
	public void scrollMovesCameraAndWithParallaxTheForeground() {
		host.start();
		RectangularShape foreground = host.layer(SceneManager.LAYER_FG);
		host.scroll(0.5f);
		// At offset 0.5 the camera's centre x equals one screen width.
		assertEquals(host.width, host.service.getEngine().getCamera().getCenterX(), 0.01f);
		assertEquals("parallax is off", 0, foreground.getX(), 0f);
		// Commit, then idle, so the preference listener has run before the clone is checked.
		host.prefs().edit().putBoolean(host.service.getString(R.string.settings_parallax_key), true).commit();
		host.idle();
		assertTrue("the mirrored clone shows", foreground.getChildByIndex(0).isVisible());
		host.scroll(0.25f);
		// With parallax on, the foreground x is -offset times its width: -0.25 * width here.
		assertEquals(-0.25f * foreground.getWidth(), foreground.getX(), 0.01f);
	}

	@Test
	public void afterSlideInJackTalksAboutBeauty() throws Exception {
		host.start().waitFor(1.9f);
		assertEquals(Collections.emptyList(), host.texts());
		host.waitFor(0.2f);
		// Keys starting "line_3" are the beauty lines; the first one arrives between 1.9 s and 2.1
		// s.
		assertTrue(WallpaperHost.lines("line_3").containsKey(host.texts().get(0)));
	}

	@Test
	public void leavingOpensTheInterstitial() {
		host.start().waitFor(1);
		assertNull(WallpaperHost.nextStarted());
		host.leave();
		assertStarts(AppLiftActivity.class);
		// The interstitial screen asks the ad service for its ad and closes at once.
		assertTrue(Robolectric.buildActivity(AppLiftActivity.class).create().get().isFinishing());
	}

	@Test
	public void pauseRecordsScreenOffAndResumeResetsTouches() throws Exception {
		Map<String, String> enough = WallpaperHost.lines("line_40");
		host.start().waitFor(10);
		for (int line = 1; line <= 5; line++) {
			assertEquals(line == 5, enough.containsKey(host.touchJack().get(0)));
			host.touchJack();
			host.touchJack();
			if (line == 2) {
				host.waitFor(1);
				// Taken before the pause, so the recorded screen-off time must lie between this
				// and now.
				long before = System.currentTimeMillis();
				host.visible(false);
				long off = Settings.getInstance().getLastTimeScreenOff();
				assertTrue(before + " <= " + off, before <= off && off <= System.currentTimeMillis());
				host.visible(true);
			}
		}
	}
}
