/*
 * Test fixtures for the image loader tests: engine builds a fresh engine with an empty scene and a
 * 320x470 camera, and Img and Anim place their element at 0,0 with a size fixed in the
 * constructor, so a test can call the loaders directly.
 */
package com.talralia.baselw.images;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talralia.baselw.settings.ScreenSettings;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;

/** A sized image element and animation element for the loader tests, on an engine with a scene. */
class Elements {

	/**
	 * Each call builds a new engine, so every element made here has its own scene and texture
	 * manager.
	 */
	static Engine engine() {
		Engine engine = new Engine(new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
				new FillResolutionPolicy(), new Camera(0, 0, 320, 470)));
		engine.setScene(new Scene());
		return engine;
	}

	static class Img extends ImageElement {
		final int w, h;

		Img(Context context, int w, int h) {
			super(context, engine(), new ScreenSettings(context), new Handler(Looper.getMainLooper()), 0);
			this.w = w;
			this.h = h;
			// Set after super so the test has an empty collection to put images in by key before
			// calling a loader.
			mImageCollection = new ImageCollection();
		}

		/**
		 * Lifecycle methods do nothing; the tests drive the loaders themselves.
		 */
		@Override public void loadResources(int offset) {}
		@Override public void startElement() {}
		@Override public void stopElement() {}
		@Override protected int getX() { return 0; }
		@Override protected int getY() { return 0; }
		@Override protected int getWidth() { return w; }
		@Override protected int getHeight() { return h; }
	}

	static class Anim extends AnimationElement {
		final int w, h;

		Anim(Context context, int w, int h, int frames) {
			// w, h and frames go to AnimationElement's constructor and are also kept here for the
			// size getters.
			super(context, engine(), new ScreenSettings(context), new Handler(Looper.getMainLooper()), 0, w, h, frames);
			this.w = w;
			this.h = h;
			// An empty collection that the tests fill with animations by key.
			mAnimationCollection = new AnimationCollection();
		}

		@Override public void loadResources(int offset) {}
		@Override public void startElement() {}
		@Override public void stopElement() {}
		@Override protected int getX() { return 0; }
		@Override protected int getY() { return 0; }
		@Override protected int getWidth() { return w; }
		@Override protected int getHeight() { return h; }
	}
}
