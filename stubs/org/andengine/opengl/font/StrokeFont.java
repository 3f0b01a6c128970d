// Stand-in for AndEngine's StrokeFont, written for this project: it keeps its fill paint and sends nothing to a GPU.
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

/**
 * A Font whose letters would also have an outline of the given width and colour; nothing is drawn,
 * so the outline is not kept.
 */
public class StrokeFont extends Font {

	public StrokeFont(final FontManager pFontManager, final ITexture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor, final float pStrokeWidth, final int pStrokeColor) {
		super(pFontManager, pTexture, pTypeface, pSize, pAntiAlias, pColor);
	}
}
