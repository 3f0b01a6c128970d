package com.talralia.jack.ui.talking;

import android.util.SparseArray;

import java.util.ArrayList;

/**
 * Gathers lines for one random draw. The lines are copied into the bucket, so the arrays of
 * JackLineDB are never changed. With leaveOutThanksLine (the free build, and the enough-touch draw)
 * the "thanks for buying" line 16 is left out: SceneManager says it only in the paid build.
 */
public class JackLineBucket {

	private static final int LINE_THANKS_FOR_BUYING = 16;

	private final ArrayList<JackLine> mElements = new ArrayList<JackLine>();
	private final JackLine mLeftOut;

	public JackLineBucket(JackLineDB jackLineDB, boolean leaveOutThanksLine) {
		mLeftOut = leaveOutThanksLine ? jackLineDB.getJackLine(LINE_THANKS_FOR_BUYING) : null;
	}

	public void addElementsFromArray(SparseArray<JackLine> lines) {
		for (int i = 0; i < lines.size(); i++) {
			if (lines.valueAt(i) != mLeftOut) {
				mElements.add(lines.valueAt(i));
			}
		}
	}

	public boolean isEmpty() {
		return mElements.isEmpty();
	}

	/**
	 * Each line in the bucket is equally likely. Returns null when the bucket is empty.
	 */
	public JackLine sortElement() {
		if (mElements.isEmpty()) {
			return null;
		}
		return mElements.get((int) (Math.random() * mElements.size()));
	}
}
