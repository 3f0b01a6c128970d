package com.talralia.baselw.images;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;

/**
 * Detaches an entity from the scene; ImageManager runs it on the engine's update thread.
 */
public class RunnableUnloadEntityFromScene implements Runnable {

	private final Entity mEntity;
	private final Scene mScene;

	public RunnableUnloadEntityFromScene(Entity entity, Scene scene) {
		mEntity = entity;
		mScene = scene;
	}

	@Override
	public void run() {
		mScene.detachChild(mEntity);
	}
}
