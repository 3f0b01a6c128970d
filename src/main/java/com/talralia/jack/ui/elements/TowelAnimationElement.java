/*
 * Builds the looping towel animation that TopJackElement attaches to Jack as a child. startElement
 * turns five towel textures into an eight-tile ping-pong strip, 0-1-2-3-4-3-2-1, and plays it at
 * 110 ms per tile, one pass every 880 ms. The sprite stays hidden until its parent shows it.
 * mSprite stays null until startElement runs, and callers use that to tell whether the sprite
 * exists yet.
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

public class TowelAnimationElement extends AnimationElement{


	@Override
	protected int getX() {
		// TopJackElement sets the position when it attaches the sprite, so this element's own
		// offsets are zero.
		return 0;
	}

	@Override
	protected int getY() {
		return 0;
	}
	
	@Override
	protected int getWidth() {
		// With a camera width of 720 this gives 172 px, the frames' own width.
		return (int) (0.23888889f * mScreenSettings.getCameraWidth());
	}


	@Override
	public void loadResources(int position) {
		

			loadAnimationResourcesFromBitmap(position);
	
		
	}

    /** <p><b>Overview:</b></p>
     *   <p>Constructor</p>
   * @param context
   * @param engine
   * @param screenSettings
   * @param sceneHandler
   * @param layer
   */
	
	public TowelAnimationElement(Context context, Engine engine,
			ScreenSettings screenSettings, Handler sceneHandler, int layer,
			int spriteWidth, int spriteHeight, int textureCount) {
		super(context, engine, screenSettings, sceneHandler, layer,
				spriteWidth, spriteHeight, textureCount);
		mAnimationCollection = new SceneAnimationCollection();
		// Null marks the element as not yet started. TopJackElement checks it before loading or
		// starting the towel.
		mSprite=null;

	}
	
	@Override
	public void startElement() {
		TiledTextureRegion tiled = new TiledTextureRegion(mTextureAtlas, new ITextureRegion[]{mTextureRegion[0], mTextureRegion[1],
	                                                                             mTextureRegion[2],mTextureRegion[3], mTextureRegion[4],mTextureRegion[3],mTextureRegion[2],mTextureRegion[1]});
		createElementOptimized(tiled);
		mSprite.setVisible(false);
		// Goes through this class's animate, which does nothing if an animation is already
		// running.
		this.animate(110, true);
	}
	
	@Override
	public void stopElement() {
		

	}
	
	public AnimatedSprite getSprite() {
		return mSprite;
	}
	
	public void animate(long duration, boolean loop) {
	  // Checking isAnimationRunning stops repeated calls from restarting the loop partway through.
	  if (!mSprite.isAnimationRunning()){
	    mSprite.animate(duration, loop);
	  }
	}
	
	public void stopAnimation() {
	  // Stops the animation and shows tile 0.
	  mSprite.stopAnimation(0);
	}
	
    @Override
    protected int getHeight() {
      return getHeightProportional();
    }
	
	private class SceneAnimationCollection extends AnimationCollection {
		public  SceneAnimationCollection() {
			          // One entry, key 0: five frames of 172 × 126, matching the sizes
			          // TopJackElement passes in.
			          mAssets.put(0, new Animation(new String[]{"towel1.png", "towel2.png",
											   "towel3.png", "towel4.png","towel5.png"}, 172, 126));
		}
	}
}
