package com.talralia.jack.ui.talking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;

import com.talralia.jack.settings.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class LineManagerTest {

	private static final long HOUR = 3600000L;
	private final TimeZone mZone = TimeZone.getDefault();
	private static final Set<String> UK_LINES = Set.of("I miss the Olympics so much...", "My agent just called me...",
			"I am trying to get a place on River Thames...", "Trying to call my friends for...", "A dream:");
	private Context mContext;

	@Before
	public void setUp() {
		mContext = RuntimeEnvironment.getApplication();
		Settings.instance = null; // a fresh Settings: the screen has been off since time 0
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(mZone);
	}

	/** First texts of the resource lines from..to (line_NNN_A), those the project ships. */
	private Set<String> texts(int from, int to) {
		Resources res = mContext.getResources();
		Set<String> set = new HashSet<String>();
		for (int id = from; id <= to; id++) {
			int resId = res.getIdentifier(String.format("line_%03d_A", id), "string", mContext.getPackageName());
			if (resId != 0) set.add(res.getString(resId));
		}
		return set;
	}

	/** Sets the default time zone so that the wall clock reads hour:30 now. */
	private static void clockAt(int hour) {
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		long ofDay = utc.get(Calendar.HOUR_OF_DAY) * HOUR + utc.get(Calendar.MINUTE) * 60000L;
		long offset = Math.floorMod(hour * HOUR + HOUR / 2 - ofDay, 24 * HOUR);
		TimeZone.setDefault(new SimpleTimeZone((int) (offset > 12 * HOUR ? offset - 24 * HOUR : offset), "T"));
	}

	private static void assertKeys(List<Integer> expected, android.util.SparseArray<JackLine> lines) {
		Set<Integer> keys = new HashSet<Integer>();
		for (int i = 0; i < lines.size(); i++) keys.add(lines.keyAt(i));
		assertEquals(new HashSet<Integer>(expected), keys);
	}

	private static void assertDrawnFrom(Set<String> texts, JackLine line) {
		assertNotNull(line);
		assertTrue(line.getText1(), texts.contains(line.getText1()));
	}

	/**
	 * Each category a flag asks for is drawn from (country by the lower-case locale
	 * country; never the paid build's thanks line); a system-event line that suits (screen off 3 h
	 * or more) takes the draw alone.
	 */
	@Test
	public void picksALine() {
		RuntimeEnvironment.setQualifiers("en-rGB");
		LineManager manager = new LineManager(mContext);
		for (int i = 0; i < 30; i++) {
			assertDrawnFrom(texts(101, 125), manager.sortJackLine(true, true, true, true, true));
		}
		Settings.getInstance().updateLastTimeScreenOff();
		Set<String> general = texts(0, 33);
		general.remove(texts(16, 16).iterator().next());
		for (int i = 0; i < 1000; i++) {
			assertDrawnFrom(general, manager.sortJackLine(false, true, true, false, false));
		}
		assertDrawnFrom(texts(301, 312), manager.sortJackLine(true, false, false, false, false));
		assertDrawnFrom(texts(201, 212), manager.sortJackLine(false, false, false, true, false));
		assertDrawnFrom(UK_LINES, manager.sortJackLine(false, false, false, false, true));
	}

	/** The day-time rule for every category; system-event lines also by the time the screen was off. */
	@Test
	public void suitableLinesByDayTimeAndScreenOff() {
		AILineSelector selector = new AILineSelector(new JackLineDB(mContext.getResources()), mContext);
		clockAt(12);
		Settings.getInstance().updateLastTimeScreenOff(); // the screen was off for less than 3 h
		assertEquals(0, selector.getSuitableSystemElements().size());
		Settings.instance = null;
		assertEquals(25, selector.getSuitableSystemElements().size());
		clockAt(23);
		assertKeys(Arrays.asList(101, 102, 103, 104, 105, 106, 109, 111, 112, 114, 115, 116, 118, 119, 124, 125),
				selector.getSuitableSystemElements());
		assertKeys(Arrays.asList(301, 303, 305, 307, 309, 311), selector.getSuitableBeautyElements());
		assertKeys(Arrays.asList(205, 206, 207, 210, 211), selector.getSuitableObservationElements());
		clockAt(6);
		assertEquals(12, selector.getSuitableBeautyElements().size());
		assertEquals(12, selector.getSuitableObservationElements().size());
	}

	/** An unknown country and an empty draw give null. */
	@Test
	public void countryLinesAndEmptyDraws() {
		assertNull(new LineManager(mContext).sortJackLine(false, false, false, false, false));
		RuntimeEnvironment.setQualifiers("fr-rFR");
		assertNull(new LineManager(mContext).sortJackLine(false, false, false, false, true));
	}

	/** The enough-touch draw takes only lines 401-407, whatever the system lines. */
	@Test
	public void enoughTouchDraw() {
		LineManager manager = new LineManager(mContext);
		Set<String> enough = texts(401, 407);
		assertEquals(7, enough.size());
		Set<String> drawn = new HashSet<String>();
		for (int i = 0; i < 200; i++) {
			drawn.add(manager.sortEnoughTouchLine().getText1());
		}
		assertEquals(enough, drawn);
	}
}
