// Stand-in for AndEngine's PositionTextureCoordinatesShaderProgram, written for this project: no shader runs without a renderer.
package org.andengine.opengl.shader;

public class PositionTextureCoordinatesShaderProgram {

	private static final PositionTextureCoordinatesShaderProgram INSTANCE = new PositionTextureCoordinatesShaderProgram();

	private PositionTextureCoordinatesShaderProgram() {
	}

	public static PositionTextureCoordinatesShaderProgram getInstance() {
		return INSTANCE;
	}
}
