package com.talralia.jack.ui.talking;

import android.content.Context;
import android.util.SparseArray;

import com.talralia.jack.settings.Settings;

/**
 * Gives the system-event, beauty and observation lines that suit this moment. The rule: a line
 * suits while the time of day (Settings.getCurrentDayTime(): morning 0, day 1, night 2) is not past
 * the line's last value, so a 2 suits at any hour, a 1 from 5:00 to 22:59 and a 0 in the morning
 * only. A system-event line, which Jack says when the screen comes back on, also needs the screen
 * to have been off (since Settings.getLastTimeScreenOff()) at least its third value in hours.
 * Every group has lines marked 2, so beauty and observation lines always suit, and system-event
 * lines suit once the screen was off 3 hours.
 */
public class AILineSelector {

	private static final long HOUR_MILLIS = 60 * 60 * 1000;

	private final JackLineDB mJackLineDB;

	public AILineSelector(JackLineDB jackLineDB, Context context) {
		mJackLineDB = jackLineDB;
	}

	public SparseArray<JackLine> getSuitableSystemElements() {
		return getSuitableElements(JackLineDB.CAT_SYSTEM_EVENT, true);
	}

	public SparseArray<JackLine> getSuitableBeautyElements() {
		return getSuitableElements(JackLineDB.CAT_BEAUTY, false);
	}

	public SparseArray<JackLine> getSuitableObservationElements() {
		return getSuitableElements(JackLineDB.CAT_OBSERVATION, false);
	}

	private SparseArray<JackLine> getSuitableElements(int category, boolean needsScreenOff) {
		final Settings settings = Settings.getInstance();
		final int dayTime = settings.getCurrentDayTime();
		final long hoursOff = (System.currentTimeMillis() - settings.getLastTimeScreenOff()) / HOUR_MILLIS;
		final SparseArray<JackLine> lines = mJackLineDB.getLinesArray(category);
		final SparseArray<JackLine> suitable = new SparseArray<JackLine>();

		for (int i = 0; i < lines.size(); i++) {
			final JackLine line = lines.valueAt(i);
			if (dayTime <= line.getLatestDayTime() && (!needsScreenOff || hoursOff >= line.getHoursOff())) {
				suitable.put(lines.keyAt(i), line);
			}
		}
		return suitable;
	}
}
