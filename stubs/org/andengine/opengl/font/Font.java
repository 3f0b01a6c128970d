// Stand-in for AndEngine's Font, written for this project: it keeps its paint and sends nothing to a GPU.
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

/**
 * A font as a texture and the fill Paint (typeface, size, colour) its letters would be drawn with. The
 * line height comes from the paint's font metrics (descent minus ascent).
 */
public class Font implements IFont {

	protected final ITexture mTexture;
	protected final Paint mPaint;
	protected final float mLineHeight;

	public Font(final FontManager pFontManager, final ITexture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		this.mTexture = pTexture;

		this.mPaint = new Paint();
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setAntiAlias(pAntiAlias);
		this.mPaint.setColor(pColor);
		this.mPaint.setStyle(Paint.Style.FILL);

		final Paint.FontMetrics fontMetrics = this.mPaint.getFontMetrics();
		this.mLineHeight = fontMetrics.descent - fontMetrics.ascent;
	}

	@Override
	public float getLineHeight() {
		return this.mLineHeight;
	}

	@Override
	public void load() {
		this.mTexture.load();
	}
}
