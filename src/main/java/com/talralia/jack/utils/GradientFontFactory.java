/*
 * Builds a GradientStrokeFont from a typeface file in the app's assets; the base path set
 * beforehand is put in front of every later font name.
 */
package com.talralia.jack.utils;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.ITexture;
import org.andengine.util.color.Color;

/**
 * Makes GradientStrokeFonts from font files in the assets, as FontFactory does for plain fonts.
 */
public class GradientFontFactory {

	/**
	 * Starts empty, so names are read from the assets root until a base path is set; the prefix is
	 * joined with no separator, so it needs its own trailing slash.
	 */
	private static String assetBasePath = "";

	public static void setAssetBasePath(String basePath) {
		assetBasePath = basePath;
	}

	public static GradientStrokeFont createStrokeFromAsset(FontManager fontManager, ITexture texture,
			AssetManager assets, String name, float size, boolean antialias, Color[] colours,
			float strokeWidth, Color strokeColour) {
		Typeface typeface = Typeface.createFromAsset(assets, assetBasePath + name);
		return new GradientStrokeFont(fontManager, texture, typeface, size, antialias, colours, strokeWidth,
				strokeColour);
	}
}
