/*
 * Keeps a reusable pool of animated sprites cut from one tiled texture region, so callers obtain
 * and recycle sprites instead of building new ones. New sprites start at the origin and hidden,
 * and recycling clears update handlers, resets and hides them again, so an obtained sprite stays
 * invisible until the caller shows it.
 */
package com.talralia.baselw.images;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;

public class AnimatedSpritePool extends GenericPool<AnimatedSprite> {

	private final ITiledTextureRegion mTextureRegion;
	private final Scene mScene;
	private final VertexBufferObjectManager mVertexBufferObjectManager;

	public AnimatedSpritePool(final ITiledTextureRegion pTextureRegion, Scene pScene,
		final VertexBufferObjectManager pVertexBufferObjectManager)
	{
		mTextureRegion = pTextureRegion;
		mScene = pScene;
		mVertexBufferObjectManager = pVertexBufferObjectManager;
	}

	@Override
	protected AnimatedSprite onAllocatePoolItem()
	{
		// Each sprite gets its own deep copy of the tiled region instead of sharing the pool's
		// one.
		final AnimatedSprite sprite = new AnimatedSprite(0.0f, 0.0f, this.mTextureRegion.deepCopy(), this.mVertexBufferObjectManager);
		sprite.setVisible(false);
		return sprite;
	}

	@Override
	protected void onHandleObtainItem(final AnimatedSprite pItem)
	{
		super.onHandleObtainItem(pItem);
	}

	@Override
	protected void onHandleRecycleItem(final AnimatedSprite pItem)
	{
		pItem.clearUpdateHandlers();
		pItem.reset();
		pItem.setVisible(false);
		super.onHandleRecycleItem(pItem);
	}

}
