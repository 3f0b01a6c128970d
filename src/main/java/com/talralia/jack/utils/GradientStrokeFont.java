package com.talralia.jack.utils;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;

import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.font.StrokeFont;
import org.andengine.opengl.texture.ITexture;
import org.andengine.util.color.Color;

/**
 * A stroke font whose letters fill with a vertical gradient through the given colours, from the
 * top of the line (first colour) to its bottom (last colour), inside a stroke of the given width
 * and colour.
 */
public class GradientStrokeFont extends StrokeFont {

	public GradientStrokeFont(FontManager fontManager, ITexture texture, Typeface typeface, float size,
			boolean antialias, Color[] colours, float strokeWidth, Color strokeColour) {
		super(fontManager, texture, typeface, size, antialias, colours[0].getARGBPackedInt(), strokeWidth,
				strokeColour.getARGBPackedInt());
		int[] gradientColours = new int[colours.length];
		for (int i = 0; i < colours.length; i++) {
			gradientColours[i] = colours[i].getARGBPackedInt();
		}
		// A letter drawn on its baseline at -ascent spans 0 to the line height.
		mPaint.setShader(new LinearGradient(0, 0, 0, mLineHeight, gradientColours, null, Shader.TileMode.CLAMP));
	}
}
