/*
 * Floats a bubble carrying a random character icon up the screen and lets a tap pick that
 * character. startElement creates the two-frame bubble, attaches the icon sprite as its child and
 * registers a one-shot timer. Each firing starts a nine-second trip from the bottom edge to above
 * the top. A tap cuts the rest of the trip to one second with spinning. The shared end listener
 * hides the bubble, rearms the timer and, after a tap, saves the character or asks for the buy
 * screen.
 */
package com.talralia.jack.ui.elements;

import android.content.Context;
import android.os.Handler;

import com.talralia.baselw.images.Animation;
import com.talralia.baselw.images.AnimationCollection;
import com.talralia.baselw.images.AnimationElement;
import com.talralia.baselw.settings.ScreenSettings;
import com.talralia.baselw.utils.IEntityModifierEndListener;
import com.talralia.baselw.utils.Utils;
import com.talralia.jack.JackLWService;
import com.talralia.jack.settings.Settings;
import com.talralia.jack.utils.SMLog;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.modifier.IModifier;

public class BubbleIconAnimationElement extends AnimationElement {

	private final float WIDTH_PROPORTION = 0.3f;
	private final int NUMBER_OF_ITEMS = 6;
	private final int DELAY_BUBBLE = 2;
	private final int MOVEMENT_UP_TIME = 9;
	/**
	 * Icon tile of the current trip, 0 to 5; the end listener uses it as the chosen character.
	 */
	private int mShownIconNumber = 0;
	/**
	 * Set by a tap and cleared in the end listener before it acts, so the listener acts on it
	 * once.
	 */
	private boolean changeCharacter =  false; 
	
	private TimerHandler mDelayTimeHandler;
	private IconInternalAnimationElement mInternalIcon;
	private AnimatedSprite mIconSprite;
	
	IEntityModifierEndListener mListener;

	/**
	 * A half-second full turn, looped without end; the one instance is registered on a tap and
	 * unregistered when the trip ends.
	 */
	private RotationModifier mRotationModifier = new RotationModifier(0.5f, 0, 360);
	private LoopEntityModifier mRotateLoop = new LoopEntityModifier(mRotationModifier); 
	
	public BubbleIconAnimationElement(Context context, Engine engine, ScreenSettings screenSettings, Handler sceneHandler, int layer,
			int width, int height, int numberOfTiles) {
		super(context, engine, screenSettings, sceneHandler, layer, width, height, numberOfTiles);
		
		mAnimationCollection = new SceneAnimationCollection();

		// Six tiles of 148 by 148, matching the six icon images.
		mInternalIcon = new IconInternalAnimationElement(mContext, mEngine, mScreenSettings, mSceneHandler, 0, 148, 148, NUMBER_OF_ITEMS);
		
		mListener = new IEntityModifierEndListener(){
			@Override
			public void onModifierFinished(IModifier<IEntity> iEntityModifier, IEntity iEntity) {
				//Reset time between item animation...
				mDelayTimeHandler.reset();
				
				// Undoes the tap's spin and hides the bubble whether the trip ended normally or
				// after a tap.
				mSprite.unregisterEntityModifier(mRotateLoop);
				mSprite.setRotation(0);
				mSprite.setVisible(false);
				
				if(changeCharacter){
					changeCharacter = false;
					//changing character of Bubble Manager's element
					if(mContext.getPackageName().equals("com.talralia.jackpaid")){
						SMLog.log("Change character to " + mShownIconNumber);
						Settings.getInstance().saveCharacter(mShownIconNumber);
						// This package saves the new character and asks for it; any other package
						// saves nothing and asks for the buy screen.
						mSceneHandler.sendEmptyMessage(JackLWService.SceneHandler.UPDATE_JACK_CHARACTER);
					}else{
						mSceneHandler.sendEmptyMessage(JackLWService.SceneHandler.SHOW_BUY_UI);
					}
				}
			}
		};
	}

	@Override
	public void loadResources(int offset) {
		loadAnimationResourcesFromBitmap(offset);
		// The icon element always loads at offset 0, whatever offset this element got.
		mInternalIcon.loadResources(0);
	}

	
	@Override
	public void startElement() {
		// Tile 0 shows during a normal trip and tile 1 after a tap.
		TiledTextureRegion textureRegion = new TiledTextureRegion(mTextureAtlas, new ITextureRegion[] { 
				mTextureRegion[0],
				mTextureRegion[1] });
		createElementOptimized(textureRegion);
		addElementToScene();
		//Setting invisible to start at a controlled time
		mSprite.setVisible(false);
		//Calling internal animation element
		mInternalIcon.startElement();
		mIconSprite = mInternalIcon.getSprite();
		//Associating internal and external objects
		mSprite.attachChild(mIconSprite);
		mIconSprite.setZIndex(-1);
		
		//Setting internal icon position
		mIconSprite.setPosition(mSprite.getWidthScaled()*0.1f, mSprite.getHeightScaled() * 0.10f);
		
		//Launching bubble for a loop...
		mDelayTimeHandler = new TimerHandler(DELAY_BUBBLE, new DelayTimerCallback());
        // The first trip starts two seconds after startElement; the engine must already have a
        // scene.
        mEngine.getScene().registerUpdateHandler(mDelayTimeHandler);
	}

