/*
 * Builds and runs the wallpaper scene: background, foreground, Jack, bubbles, fish, speech text
 * and a Box2D world. The constructor creates every element and registers a receiver for screen-on
 * and unlock broadcasts. start then loads and starts the elements, adds a static ground body and
 * enables touches, and destroy unregisters the receiver. The receiver, the delayed timer and
 * processTouch all send Jack's lines through the one text writer, choosing each line through
 * LineManager. The touch path keeps shared state across a down and its matching up: the down
 * point, whether Jack was hit, and whether that hit started a line.
 */
package com.talralia.jack.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.talralia.baselw.images.IGraphicalElement;
import com.talralia.baselw.settings.ScreenSettings;
import com.talralia.jack.settings.Settings;
import com.talralia.jack.ui.elements.BackgroundElement;
import com.talralia.jack.ui.elements.BottomJackAnimationElement;
import com.talralia.jack.ui.elements.Bubble1Element;
import com.talralia.jack.ui.elements.BubbleIconAnimationElement;
import com.talralia.jack.ui.elements.FishPool;
import com.talralia.jack.ui.elements.ForegroundElement;
import com.talralia.jack.ui.elements.SimpleBubbleLoopElement;
import com.talralia.jack.ui.elements.TopJackElement;
import com.talralia.jack.ui.talking.JackLine;
import com.talralia.jack.ui.talking.LineManager;
import com.talralia.jack.ui.talking.TextWriterElementAlt;
import com.talralia.jack.utils.SMLog;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.util.color.Color;

public class SceneManager {

	/**
	 * Each element receives one of these as its layer. Top and bottom Jack share LAYER_JACK.
	 */
	public final static int LAYER_BG = 0;
	public final static int LAYER_BUBBLES = 1;
	public final static int LAYER_FISH_BACK = 2;
	public final static int LAYER_JACK = 3;
	public final static int LAYER_FISH_FRONT = 4;
	public final static int LAYER_FG = 5;
	public final static int LAYER_ICON_BUBBLE = 6;
	public final static int LAYER_TEXT = 7;

	private Context mContext;
	private Engine mEngine;
	private ScreenSettings mScreenSettings;
	private Handler mSceneHandler;
	private PhysicsWorld mPhysicsWorld;
	private IGraphicalElement mBackground;
	private ForegroundElement mForeground;
	private TopJackElement mTopJackElement;
	private BottomJackAnimationElement mBottomJackAnimation;
	private BubbleIconAnimationElement mBubbleIcon;
	private SimpleBubbleLoopElement mBubble1;
	private FishPool mFishPool;
	private TextWriterElementAlt mTextWriter;
	private LineManager mLineManager;

	private Rectangle mBlockRectangle = null;
	
	/**
	 * This is 20% of the camera width; for a 720-wide camera it comes to 144. An ACTION_UP farther
	 * than this horizontally from its ACTION_DOWN counts as a slide.
	 */
	private final float mMaxDeltaHorizontal;
	
	/**
	 * Stays false until start finishes, so processTouch ignores touches that come earlier.
	 */
	private boolean mIsTouchable = false;
	
	private EventsBroadcastReceiver mEventsReceiver;
	private IntentFilter mFilterEvents;
	
	private Vector2 mLastDown = new Vector2();
	
	/**
	 * The first two flags are set on a down and cleared on a non-slide up. The counter keeps
	 * growing until resetJackTouches is called.
	 */
	private boolean mJackTouched = false;
	private boolean mJustShowedText = false;
	private int mJackTouches = 0;
	
	/**
	 * True only on the first start of the package whose name is checked in start.
	 */
	private boolean mShowThanksForBuying;

