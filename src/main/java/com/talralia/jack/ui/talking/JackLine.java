package com.talralia.jack.ui.talking;

/**
 * One line Jack can say: a first text, then a second one, shown in turn in the balloon. The ID is
 * the line's key in JackLineDB and is not kept here. AILineSelector reads the two other values
 * (see its rule).
 */
public class JackLine {

	private final String mText1;
	private final String mText2;
	private final int mHoursOff;
	private final int mLatestDayTime;

	/**
	 * hoursOff: the hours the screen must have been off before a system-event line suits.
	 * latestDayTime: the last Settings.TIME_ value (morning 0, day 1, night 2) at which the line
	 * suits.
	 */
	public JackLine(int id, String text1, String text2, int hoursOff, int latestDayTime) {
		mText1 = text1;
		mText2 = text2;
		mHoursOff = hoursOff;
		mLatestDayTime = latestDayTime;
	}

	public String getText1() {
		return mText1;
	}

	public String getText2() {
		return mText2;
	}

	public int getHoursOff() {
		return mHoursOff;
	}

	public int getLatestDayTime() {
		return mLatestDayTime;
	}
}
