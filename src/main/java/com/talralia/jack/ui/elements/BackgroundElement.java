/*
 * Shows one background image over the full home screen at the origin. The constructor swaps in a
 * one-image collection, loadResources reads its bitmap at the given offset, startElement builds
 * the sprite and adds it to the scene, and stopElement removes it again.
 */
package com.talralia.jack.ui.elements;

import android.content.Context;
import android.os.Handler;

import com.talralia.baselw.images.Image;
import com.talralia.baselw.images.ImageCollection;
import com.talralia.baselw.images.ImageElement;
import com.talralia.baselw.settings.ScreenSettings;

import org.andengine.engine.Engine;

public class BackgroundElement extends ImageElement {

	public BackgroundElement(Context context, Engine engine,	ScreenSettings screenSettings, Handler sceneHandler, int layer) {
		super(context, engine, screenSettings, sceneHandler, layer);
		// Replaced in the constructor so the collection holds the background asset before
		// loadResources reads it.
		mImageCollection = new FGCollection();
	}

	@Override
	public void startElement() {
		createElementOptimized(true);
		addElementToScene();
	}

	@Override
	public void stopElement() {
		removeElement();
	}

	@Override
	protected int getHeight() {
		// Width and height are the home screen size, not the 1440 by 1280 declared for the image.
		return mScreenSettings.getHomeScreenHeight();
	}

	@Override
	protected int getWidth() {
		return mScreenSettings.getHomeScreenWidth();
	}

	@Override
	public void loadResources(int offset) {
		loadElementResourcesFromBitmap(offset);
	}

	@Override
	protected int getX() {
		return 0;
	}

	@Override
	protected int getY() {
		return 0;
	}

	
	private class FGCollection extends ImageCollection{
    	FGCollection(){
    		// The only asset, under key 0.
    		mAssets.put(0, new Image("jackback.jpg", 1440, 1280));
    	}
    }

}
