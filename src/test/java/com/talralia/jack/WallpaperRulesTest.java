/*
 * Checks rules of the live wallpaper through a WallpaperHost that starts the service, advances
 * scene time and feeds in touches, slides, scrolls and preference changes. Each test starts the
 * host first, then reads the result back from the scene's layers or the texts shown on Jack. The
 * rules covered are the text writer accepting one line at a time, a slide of up to 20% of the
 * width counting as a touch, parallax being switched on and off, and a hidden icon bubble opening
 * nothing.
 */
package com.talralia.jack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talralia.baselw.settings.ScreenSettings;
import com.talralia.jack.ui.SceneManager;
import com.talralia.jack.ui.talking.JackLine;
import com.talralia.jack.ui.talking.TextWriterElementAlt;

import org.andengine.entity.Entity;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The rules the wallpaper rests on. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperRulesTest {

	private final WallpaperHost host = new WallpaperHost();

	/**
	 * Commits the boolean under the key read from the string resource, then idles the host so the
	 * change has taken effect before the caller asserts.
	 */
	private void setPreference(int key, boolean value) {
		host.prefs().edit().putBoolean(host.service.getString(key), value).commit();
		host.idle();
	}

	@Test
	public void textWriterShowsOneLineAtATimeAndSkipsOnTouch() {
		host.start();
		// The writer is built on its own, outside a running scene; loadResources and startElement
		// come before any writeText.
		TextWriterElementAlt writer = new TextWriterElementAlt(host.service, host.service.getEngine(),
				new ScreenSettings(host.service), null, SceneManager.LAYER_TEXT);
		writer.loadResources(0);
		writer.startElement();
		Sprite jack = new Sprite(0, 0, 100, 100, null, null);
		writer.setJackSprite(jack);
		assertTrue(writer.writeText(new JackLine(0, "one", "two", 0, 0)));
		// A line offered while another shows is refused and dropped rather than queued: "three"
		// never appears below.
		assertFalse("a line while one shows", writer.writeText(new JackLine(0, "three", "four", 0, 0)));
		// Timing traced here: "one" shows at 0.1 s, "two" has replaced it by 3.6 s, and both are
		// gone by 7.1 s.
		host.waitFor(0.1f);
		assertEquals(Arrays.asList("one"), WallpaperHost.texts(jack));
		host.waitFor(3.5f);
		assertEquals(Arrays.asList("two"), WallpaperHost.texts(jack));
		host.waitFor(3.5f);
		assertEquals(Collections.emptyList(), WallpaperHost.texts(jack));
		assertTrue(writer.writeText(new JackLine(0, "five", "six", 0, 0)));
		// The first touch jumps to the second text, and the next touch clears the line.
		writer.processTouch();
		assertEquals("a touch skips", Arrays.asList("six"), WallpaperHost.texts(jack));
		writer.processTouch();
		assertEquals(Collections.emptyList(), WallpaperHost.texts(jack));
		// With an empty second text, a touch on the first text ends the line instead of showing an
		// empty text.
		assertTrue(writer.writeText(new JackLine(0, "seven", "", 0, 0)));
		writer.processTouch();
		assertEquals("no second text", Collections.emptyList(), WallpaperHost.texts(jack));
		assertTrue(writer.writeText(new JackLine(0, "eight", "", 0, 0)));
		host.waitFor(4);
		assertEquals(Collections.emptyList(), WallpaperHost.texts(jack));
	}

	@Test
	public void sceneTouchRules() throws Exception {
		// Used as a map from a line's first text to its second text, as the last assertion shows.
		Map<String, String> lines = WallpaperHost.lines("line_");
		host.start().waitFor(10);
		// For a 480-pixel width, slide is 96: a 97-pixel drag is ignored, while a 96-pixel drag
		// counts as a touch.
		float x = host.width / 2f, y = host.height / 2f, slide = host.width * 0.2f;
		List<String> first = host.touchJack();
		host.slide(x, x + slide + 1, y);
		assertEquals("a slide past 20% of the width does nothing", first, host.texts());
		host.slide(x, x + slide, y);
		List<String> second = host.texts();
		assertEquals("a shorter slide is a touch", 1, second.size());
		// The short slide moved on to the line's second text, so the shown text changed.
		assertFalse(first.equals(second));
		host.touchJack();
		assertEquals(Collections.emptyList(), host.texts());
		String third = host.touchJack().get(0);
		// A touch near the bottom-left corner, away from Jack, still advances the third line to
		// its second text.
		host.touch(10, host.height - 10);
		assertEquals("a touch beside Jack skips too", Arrays.asList(lines.get(third)), host.texts());
	}

	@Test
	public void foregroundParallaxOnAndOff() {
		host.start();
		RectangularShape foreground = host.layer(SceneManager.LAYER_FG);
		// The offset is set while parallax is off, so turning it on must place the foreground at
		// the offset already reached.
		host.scroll(0.5f);
		setPreference(R.string.settings_parallax_key, true);
		assertEquals("on: placed at the current offset", -0.5f * foreground.getWidth(), foreground.getX(), 0.01f);
		setPreference(R.string.settings_parallax_key, false);
		assertEquals(0, foreground.getX(), 0f);
		// Child 0 is the foreground's clone, which hides while parallax is off.
		assertFalse("the clone hides", foreground.getChildByIndex(0).isVisible());
		host.scroll(0.75f);
		assertEquals("off: stays", 0, foreground.getX(), 0f);
		setPreference(R.string.settings_parallax_key, true);
		// Turning parallax on again reuses the one clone rather than adding another.
		assertEquals("one clone", 1, foreground.getChildCount());
		assertTrue(foreground.getChildByIndex(0).isVisible());
	}

	@Test
	public void buyScreenOnlyFromATouchedVisibleIconBubble() {
		host.start().waitFor(12); // the first bubble rose from 2 s to 11 s
		RectangularShape bubble = host.layer(SceneManager.LAYER_ICON_BUBBLE);
		assertNull("an untouched bubble opens nothing", WallpaperHost.nextStarted());
		// Four seconds after bubbles are switched off, the bubble is hidden.
		setPreference(R.string.settings_bubbles_key, false);
		host.waitFor(4);
		assertFalse("bubbles off: hidden", bubble.isVisible());
		host.touch(bubble.getX() + bubble.getWidth() / 2, bubble.getY() + bubble.getHeight() / 2);
		host.waitFor(0.3f);
		// A visible bubble spins when touched, so a rotation of 0 means the touch was ignored.
		assertEquals("a hidden bubble ignores touches", 0, ((Entity) bubble).getRotation(), 0f);
		host.waitFor(10);
		assertNull(WallpaperHost.nextStarted());
	}
}
