/*
 * Shows a foreground image as wide as the home screen, aligned to its bottom, with an optional
 * parallax mode. Switching parallax on creates a mirrored copy once, to the right of the sprite,
 * and lets setScroll shift the sprite left by offset times its width. Switching it off puts the
 * sprite back at x 0 and hides the copy. The last scroll offset is kept while parallax is off, so
 * turning it on jumps straight to that position.
 */
package com.talralia.jack.ui.elements;

import android.content.Context;
import android.os.Handler;

import com.talralia.baselw.images.Image;
import com.talralia.baselw.images.ImageCollection;
import com.talralia.baselw.images.ImageElement;
import com.talralia.baselw.settings.ScreenSettings;
import com.talralia.jack.utils.SMLog;

import org.andengine.engine.Engine;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.shader.PositionTextureCoordinatesShaderProgram;

// ================================================= ForegroundElement ============================================
// ========================================================================================================
public class ForegroundElement extends ImageElement {
	
	private Sprite mClone = null;
	
	private boolean mIsParallaxOn = false;

	private float mScrollOffset = 0f;
						
	public ForegroundElement(Context context, Engine engine, ScreenSettings screenSettings, Handler sceneHandler, int layer) {
		super(context, engine, screenSettings, sceneHandler, layer);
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
	
	public void setScroll(float offset){
		// Stored even when parallax is off, so setParallax(true) can apply it later.
		mScrollOffset = offset;
		if(mSprite != null && mIsParallaxOn){
			// For example, offset 0.5 with a 1440-wide sprite gives x -720, so the sprite's right
			// half and the clone's left half fill the view.
			mSprite.setX(-1.0f * offset * mSprite.getWidthScaled());
		}
	}
	
	public void setParallax(boolean state){
		if(state){
			if(mClone == null){
				// Needs mSprite from startElement; the clone is sized by getWidth and getHeight
				// and uses a deep copy of the sprite's texture region.
				mClone = new Sprite(0,0,getWidth(), getHeight(), mSprite.getTextureRegion().deepCopy(), mEngine.getVertexBufferObjectManager(), PositionTextureCoordinatesShaderProgram.getInstance());
				mClone.setFlippedHorizontal(true);
				mSprite.attachChild(mClone);
				// Being a child, it sits in the sprite's own coordinates, flush to its right edge,
				// and moves with every scroll.
				mClone.setPosition(mSprite.getWidthScaled(), 0);
				SMLog.log("Creating Parallax clone!");
			}
			mIsParallaxOn  = true;
			
			//entering to "parallax"
			setScroll(mScrollOffset);
			mClone.setVisible(true);
		}else{
			mIsParallaxOn =  false;
			//exiting from "parallax"
			mSprite.setX(0);
			if(mClone != null)
				mClone.setVisible(false);
		}
	}
	

	@Override
	protected int getHeight() {
		return getHeightProportional();
	}

	@Override
	protected int getWidth() {
		return mScreenSettings.getHomeScreenWidth();
	}

	@Override
	protected int getX() {
		return 0;
	}

	@Override
	protected int getY() {
		// Needs mSprite to exist; puts the image's bottom on the home screen's bottom, e.g. height
		// 2560 and sprite height 1134 give y 1426.
		return (int) (mScreenSettings.getHomeScreenHeight() - mSprite.getHeightScaled());
	}


	@Override
	public void loadResources(int offset) {
		loadElementResourcesFromBitmap(offset);
	}

	private class FGCollection extends ImageCollection{
    	FGCollection(){
    		mAssets.put(0, new Image("foreground.png", 1440, 638));
    	}
    }

}