	private class DelayTimerCallback implements ITimerCallback{
		@Override
		public void onTimePassed(TimerHandler pTimerHandler) {
				startBubbleMovement();
		}
	}
	
	@Override
	public void stopElement() {
	}
	
	public AnimatedSprite getSprite(){
		return mSprite;
	}
	
	public void animate(long duration, boolean loop){
		if(!mSprite.isAnimationRunning())
			mSprite.animate(duration, loop);
	}
	
	public void stopAnimation(){
		mSprite.stopAnimation(0);
	}
	
	/**
	 * Captures touch over the bubble element
	 */
	public boolean processTouch(int touchAction, float x, float y){
		// All three must hold, so taps on the bubble while it is hidden between trips, or during
		// trips with bubbles disabled, are ignored.
		if(touchAction == TouchEvent.ACTION_DOWN && mSprite.contains(x, y) && mSprite.isVisible()){
			SMLog.log("Bubble Touched ");
			// Shows tile 1 for the rest of the trip.
			mSprite.stopAnimation(1);
			accelerateBubble();
			return true;
		}
		return false;
	}
	
	private void startBubbleMovement(){
		
		//if the same bubble appears...
		int notAllowedNumber = Settings.getInstance().getCurrentCharacter();
		
		// Seeding with the current character forces at least one draw, and the loop draws again
		// until it gets a different tile from 0 to 5, e.g. a random value of 0.4321 gives 432 % 6
		// = 0.
		mShownIconNumber = notAllowedNumber;
		
		//generates a different icon
		while(mShownIconNumber == notAllowedNumber){
			//get a ramdom bubble...
			mShownIconNumber = (int)(Math.random() * 1000) % NUMBER_OF_ITEMS;
		}
		//animating random icon
		mSprite.stopAnimation(0);
		// Shows icon tile mShownIconNumber as a still frame.
		mInternalIcon.animate(mShownIconNumber);
		
		//Random bubble position
		float x = Settings.getInstance().getXOffset();
		// The left edge falls between half a camera width left of the x offset and half a camera
		// width right of it, less half the bubble width; e.g. offset 360, camera 720 and bubble
		// 216 give 0 to 612.
		float initialX = Utils.generateRandom(x - mScreenSettings.getCameraWidth()/2f, x + mScreenSettings.getCameraWidth()/2f - mSprite.getWidthScaled()/2f);
		// The trip starts at the bottom edge and ends at minus the bubble height, just past the
		// top.
		float initialY = mScreenSettings.getCameraHeight();
		
		//Creating a path to vertically move the item up
		PathModifier.Path path = new PathModifier.Path(2).to(initialX, initialY).to(initialX, -mSprite.getHeightScaled());
		
		PathModifier mod = new PathModifier(MOVEMENT_UP_TIME, path, mListener);
		// The listener fires when this path ends, rearming the timer.
		mSprite.registerEntityModifier(mod);
		
		// With bubbles disabled the trip still runs unseen, so the timer cycle keeps going.
		if(Settings.getInstance().getBubblesEnabled())
			mSprite.setVisible(true);
		
	}
	
	private void accelerateBubble(){
		
		changeCharacter = true;
		//eleminate entity modifiers
		mSprite.clearEntityModifiers();
		
		//Getting current position           
		float initialX = mSprite.getX();
		float initialY = mSprite.getY();
		
		//Creating path again with faster time
		PathModifier.Path path = new PathModifier.Path(2).to(initialX, initialY).to(initialX, -mSprite.getHeightScaled());
		// One second from the current position to the same end point, while mRotateLoop spins the
		// bubble.
		PathModifier mod = new PathModifier(1, path, mListener);
		mSprite.registerEntityModifier(mod);
		mSprite.registerEntityModifier(mRotateLoop);
	}
	
	private class SceneAnimationCollection extends AnimationCollection {
		public SceneAnimationCollection() {
			mAssets.put(0, new Animation(
					new String[] { "bubble1.png", "bubble2.png" }, 220, 220));
   		}
	}

	@Override
	protected int getHeight() {
		return getHeightProportional();	
	}

	@Override
	protected int getWidth() {
		// 30% of camera width, e.g. 720 gives 216.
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
