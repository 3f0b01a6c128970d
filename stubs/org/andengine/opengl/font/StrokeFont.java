// Stand-in for AndEngine's StrokeFont, written for this project: it keeps its paints and sends nothing to a GPU.
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

/**
 * A Font whose letters also have an outline, kept as a second Paint that strokes with the given
 * width and colour.
 */
public class StrokeFont extends Font {

	protected final Paint mStrokePaint;

	public StrokeFont(final FontManager pFontManager, final ITexture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor, final float pStrokeWidth, final int pStrokeColor) {
		super(pFontManager, pTexture, pTypeface, pSize, pAntiAlias, pColor);

		this.mStrokePaint = new Paint();
		this.mStrokePaint.setTypeface(pTypeface);
		this.mStrokePaint.setTextSize(pSize);
		this.mStrokePaint.setAntiAlias(pAntiAlias);
		this.mStrokePaint.setColor(pStrokeColor);
		this.mStrokePaint.setStyle(Paint.Style.STROKE);
		this.mStrokePaint.setStrokeWidth(pStrokeWidth);
	}
}
