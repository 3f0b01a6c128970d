package com.talralia.baselw;

import android.service.wallpaper.WallpaperService;

import com.talralia.baselw.settings.ScreenSettings;
import com.talralia.jack.utils.Tracker;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.input.touch.TouchEvent;

/**
 * Base of the live wallpapers: the camera shows one screen of the home screen and follows its
 * scrolling, and scene touches go to processTouch.
 */
public abstract class SparkyLWService extends BaseLiveWallpaperService implements IOnSceneTouchListener {

	protected ScreenSettings mScreenSettings;

	protected Tracker mTracker;

	@Override
	public void onCreate() {
		// The engine options are built in super.onCreate(), and their camera needs mScreenSettings.
		startControlComponents();
		super.onCreate();
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		final Camera camera = new Camera(0, 0, mScreenSettings.getCameraWidth(), mScreenSettings.getCameraHeight());
		return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(), camera);
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public synchronized void onGameCreated() {
		super.onGameCreated();
		mEngine.getScene().setOnSceneTouchListener(this);
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		processTouch(pSceneTouchEvent.getAction(), pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		return true;
	}

	@Override
	protected void onOffsetsChanged(float pXOffset, float pYOffset,
			float pXOffsetStep, float pYOffsetStep, int pXPixelOffset,
			int pYPixelOffset) {
		final Camera camera = mEngine.getCamera();
		camera.setCenter(mScreenSettings.calculateHorizontalCameraCenter(pXOffset), camera.getCenterY());
	}

	@Override
	public WallpaperService.Engine onCreateEngine() {
		return new BaseWallpaperGLEngine() {
			@Override
			public void onDestroy() {
				super.onDestroy();
				wallpaperLeavingAction();
			}
		};
	}

	/**
	 * Sets up mScreenSettings and the rest of the service's state; runs before the engine is
	 * created.
	 */
	protected abstract void startControlComponents();

	/**
	 * Runs when the wallpaper's engine goes away.
	 */
	protected abstract void wallpaperLeavingAction();

	/**
	 * Receives each scene touch in scene coordinates.
	 */
	protected abstract void processTouch(int action, float sceneX, float sceneY);
}
