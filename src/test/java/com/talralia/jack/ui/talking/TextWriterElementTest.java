/*
 * Drives a TextWriterElement through one JackLine under Robolectric by advancing the main looper's
 * clock, which runs both the writer's Handler and the stub engine's update loop, since that loop
 * also ticks on the main looper. The test checks four things: the first text shows and moves
 * right, a line written while one is showing is not taken, the second text appears about 2 s later
 * and moves left, and both texts hide before a new line is accepted.
 */
package com.talralia.jack.ui.talking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talralia.baselw.settings.ScreenSettings;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TextWriterElementTest {

	private static void waitFor(long millis) {
		// idleFor moves the clock forward and runs every task due by then, so the engine's 16 ms
		// update ticks and anything posted to the writer's Handler run in time order.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The first text slides in from the left, the second from the right 2 s later, then both hide. */
	@Test
	public void writesTwoSlidingTexts() {
		Context context = RuntimeEnvironment.getApplication();
		Engine engine = new Engine(new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
				new FillResolutionPolicy(), new Camera(0, 0, 320, 470)));
		Scene scene = new Scene();
		engine.setScene(scene);
		TextWriterElement writer = new TextWriterElement(context, engine, new ScreenSettings(context),
				new Handler(Looper.getMainLooper()), 5);
		writer.loadResources(0);
		writer.startElement();
		// startElement attaches exactly two Text entities; they are read by index, and later
		// checks rely on index 0 being the first text and index 1 the second.
		assertEquals(2, scene.getChildCount());
		Text first = (Text) scene.getChildByIndex(0);
		Text second = (Text) scene.getChildByIndex(1);
		// The engine starts only after the scene is filled, so the first tick falls inside the
		// first waitFor.
		engine.start();

		writer.writeText(new JackLine(0, "Hello there", "Nice water", 3, 2));
		// This call comes while the first line is still showing; the later checks on both texts
		// show its strings were never used.
		writer.writeText(new JackLine(1, "Dropped", "while busy", 3, 2));
		assertEquals("Hello there", first.getText().toString());
		assertTrue(first.isVisible());
		assertFalse(second.isVisible());
		// No tick has run yet, so this is the starting x before any movement.
		float firstStart = first.getX();
		waitFor(1000);
		assertTrue(first.getX() > firstStart);
		assertFalse(second.isVisible());

		waitFor(1100); // 2.1 s: the second text enters from the right
		assertTrue(second.isVisible());
		assertEquals("Nice water", second.getText().toString());
		float secondStart = second.getX();
		waitFor(1000);
		assertTrue(second.getX() < secondStart);
		assertTrue(first.isVisible());

		waitFor(1000); // 4.1 s: the first text is gone
		assertFalse(first.isVisible());
		assertTrue(second.isVisible());
		waitFor(2000); // 6.1 s: the line has ended and a new one is taken
		assertFalse(second.isVisible());
		// The empty second string is not checked; only the first text matters here.
		writer.writeText(new JackLine(2, "Again", "", 3, 2));
		assertEquals("Again", first.getText().toString());
		assertTrue(first.isVisible());
	}
}
