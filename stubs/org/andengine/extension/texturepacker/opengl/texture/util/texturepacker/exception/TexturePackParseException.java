// Stand-in for AndEngine's TexturePacker extension TexturePackParseException, written for this project.
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception;

public class TexturePackParseException extends Exception {

	public TexturePackParseException(final Throwable pThrowable) {
		super(pThrowable);
	}
}
