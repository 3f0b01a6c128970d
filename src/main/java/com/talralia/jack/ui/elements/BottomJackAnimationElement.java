/*
 * Plays a back-and-forth animation built from ten bottom frames. loadResources loads the frames,
 * and startElement orders them into an 18-tile sequence and creates the animated sprite. animate
 * and stopAnimation then drive that sprite, which callers reach through getSprite, since it is not
 * added to the scene here.
 */
package com.talralia.jack.ui.elements;

import android.content.Context;
import android.os.Handler;

import com.talralia.baselw.images.Animation;
import com.talralia.baselw.images.AnimationCollection;
import com.talralia.baselw.images.AnimationElement;
import com.talralia.baselw.settings.ScreenSettings;

import org.andengine.engine.Engine;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BottomJackAnimationElement extends AnimationElement {

	public BottomJackAnimationElement(Context context, Engine engine, ScreenSettings screenSettings, Handler sceneHandler, int layer, int width,
			int height, int numberOfTiles) {
		super(context, engine, screenSettings, sceneHandler, layer, width, height, numberOfTiles);
		mAnimationCollection = new SceneAnimationCollection();
	}

	@Override
	public void loadResources(int offset) {
		loadAnimationResourcesFromBitmap(offset);
	}

	@Override
	public void startElement() {
		// Tiles run 0 to 9 and then 8 back to 1, 18 in all. Leaving out 9 and 0 on the way back
		// keeps either end frame from showing twice when a loop wraps from tile 17 to tile 0.
		// loadResources must run first so mTextureRegion holds at least ten regions.
		TiledTextureRegion textureRegion = new TiledTextureRegion(mTextureAtlas, new ITextureRegion[] { 
				mTextureRegion[0],
				mTextureRegion[1],
				mTextureRegion[2],
				mTextureRegion[3],
				mTextureRegion[4],
				mTextureRegion[5],
				mTextureRegion[6],
				mTextureRegion[7],
				mTextureRegion[8],
				mTextureRegion[9],
				
				mTextureRegion[8],
				mTextureRegion[7],
				mTextureRegion[6],
				mTextureRegion[5],
				mTextureRegion[4],
				mTextureRegion[3],
				mTextureRegion[2],
				mTextureRegion[1]
				
		});
		createElementOptimized(textureRegion);
	}
	
	@Override
	public void stopElement() {
	}
	
	public AnimatedSprite getSprite(){
		return mSprite;
	}
	
	public void animate(long duration, boolean loop){
		// Starts only when nothing is running, so repeated calls don't restart the sequence from
		// its first tile.
		if(!mSprite.isAnimationRunning())
			mSprite.animate(duration, loop);
	}
	
	public void stopAnimation(){
		// Stops and shows tile 0.
		mSprite.stopAnimation(0);
	}

	private class SceneAnimationCollection extends AnimationCollection {
		public SceneAnimationCollection() {
			mAssets.put(0, new Animation(
					new String[] { "bottom1.png", "bottom2.png", "bottom3.png", "bottom4.png", "bottom5.png", "bottom6.png", "bottom7.png", "bottom8.png", "bottom9.png", "bottom11.png", }, 360, 137));
   		}
	}

	@Override
	protected int getHeight() {
		// 10.625% of camera height, e.g. 1280 gives (int)(1280*0.10625f) = 136; the width then
		// follows from getWidthProportional.
		return (int) (mScreenSettings.getCameraHeight()*0.10625f);	
	}

	@Override
	protected int getWidth() {
		return getWidthProportional();
	}



	@Override
	protected int getX() {
		return 0;
	}

	@Override
	protected int getY() {
		return 0;
	}
}
