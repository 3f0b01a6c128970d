// Stand-in for AndEngine's AnimatedSprite, written for this project: steps through the tiles of a tiled region.
package org.andengine.entity.sprite;

import org.andengine.opengl.shader.PositionTextureCoordinatesShaderProgram;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends Sprite {

	private final int mTileCount;
	/**
	 * This stub only stores the tile index, whereas AndEngine's AnimatedSprite also shows that
	 * tile of its tiled region.
	 */
	private int mCurrentTileIndex;
	private boolean mAnimationRunning;
	private boolean mLoop;
	private long mFrameDurationMillis;
	private float mAnimationMillisElapsed;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pTiledTextureRegion.getWidth(), pTiledTextureRegion.getHeight(), pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public AnimatedSprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
		this.mTileCount = pTiledTextureRegion.getTileCount();
	}

	/**
	 * The shader program is dropped here, whereas AndEngine's AnimatedSprite passes it on to
	 * Sprite.
	 */
	public AnimatedSprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final PositionTextureCoordinatesShaderProgram pShaderProgram) {
		this(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public boolean isAnimationRunning() {
		return this.mAnimationRunning;
	}

	/** Plays every tile for pFrameDurationEach milliseconds, looping. */
	public void animate(final long pFrameDurationEach) {
		this.animate(pFrameDurationEach, true);
	}

	/** Plays every tile from the first for pFrameDurationEach milliseconds; without pLoop it stops on the last tile. */
	public void animate(final long pFrameDurationEach, final boolean pLoop) {
		this.mFrameDurationMillis = pFrameDurationEach;
		this.mLoop = pLoop;
		this.mAnimationMillisElapsed = 0;
		this.mCurrentTileIndex = 0;
		this.mAnimationRunning = true;
	}

	public void stopAnimation(final int pTileIndex) {
		this.mAnimationRunning = false;
		this.mCurrentTileIndex = pTileIndex;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (this.mAnimationRunning) {
			this.mAnimationMillisElapsed += pSecondsElapsed * 1000;
			final int frame = (int) (this.mAnimationMillisElapsed / this.mFrameDurationMillis);
			if (this.mLoop) {
				this.mCurrentTileIndex = frame % this.mTileCount;
			} else if (frame >= this.mTileCount - 1) {
				this.stopAnimation(this.mTileCount - 1);
			} else {
				this.mCurrentTileIndex = frame;
			}
		}
	}
}
