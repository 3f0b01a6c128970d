/*
 * Swims an animated fish sprite across the screen, from just off the left edge to the home screen
 * width, at one of three heights in pos taken in turn. The first crossing starts at once, or after
 * mStartDelay seconds through a one-shot timer. After that, each crossing's end listener hides the
 * sprite and resets mRestartTimeHandler, whose callback starts the next crossing. mYPos is shared
 * by getY, getPath and restartFish, which advances it after each path is built. stopElement
 * unregisters both timers and clears modifiers before it removes the element.
 */
package com.talralia.jack.ui.elements;

import android.content.Context;
import android.os.Handler;

import com.talralia.baselw.images.Animation;
import com.talralia.baselw.images.AnimationCollection;
import com.talralia.baselw.images.AnimationElement;
import com.talralia.baselw.settings.ScreenSettings;
import com.talralia.baselw.utils.IEntityModifierEndListener;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.modifier.IModifier;

public class SimpleFishLoopElement extends AnimationElement {
    
  
  private final float mScale;
  private final int mFishType;
  public static final int FISH_TYPE_A = 0;
  public static final int FISH_TYPE_B = 1;
  public static final int FISH_TYPE_C = 2;

  @Override
  protected int getX() {
    return (int) -mSprite.getWidthScaled();
  }
  
  @Override
  protected int getY() {
    return mYPos;
  }
  
  @Override
  public void loadResources(int position) {
   
      loadAnimationResourcesFromBitmap(position);
    
  }
  
  // The time in seconds the fish takes to cross the screen
  private  float mMovementTime;
  private  float mStartDelay;
  /**
   * Seconds from the start of one crossing to the start of the next. The restart wait is this
   * value minus mMovementTime.
   */
  private final int TOTAL_CYCLE_TIME = 25;
  
  private float[] pos;
  protected int mYPos;
  private TimerHandler mDelayTimeHandler;
  private TimerHandler mRestartTimeHandler;
  
  
  /**  <p><b>Overview:</b></p>
   *   <p>
   *   Constructor
   *   </p>
   * @param context
   * @param engine
   * @param screenSettings
   * @param sceneHandler
   * @param layer
   */
  public SimpleFishLoopElement(Context context, Engine engine, ScreenSettings screenSettings, 
                                 Handler sceneHandler, int layer, int fishType,
                                 int yPos, float movementTime, float startDelay, float scale, int spriteWidth, int spriteHeight, int textureCount) {
    super(context, engine, screenSettings, sceneHandler, layer, spriteWidth, spriteHeight, textureCount);
    
    // Heights the fish swims at, in turn
    pos  = new float[] {mScreenSettings.getCameraHeight() * .7f,
                        mScreenSettings.getCameraHeight() * .2f,
                        mScreenSettings.getCameraHeight() * .45f};
    // Used as an index into pos, so it must be 0, 1 or 2, or getPath throws
    // ArrayIndexOutOfBoundsException.
    mYPos = yPos;
    mMovementTime = movementTime;
    mStartDelay = startDelay;
    mScale = scale;
    mAnimationCollection = new SceneAnimationCollection();
    mFishType = fishType;
  }
  
  
  @Override
  public void startElement() {
    
    // Five tiles from three textures, ordered 0-1-2-1-0, so the fin motion plays forward then
    // back. At 120 ms per tile, one pass takes 600 ms.
    TiledTextureRegion tiled = new TiledTextureRegion(mTextureAtlas, new ITextureRegion[]{mTextureRegion[0], mTextureRegion[1],
                                                                             mTextureRegion[2], mTextureRegion[1], mTextureRegion[0]});
    
    createElementOptimized(tiled);
    mSprite.animate(120);
    mSprite.setScale(mScale);
    addElementToScene();
        
   
    
    // A zero delay starts the first crossing at once and skips creating mDelayTimeHandler.
    if (mStartDelay == 0) {
      startFishMovement();
    } else {
      mDelayTimeHandler = new TimerHandler(mStartDelay, new DelayTimerCallback()); 
  
      mEngine.getScene().registerUpdateHandler(mDelayTimeHandler);
    }
    // Example: with mMovementTime at 10 the wait is 15 s, so a crossing starts every 25 s. A
    // movement time of 25 or more makes the wait zero or negative, so the next crossing starts on
    // the first update after reset.
    mRestartTimeHandler = new TimerHandler(TOTAL_CYCLE_TIME - mMovementTime, new RestartTimerCallback());
    // Marked as already fired, so it stays idle until mListener resets it at the end of the first
    // crossing.
    mRestartTimeHandler.setTimerCallbackTriggered(true);
    mEngine.getScene().registerUpdateHandler(mRestartTimeHandler);
  }
  

  
  
