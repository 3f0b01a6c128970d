package com.talralia.jack.ui.elements;

import android.content.Context;
import android.os.Handler;

import com.talralia.baselw.images.ImageElement;
import com.talralia.baselw.settings.ScreenSettings;
import com.talralia.jack.ui.SceneManager;

import org.andengine.engine.Engine;

/**
 * Element handling the fish sprites of the pool. This class starts all animations/movements.
 *
 */
public class FishPool extends ImageElement {

	private SimpleFishLoopElement mFishA;
	private SimpleFishLoopElement mFishB;
	private SimpleFishLoopElement mFishC;
	
	public FishPool(Context context, Engine engine, ScreenSettings screenSettings, Handler sceneHandler, int layer) {
		super(context, engine, screenSettings, sceneHandler, layer);
		
		// Fish A, B and C get z values 0, 1 and 2 in turn.
		int z = 0;
		mFishA = new SimpleFishLoopElement(mContext, mEngine, mScreenSettings, mSceneHandler, layer, SimpleFishLoopElement.FISH_TYPE_A, z++, 10f, 3f, 1f, 195, 161, 3);
		// Fish B is always put on the back fish layer, whatever layer the pool was given.
		mFishB = new SimpleFishLoopElement(mContext, mEngine, mScreenSettings, mSceneHandler, SceneManager.LAYER_FISH_BACK, SimpleFishLoopElement.FISH_TYPE_B, z++, 15f, 3f, 1f, 195, 119, 5);
		mFishC = new SimpleFishLoopElement(mContext, mEngine, mScreenSettings, mSceneHandler, layer, SimpleFishLoopElement.FISH_TYPE_C, z++, 20f, 3f, 1f, 250, 192, 3);
	}

	@Override
	public void startElement() {
		mFishA.startElement();
		mFishB.startElement();
		mFishC.startElement();
	}

	@Override
	public void stopElement() {

	}

	@Override
	public void loadResources(int offset) {
		// Each fish loads the animation of its own type.
		mFishA.loadResources(SimpleFishLoopElement.FISH_TYPE_A);
		mFishB.loadResources(SimpleFishLoopElement.FISH_TYPE_B);
		mFishC.loadResources(SimpleFishLoopElement.FISH_TYPE_C);
	}

	@Override
	protected int getX() {
		return 0;
	}

	@Override
	protected int getY() {
		return 0;
	}

	/**
	 * The pool has no image of its own; zero size and position, it only starts and loads its three
	 * fish.
	 */
	@Override
	protected int getHeight() {
		return 0;
	}

	@Override
	protected int getWidth() {
		return 0;
	}

}
