// Stand-in for AndEngine's FontUtils, written for this project.
package org.andengine.opengl.font;

public class FontUtils {

	/**
	 * The width of the text on one line, measured with the font's paint.
	 */
	public static float measureText(final IFont pFont, final CharSequence pText) {
		return ((Font) pFont).mPaint.measureText(pText, 0, pText.length());
	}
}
