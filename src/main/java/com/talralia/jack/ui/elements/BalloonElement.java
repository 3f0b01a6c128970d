/*
 * Supplies a balloon image sprite that starts hidden. startElement builds the sprite and makes it
 * invisible, but does not add it to the scene. The caller takes it through getSprite and decides
 * where it goes and when it shows.
 */
package com.talralia.jack.ui.elements;

import android.content.Context;
import android.os.Handler;

import com.talralia.baselw.images.Image;
import com.talralia.baselw.images.ImageCollection;
import com.talralia.baselw.images.ImageElement;
import com.talralia.baselw.settings.ScreenSettings;

import org.andengine.engine.Engine;
import org.andengine.entity.sprite.Sprite;

// ================================================= BalloonElement ============================================
// ========================================================================================================
public class BalloonElement extends ImageElement {
	
								
	public BalloonElement(Context context, Engine engine, ScreenSettings screenSettings, Handler sceneHandler, int layer) {
		super(context, engine, screenSettings, sceneHandler, layer);
		mImageCollection = new FGCollection();
	}

	@Override
	public void startElement() {
		createElementOptimized(true);
		// Hidden right after creation; nothing in this class makes it visible again.
		mSprite.setVisible(false);
	}

	@Override
	public void stopElement() {
		removeElement();
	}
	

	public Sprite getSprite(){
		return mSprite;
	}

	@Override
	protected int getHeight() {
		// Height comes from the base proportional helper, while the width is fixed below.
		return getHeightProportional();
	}

	@Override
	protected int getWidth() {
		// The balloon spans 95% of the camera width, e.g. a 720-pixel camera gives
		// (int)(720*0.95f) = 684.
		return (int)(mScreenSettings.getCameraWidth()*0.95f);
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
    		mAssets.put(0, new Image("balloon.png", 456, 209));
    	}
    }

	
}