	public SceneManager(Context context, Engine engine, ScreenSettings camSettings, Handler handler) {
		mContext = context;
		mEngine = engine;
		mScreenSettings = camSettings;
		mSceneHandler = handler;

		// Gravity points along positive y. The world is stepped once start registers it as a scene
		// update handler.
		mPhysicsWorld = new PhysicsWorld(new Vector2(0, 0.980665f), false);

		mBackground = new BackgroundElement(mContext, mEngine, mScreenSettings, mSceneHandler, LAYER_BG);
		mForeground = new ForegroundElement(mContext, mEngine, mScreenSettings, mSceneHandler, LAYER_FG);
		mTopJackElement = new TopJackElement(mContext, mEngine, mScreenSettings, mSceneHandler, LAYER_JACK, mPhysicsWorld);
		mBottomJackAnimation = new BottomJackAnimationElement(mContext, mEngine, mScreenSettings, mSceneHandler, LAYER_JACK, 360, 137, 10);
		mBubbleIcon = new BubbleIconAnimationElement(mContext, mEngine, mScreenSettings, mSceneHandler, LAYER_ICON_BUBBLE, 220, 220, 2);
		mBubble1 = new Bubble1Element(mContext, mEngine, mScreenSettings, mSceneHandler, LAYER_BUBBLES, 2f, 1f);
		mFishPool = new FishPool(mContext, mEngine, mScreenSettings, mSceneHandler, LAYER_FISH_FRONT);
		mTextWriter = new TextWriterElementAlt(mContext, mEngine, mScreenSettings, mSceneHandler, LAYER_TEXT);
		mLineManager = new LineManager(mContext);
		
		mMaxDeltaHorizontal = mScreenSettings.getCameraWidth() * 0.20f;
		
		mEventsReceiver = new EventsBroadcastReceiver();
		mFilterEvents = new IntentFilter();
		mFilterEvents.addAction(Intent.ACTION_SCREEN_ON);
		mFilterEvents.addAction(Intent.ACTION_USER_PRESENT);
		// Registered here and released only by destroy, so each constructed manager needs destroy
		// to be called.
		mContext.registerReceiver(mEventsReceiver, mFilterEvents);
	}
	
	private class EventsBroadcastReceiver extends BroadcastReceiver {

		public EventsBroadcastReceiver() {
			super();
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			
			// The mode is read on every broadcast, so a settings change applies without
			// registering again.
			int talkMode = Settings.getInstance().getTalkMode();
			
			if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
				SMLog.log("Event Received: SCREEN ON");
				// Any line in progress is cut off on screen-on in both modes. Unlock mode then
				// writes nothing here.
				mTextWriter.abortCurrentLine();
				//Check settings... if we're SCREEN ON mode... show text
				if(talkMode == Settings.MODE_TALK_SCREEN_ON) {
					JackLine jLine = mLineManager.sortJackLine(true, true, true, true, true);
					// Waits 2 seconds after screen-on before writing the line. The timer joins the
					// scene on the update thread, which walks the scene's update handlers.
					final TimerHandler timer = new TimerHandler(2f, new ScheduleTextCallback(jLine));
					mEngine.runOnUpdateThread(new Runnable() {
						@Override
						public void run() {
							mEngine.getScene().registerUpdateHandler(timer);
						}
					});
				}
			} else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
				SMLog.log("Event Received: SCREEN UNLOCKED");
				
