// Stand-in for AndEngine's live-wallpaper extension BaseLiveWallpaperService, written for this project: no GL surface is drawn.
package org.andengine.extension.ui.livewallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.andengine.entity.scene.Scene;
import org.andengine.ui.IGameInterface;

public abstract class BaseLiveWallpaperService extends WallpaperService implements IGameInterface {

	// Fully qualified: inside a WallpaperService the simple name Engine is WallpaperService.Engine.
	protected org.andengine.engine.Engine mEngine;

	@Override
	public void onCreate() {
		super.onCreate();
		// This stub builds the engine directly, whereas AndEngine's service gets it from
		// onCreateEngine, which a subclass may override.
		this.mEngine = new org.andengine.engine.Engine(this.onCreateEngineOptions());
	}

	public org.andengine.engine.Engine getEngine() {
		return this.mEngine;
	}

	public synchronized void onGameCreated() {
	}

	protected void onPause() {
	}

	protected synchronized void onResume() {
	}

	protected void onOffsetsChanged(final float pXOffset, final float pYOffset, final float pXOffsetStep, final float pYOffsetStep, final int pXPixelOffset, final int pYPixelOffset) {
	}

	/** Runs the game steps in order: resources, scene (which becomes the engine's scene), population, then onGameCreated(). */
	private class GameSteps implements OnCreateResourcesCallback, OnCreateSceneCallback, OnPopulateSceneCallback {

		@Override
		public void onCreateResourcesFinished() {
			try {
				BaseLiveWallpaperService.this.onCreateScene(this);
			} catch (final Exception e) {
				throw new RuntimeException(e);
			}
		}

		@Override
		public void onCreateSceneFinished(final Scene pScene) {
			BaseLiveWallpaperService.this.mEngine.setScene(pScene);
			try {
				BaseLiveWallpaperService.this.onPopulateScene(pScene, this);
			} catch (final Exception e) {
				throw new RuntimeException(e);
			}
		}

		@Override
		public void onPopulateSceneFinished() {
			BaseLiveWallpaperService.this.onGameCreated();
		}
	}

	protected class BaseWallpaperGLEngine extends WallpaperService.Engine {

		private boolean mGameCreated;

		/** A wallpaper engine receives touches only once it asks for them. */
		public BaseWallpaperGLEngine() {
			this.setTouchEventsEnabled(true);
		}

		@Override
		public void onSurfaceCreated(final SurfaceHolder pSurfaceHolder) {
			super.onSurfaceCreated(pSurfaceHolder);
			if (!this.mGameCreated) {
				this.mGameCreated = true;
				try {
					BaseLiveWallpaperService.this.onCreateResources(new GameSteps());
				} catch (final Exception e) {
					throw new RuntimeException(e);
				}
			}
		}

		@Override
		public void onSurfaceChanged(final SurfaceHolder pSurfaceHolder, final int pFormat, final int pWidth, final int pHeight) {
			super.onSurfaceChanged(pSurfaceHolder, pFormat, pWidth, pHeight);
			BaseLiveWallpaperService.this.mEngine.setSurfaceSize(pWidth, pHeight);
		}

		@Override
		public void onVisibilityChanged(final boolean pVisible) {
			super.onVisibilityChanged(pVisible);
			if (pVisible) {
				BaseLiveWallpaperService.this.mEngine.start();
				BaseLiveWallpaperService.this.onResume();
			} else {
				BaseLiveWallpaperService.this.mEngine.stop();
				BaseLiveWallpaperService.this.onPause();
			}
		}

		@Override
		public void onTouchEvent(final MotionEvent pMotionEvent) {
			super.onTouchEvent(pMotionEvent);
			BaseLiveWallpaperService.this.mEngine.onTouch(pMotionEvent);
		}

		@Override
		public void onOffsetsChanged(final float pXOffset, final float pYOffset, final float pXOffsetStep, final float pYOffsetStep, final int pXPixelOffset, final int pYPixelOffset) {
			super.onOffsetsChanged(pXOffset, pYOffset, pXOffsetStep, pYOffsetStep, pXPixelOffset, pYPixelOffset);
			BaseLiveWallpaperService.this.onOffsetsChanged(pXOffset, pYOffset, pXOffsetStep, pYOffsetStep, pXPixelOffset, pYPixelOffset);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			BaseLiveWallpaperService.this.mEngine.stop();
		}
	}
}