  IEntityModifierEndListener mListener = new IEntityModifierEndListener() {
    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
      // Rearms the restart wait from the moment the fish finishes its path.
      mRestartTimeHandler.reset(); 
      mSprite.setVisible(false);
    }
    };



    
  @Override
  public void stopElement() {
    mEngine.getScene().unregisterUpdateHandler(mDelayTimeHandler);
    mEngine.getScene().unregisterUpdateHandler(mRestartTimeHandler);
    mSprite.clearEntityModifiers();
    removeElement();
  }
  
  @Override
  protected int getHeight() {
    return getHeightProportional();
  }
  
  @Override
  protected int getWidth() {
    // Type C is wider. With a camera width of 720 this gives 270 px for C and 195 px for A and B.
    return mFishType == FISH_TYPE_C ? (int) (.375f * mScreenSettings.getCameraWidth()): (int) (.27083334f * mScreenSettings.getCameraWidth());
  }
  
  /**
   * Start the fish moving
   */
  private void startFishMovement() {
    restartFish();
  }
  
  
  /**
   * Send the fish across the screen and pick the next height
   */
  private void restartFish() {
    
    
    // The path reads pos[mYPos] before the index advances, so this crossing uses the current
    // height and the next crossing uses the following one.
    PathModifier mod = new PathModifier(mMovementTime, getPath(), mListener);
   
    mSprite.registerEntityModifier(mod);
    mSprite.setVisible(true);
    // Cycles 0, 1, 2, 0 and so on through the three heights in pos.
    if (mYPos == 2) {
      mYPos = 0;
    } else {
      mYPos++;
    }
    
  }
  
  protected PathModifier.Path getPath() {
    // getX is minus the scaled width, so the fish starts fully off the left edge and swims right
    // at a constant height.
    return new PathModifier.Path(2).to(getX(), pos[mYPos]).to(mScreenSettings.getHomeScreenWidth(),pos[mYPos]);
  }
  
  /**
   * Used as timed event to start the first fish movement.
   */
  private class DelayTimerCallback implements ITimerCallback {
    @Override
    public void onTimePassed(TimerHandler pTimerHandler) {
      startFishMovement();
      // Unregistered after firing because this timer only starts the first crossing. Later
      // crossings come from mRestartTimeHandler.
      mEngine.getScene().unregisterUpdateHandler(pTimerHandler);
    }
  } 
  
  /**
   * Used as timed event to restart fish movement.
   */
  private class RestartTimerCallback implements ITimerCallback {
    @Override
    public void onTimePassed(TimerHandler pTimerHandler) {
      restartFish();
    }
  }  
  
  
  private class SceneAnimationCollection extends AnimationCollection {
    public SceneAnimationCollection() {
          // Keys match the FISH_TYPE constants. Each entry lists three frames with a width and
          // height.
          mAssets.put(FISH_TYPE_A, new Animation(new String[]{"fisha1.png", 
              "fisha2.png", "fisha3.png"}, 195, 161));
          mAssets.put(FISH_TYPE_B, new Animation(new String[]{"fishb1.png", 
              "fishb2.png", "fishb3.png"}, 195, 119));
          mAssets.put(FISH_TYPE_C, new Animation(new String[]{"fishc1.png", 
              "fishc2.png", "fishc3.png"}, 250, 192));
    }
  }
}