				//Check settings... if we're UNLOCKED mode... show text
				if(talkMode == Settings.MODE_TALK_UNLOCK) {
					JackLine jLine = mLineManager.sortJackLine(true, true, true, true, true);
					// Unlock mode writes right away, with no delay and without aborting a current
					// line.
					mTextWriter.writeText(jLine);
				}
			}
		}
	}
	
	/**
	 * Simple task to write a text
	 * once its time passes so you don't write the text
	 * immediately after the screen turns on but after a couple of seconds
	 */
	private class ScheduleTextCallback implements ITimerCallback {
		
		private final JackLine mLine;
		
		public ScheduleTextCallback(JackLine jackLine) {
			mLine = jackLine;
		}

		@Override
		public void onTimePassed(TimerHandler pTimerHandler) {
			SMLog.log("Scheduled text time passed... ");
			mTextWriter.writeText(mLine);
			// Removing its own handler makes the line fire once.
			mEngine.getScene().unregisterUpdateHandler(pTimerHandler);
		}
		
	}

	/**
	 * Stops the screen events that the constructor registered for; the manager is not used after.
	 */
	public void destroy() {
		mContext.unregisterReceiver(mEventsReceiver);
	}

	public void start() {
		Scene scene = mEngine.getScene();

		// All resources load before any element starts. Top Jack loads the character that was
		// saved.
		mBottomJackAnimation.loadResources(0);
		mTopJackElement.loadResources(Settings.getInstance().getCurrentCharacter());
		mBackground.loadResources(0);
		mForeground.loadResources(0);
		mBubble1.loadResources(0);
		mBubbleIcon.loadResources(0);
		mFishPool.loadResources(0);
		mTextWriter.loadResources(0);
		
		mBackground.startElement();
		mForeground.startElement();
		mBottomJackAnimation.startElement();
		mTopJackElement.startElement();
		mBubble1.startElement();
		mBubbleIcon.startElement();
		mFishPool.startElement();

		// Jack is the parent top
		// Bottom jack is attached
		mTopJackElement.addBottom(mBottomJackAnimation);

		mTextWriter.startElement();
		// Gives the text writer the top Jack sprite. updateBalloon repeats this step after the
		// sprite changes.
		mTextWriter.setJackSprite(mTopJackElement.getSprite());

		// Re-sorts once, now that every element has attached its children.
		scene.sortChildren();

		// The ground is 2 units tall at 92% of the camera height; with a 1280 camera height it
		// sits at y = 1177.6. It spans the home-screen width. It serves only to shape a static
		// body and is not attached to the scene.
		final IAreaShape ground = new Rectangle(0, mScreenSettings.getCameraHeight() * 0.92f, mScreenSettings.getHomeScreenWidth(), 2.0f, mEngine.getVertexBufferObjectManager());

		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		PhysicsFactory.createBoxBody(mPhysicsWorld, ground, BodyDef.BodyType.StaticBody, wallFixtureDef);

		// isFirstTime is evaluated first, so the stored flag is used up on the first start
		// whatever the package name.
		mShowThanksForBuying = Settings.getInstance().isFirstTime() && mContext.getPackageName().equals("com.talralia.jackpaid");
		
		scene.registerUpdateHandler(mPhysicsWorld);
		
		// Touches are turned on last, after the elements and physics are ready.
		mIsTouchable = true;
	}

	public void processTouch(int actionId, float touchX, float touchY) {
		if(!mIsTouchable) return;
		
		if(actionId ==  MotionEvent.ACTION_DOWN) {
			mLastDown.x = touchX;
			mLastDown.y = touchY;
			
			// The bubble icon gets the touch first. When it consumes the touch, Jack is not tested
			// and mJackTouched keeps its old value.
			if(!mBubbleIcon.processTouch(actionId, touchX, touchY)) {
				mJackTouched  = mTopJackElement.processTouch(actionId, touchX, touchY);
				boolean isShowingText = mTextWriter.isShowing();
				// A touch on Jack starts no new line while text is still showing.
				if(mJackTouched && !isShowingText) {
					mJackTouches++;
					mJustShowedText = true;
					JackLine jLine;
					SMLog.log("Jack Touches = " + mJackTouches);
					if(mShowThanksForBuying) {
						mShowThanksForBuying = false;
						SMLog.log("Is First Time");
						// 16: the "thanks for buying" line
						mTextWriter.writeText(mLineManager.getJackLine(16));
					} else if(mJackTouches % Settings.MAX_JACK_TOUCHES_TO_BECOME_ANGRY == 0) {
						jLine = mLineManager.sortEnoughTouchLine();
						mTextWriter.writeText(jLine);
					} else {
						jLine = mLineManager.sortJackLine(true, true, false, true, true);
						mTextWriter.writeText(jLine);
					}
				}
			}
		} else if(actionId == MotionEvent.ACTION_UP) {
			// Only horizontal distance is compared; vertical movement never counts as a slide.
			final float dvX = Math.abs(touchX - mLastDown.x);
			
			if(dvX > mMaxDeltaHorizontal) {
				SMLog.log("Sliding.. do nothing");
			} else {
				// Since && binds tighter than ||, the text writer gets the tap unless this tap on
				// Jack has just started a line.
				if (!mJackTouched || mJackTouched && !mJustShowedText) {
					mTextWriter.processTouch();
				}
				// After a slide both flags stay as they were. mJustShowedText can then stay true
				// into the next tap.
				mJackTouched = false;
				mJustShowedText = false;
			}
		}
	}

	public void updateJackCharacter() {
		if (mTopJackElement != null) {
			mTopJackElement.updateJackCharacter();
		}
	}

	public void updateBalloon() {
		mTextWriter.setJackSprite(mTopJackElement.getSprite());
	}

	public void blockUI() {
		// The rectangle is created and attached once, at z-index 20, and later calls do nothing.
		if (mBlockRectangle == null) {
			Scene scene = mEngine.getScene();
			mBlockRectangle = new Rectangle(0, 0, mScreenSettings.getHomeScreenWidth(), 
					mScreenSettings.getCameraHeight(), mEngine.getVertexBufferObjectManager());
			mBlockRectangle.setZIndex(20);
			mBlockRectangle.setColor(Color.RED);
			scene.attachChild(mBlockRectangle);
			scene.sortChildren();
		}
	}

	public void resetJackTouches() {
		// Restarts the count used by the every-third-touch rule.
		mJackTouches = 0;
	}
	public void updateForeground(float xOffset) {
		if (mForeground != null) {
			mForeground.setScroll(xOffset);
		}
	}

	public void updateParallax() {
		mForeground.setParallax(Settings.getInstance().isParallaxOn());
	}

	public void talkAboutBeauty() {
		if (mTextWriter != null) {
			// Only the first selector flag is true here, unlike the all-true calls used for screen
			// events.
			JackLine jLine = mLineManager.sortJackLine(true, false, false, false, false);
			mTextWriter.writeText(jLine);
		}
	}

}
