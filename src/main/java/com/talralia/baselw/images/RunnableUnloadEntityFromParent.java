package com.talralia.baselw.images;

import org.andengine.entity.Entity;

/**
 * Detaches an entity from its parent entity; ImageManager runs it on the engine's update thread.
 */
public class RunnableUnloadEntityFromParent implements Runnable {

	private final Entity mEntity;
	private final Entity mParent;

	public RunnableUnloadEntityFromParent(Entity entity, Entity parent) {
		mEntity = entity;
		mParent = parent;
	}

	@Override
	public void run() {
		mParent.detachChild(mEntity);
	}
}
