/*
 * Runs an animated live-wallpaper scene and relays user input, wallpaper scrolling, lifecycle
 * events and preference changes to a SceneManager. startControlComponents sets up the shared
 * preferences, settings, screen metrics and the SceneHandler before any scene exists.
 * onCreateScene builds a fresh SceneManager around that handler, and onPopulateScene starts it.
 * Touches, offsets, resume and destroy are forwarded to the manager only once it exists. Messages
 * posted to SceneHandler feed back into the same manager or open activities.
 */
package com.talralia.jack;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.talralia.baselw.SparkyLWService;
import com.talralia.baselw.settings.ScreenSettings;
import com.talralia.jack.activities.AppLiftActivity;
import com.talralia.jack.activities.ShowCaseActivity;
import com.talralia.jack.settings.Settings;
import com.talralia.jack.ui.SceneManager;
import com.talralia.jack.utils.SMLog;
import com.talralia.jack.utils.Tracker;

import org.andengine.entity.scene.Scene;
import org.andengine.ui.IGameInterface;

public class JackLWService extends SparkyLWService implements SharedPreferences.OnSharedPreferenceChangeListener {
	private Settings mSettings;
	protected SceneManager mSceneManager;
	private SceneHandler mSceneHandler;
	protected SharedPreferences mPrefs = null;
	
	protected long mStartTime;
		
	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {
		SMLog.log("onCreateScene");
		
		Scene s = new Scene();		
		// If a scene was created before, its manager is destroyed first so the old one does not
		// keep running alongside the new one.
		if (mSceneManager != null) mSceneManager.destroy();
		// The manager receives mSceneHandler, which exists only after startControlComponents has
		// run; its messages are dispatched in SceneHandler below.
		mSceneManager = new SceneManager(getApplicationContext(), mEngine,
				mScreenSettings, mSceneHandler);
		
		mStartTime = System.currentTimeMillis();
		
		pOnCreateSceneCallback.onCreateSceneFinished(s);
	}
	
	@Override
	public void onPopulateScene(Scene pScene,
			IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		SMLog.log("onPopulateScene");
		
		// Seeds the horizontal offset from the current camera centre, so the scene starts at the
		// right position before any offset change arrives.
		mSettings.setXOffset(mEngine.getCamera().getCenterX()); 
			
		populateScene();
				
		// The paid version always runs with parallax enabled
		if (getApplicationContext().getPackageName().equals("com.talralia.jackpaid")) {
			Settings.getInstance().setParallax(true);
			mSceneManager.updateParallax();
			SMLog.log("Setting parallax to true");
		}
				
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
	
	@Override
	protected void startControlComponents() {
		mSceneHandler = new SceneHandler();
		mScreenSettings = new ScreenSettings(getApplicationContext());
		// Mode 0 is Context.MODE_PRIVATE.
		mPrefs=getSharedPreferences("sparkyshared", 0);
		
		
		// Registration is undone in onDestroy.
		mPrefs.registerOnSharedPreferenceChangeListener(this);
		
		mSettings = Settings.getInstance();
		mSettings.initialize(getApplicationContext(), mScreenSettings, mPrefs);
		mTracker = Tracker.getInstance();
		if (getApplicationContext().getPackageName().equals("com.talralia.jackfree"))
			mTracker.initialize(getApplicationContext());
		
		// -1 means no start time has been stored yet, so the time is recorded on the first run
		// only and kept on later runs.
		if (mSettings.getRegisteredTime()==-1) {
			mSettings.registerStartTime();
		}
	}
	
	@Override
	protected void wallpaperLeavingAction() {
		SMLog.log("Wallpaper Leaving Action!");
		if (getApplicationContext().getPackageName().equals("com.talralia.jackfree"))
		{	
			Intent intent = new Intent (this, AppLiftActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity (intent);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Records when the wallpaper went out of view.
		Settings.getInstance().updateLastTimeScreenOff();
	}
	
	@Override
	protected synchronized void onResume() {
		super.onResume();
		// Clears any touch state left over from before the pause.
		if (mSceneManager != null)
			mSceneManager.resetJackTouches();
	}
	
	@Override
	public void onDestroy() {
		// The listener is removed before the manager is destroyed, so a preference change cannot
		// reach a manager that is being torn down.
		if (mPrefs!=null) mPrefs.unregisterOnSharedPreferenceChangeListener(this);
		if (mSceneManager != null) mSceneManager.destroy();
		super.onDestroy();
	}
	
	@Override
	protected void processTouch(int action, float sceneX, float sceneY) {
		if (mSceneManager != null)
			mSceneManager.processTouch(action, sceneX, sceneY);
	}
	
	@Override
	protected void onOffsetsChanged(float pXOffset, float pYOffset,
			float pXOffsetStep, float pYOffsetStep, int pXPixelOffset,
			int pYPixelOffset) {
		if (mSceneManager != null) {
        	// pXOffset is the wallpaper scroll fraction. It is converted to a camera centre X for
        	// the settings, while the foreground receives the raw fraction.
        	float xOffset = mScreenSettings.calculateHorizontalCameraCenter(pXOffset);
        	mSettings.setXOffset(xOffset);
        	mSceneManager.updateForeground(pXOffset);
        }
		
		super.onOffsetsChanged(pXOffset, pYOffset, pXOffsetStep,
				pYOffsetStep, pXPixelOffset, pYPixelOffset);
	}
	
	private void populateScene() {
		SMLog.log("Populating Scene");
		mSceneManager.start();
	}
	
	public class SceneHandler extends Handler {
		public static final int UPDATE_NEWS = 0;
		public static final int UPDATE_JACK_CHARACTER = 1;
		public static final int UPDATE_BALLOON = 2;
		public static final int SHOW_BUY_UI = 3;
		public static final int TALK_ABOUT_BEAUTY = 4;		
		
		@Override
		public void handleMessage(Message msg) {
			// UPDATE_NEWS and any other code with no case fall through the switch and are ignored.
			// Scene updates are skipped while no manager exists.
			switch (msg.what) {
			case UPDATE_JACK_CHARACTER:
				if (mSceneManager != null)
					mSceneManager.updateJackCharacter();
				break;
			case UPDATE_BALLOON:
				if (mSceneManager != null)
					mSceneManager.updateBalloon();
				break;
			case SHOW_BUY_UI:
				SMLog.log("Show Buy UI!");
				
				if (getApplicationContext().getPackageName().equals("com.talralia.jackfree"))
				{	
					Intent intent = new Intent (JackLWService.this, ShowCaseActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity (intent);
				}
							
				break;
			case TALK_ABOUT_BEAUTY:
				if (mSceneManager != null)
					mSceneManager.talkAboutBeauty();
			}
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		SMLog.log("Shared Preferences Changed. Key = " + key);
		
		// Only the parallax key triggers work here; changes to any other key are just logged.
		if ( key.equals(getApplicationContext().getString(R.string.settings_parallax_key))) {
			mSceneManager.updateParallax();
		}
	}
	
}
