/*
 * Repeatedly floats a hidden image element up the screen. Each cycle waits mIntervalDelay seconds,
 * then shows the sprite and moves it straight up from a random X at camera height to y = 0 over
 * mMovementTime seconds, while alpha goes from 1.0 to 0.9. The one TimerHandler holds the loop's
 * state: it fires once, and the path's end listener resets it and hides the sprite, which starts
 * the next wait. startElement must run before the timer or listener can fire. stopElement
 * unregisters the timer before it removes the element.
 */
package com.talralia.jack.ui.elements;

import android.content.Context;
import android.os.Handler;

import com.talralia.baselw.images.ImageElement;
import com.talralia.baselw.settings.ScreenSettings;
import com.talralia.baselw.utils.IEntityModifierEndListener;
import com.talralia.baselw.utils.Utils;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.util.modifier.IModifier;

public abstract class SimpleBubbleLoopElement extends ImageElement{

    
  @Override
  protected int getX() {
    return 0;
  }
  
  @Override
  protected int getY() {
    return 0;
  }
  
  @Override
  public void loadResources(int position) {
    loadElementResourcesFromBitmap(position);
  }
  
  // The time in seconds the bubble takes to rise
  private float mMovementTime;
  /**
   * Seconds of hidden waiting before each rise, counted again from each reset.
   */
  private float mIntervalDelay;
  private TimerHandler mDelayTimeHandler;
  private final float mDestY;
  
  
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
  public SimpleBubbleLoopElement(Context context, Engine engine, ScreenSettings screenSettings, 
                                 Handler sceneHandler, int layer, float movementTime, float intervalDelay) {
    super(context, engine, screenSettings, sceneHandler, layer);
    mMovementTime = movementTime;
    // Fixed at zero, so every rise ends at y = 0, the far end from its starting y of camera
    // height.
    mDestY = 0;
    mIntervalDelay = intervalDelay;
  }
  
  @Override
  public void startElement() {
    createElementOptimized(true);
    addElementToScene();
    // Kept hidden until the first timer tick, so the sprite does not sit still on screen before
    // its first rise.
    mSprite.setVisible(false);
    // This constructor makes a timer that does not reset itself. It fires once per delay and then
    // waits for reset() in mListener.
    mDelayTimeHandler = new TimerHandler(mIntervalDelay, new DelayTimerCallback()); 

    mEngine.getScene().registerUpdateHandler(mDelayTimeHandler);
  }
  
  
  IEntityModifierEndListener mListener = new IEntityModifierEndListener() {
  @Override
  public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
    // Resetting rearms the one-shot timer, so the next rise begins mIntervalDelay seconds after
    // this one ends.
    mDelayTimeHandler.reset(); 
    mSprite.setVisible(false);
  }
  };



  @Override
  public void stopElement() {
    // Unregistered first so the timer cannot start a new rise on a sprite that is being removed.
    mEngine.getScene().unregisterUpdateHandler(mDelayTimeHandler);
    mSprite.clearEntityModifiers();
    removeElement();
  }
  
  @Override
  protected int getHeight() {
    return getHeightProportional();
  }
  
  /**
   * Start animating the bubble
   */
  private void startBubbleMovement() {
    
    mSprite.setVisible(true);
    PathModifier mod = new PathModifier(mMovementTime, getPath(), mListener);
    AlphaModifier am =  new AlphaModifier(mMovementTime, 1.0f, .90f);
    
    mSprite.registerEntityModifier(mod);
    mSprite.registerEntityModifier(am);
  }
  
  //Move the sprite
  protected PathModifier.Path getPath() {
    // A new random X on each call. For example, a draw of 300 gives a path from (300, camera
    // height) straight up to (300, 0).
    float X = Utils.generateRandom(0, mScreenSettings.getCameraWidth());
    return new PathModifier.Path(2).to(X, mScreenSettings.getCameraHeight()).to(X,mDestY);
  }
  
  /**
   * Used as timed event to start moving the bubble.
   */
  private class DelayTimerCallback implements ITimerCallback {
    @Override
    public void onTimePassed(TimerHandler pTimerHandler) {
      startBubbleMovement();
    }
  } 
}
