// Stand-in for AndEngine's Color, written for this project: red, green, blue and alpha from 0 to 1.
package org.andengine.util.color;

public class Color {

	public static final Color RED = new Color(1, 0, 0);
	public static final Color GREEN = new Color(0, 1, 0);

	private final float mRed;
	private final float mGreen;
	private final float mBlue;
	private final float mAlpha;

	public Color(final float pRed, final float pGreen, final float pBlue) {
		this(pRed, pGreen, pBlue, 1);
	}

	public Color(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
		this.mAlpha = pAlpha;
	}

	public float getRed() {
		return this.mRed;
	}

	public float getGreen() {
		return this.mGreen;
	}

	public float getBlue() {
		return this.mBlue;
	}

	public float getAlpha() {
		return this.mAlpha;
	}

	/** The colour as one int, 0xAARRGGBB, as android.graphics.Color uses. */
	public int getARGBPackedInt() {
		return Math.round(this.mAlpha * 255) << 24 | Math.round(this.mRed * 255) << 16 | Math.round(this.mGreen * 255) << 8 | Math.round(this.mBlue * 255);
	}
}
