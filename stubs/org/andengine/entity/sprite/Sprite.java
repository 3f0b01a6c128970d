// Stand-in for AndEngine's Sprite, written for this project: a rectangle showing a texture region; nothing is drawn.
package org.andengine.entity.sprite;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.shader.PositionTextureCoordinatesShaderProgram;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends RectangularShape {

	protected final ITextureRegion mTextureRegion;

	public Sprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight);
		this.mTextureRegion = pTextureRegion;
	}

	public Sprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final PositionTextureCoordinatesShaderProgram pShaderProgram) {
		this(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);
	}

	public ITextureRegion getTextureRegion() {
		return this.mTextureRegion;
	}

	/** Nothing is drawn, so the flip is not kept. */
	public void setFlippedHorizontal(final boolean pFlippedHorizontal) {
	}

	/** Called before a draw in AndEngine; here nothing draws, so only subclasses' super calls reach it. */
	protected void preDraw(final GLState pGLState, final Camera pCamera) {
	}
}
