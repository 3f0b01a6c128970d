/*
 * Holds six character icons as tiles of one animated sprite and shows one on request.
 * loadResources loads the icons, and startElement turns them into a six-tile region and creates
 * the sprite. The caller takes the sprite through getSprite to attach it elsewhere, and animate
 * then freezes it on the chosen tile.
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

public class IconInternalAnimationElement extends AnimationElement {

	private final float WIDTH_PROPORTION = 0.22f;
	
	public IconInternalAnimationElement(Context context, Engine engine, ScreenSettings screenSettings, Handler sceneHandler,
			int layer, int width, int height, int numberOfTiles) {
		super(context, engine, screenSettings, sceneHandler, layer, width, height, numberOfTiles);
		
		//Creating our own collection of tiles
		mAnimationCollection = new SceneAnimationCollection();
	}


	@Override
	public void loadResources(int offset) {
		loadAnimationResourcesFromBitmap(offset);
	}

	
	@Override
	public void startElement() {
		//ITextureRegions to build an animation with TiledTextureRegion class
		TiledTextureRegion textureRegion = new TiledTextureRegion(mTextureAtlas, new ITextureRegion[] { 
				mTextureRegion[0],
				mTextureRegion[1],
				mTextureRegion[2],
				mTextureRegion[3],
				mTextureRegion[4],
				mTextureRegion[5]
		});
		// loadResources must run first so mTextureRegion holds six regions; tile order follows the
		// icon file order.
		createElementOptimized(textureRegion);
	}
	
	@Override
	public void stopElement() {
	}
	
	public AnimatedSprite getSprite(){
		return mSprite;
	}
	
	/**
	 * Stops the animation showing the given frame
	 * @param frame index of the frame to show
	 */
	public void animate(int frame){
			// frame is a tile index from 0 to 5, the six icons.
			mSprite.stopAnimation(frame);
	}
	
	/**
	 * Animation tiles for this class
	 *
	 */
	private class SceneAnimationCollection extends AnimationCollection {
		public SceneAnimationCollection() {
			mAssets.put(0, new Animation(
					new String[] { "icon1.png", "icon2.png", "icon3.png", "icon4.png", "icon5.png", "icon6.png" }, 148, 148));
   		}
	}

	@Override
	protected int getHeight() {
		return getHeightProportional();	
	}

	@Override
	protected int getWidth() {
		// 22% of camera width, e.g. 720 gives (int)(720*0.22f) = 158; the height then comes from
		// getHeightProportional.
		return (int)(mScreenSettings.getCameraWidth()*WIDTH_PROPORTION);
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
