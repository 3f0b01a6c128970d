// Stand-in for AndEngine's Text, written for this project: holds its string and takes its size from its font, wrapped by words.
package org.andengine.entity.text;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.FontUtils;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends RectangularShape {

	private final IFont mFont;
	private final TextOptions mTextOptions;
	private CharSequence mText;

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0);
		this.mFont = pFont;
		this.mTextOptions = pTextOptions;
		this.setText(pText);
	}

	public CharSequence getText() {
		return this.mText;
	}

	/** The text is as wide as its wrap width, and as high as its lines (font line height plus leading between lines). */
	public void setText(final CharSequence pText) {
		this.mText = pText;
		int lineCount = 0;
		for (final String paragraph : pText.toString().split("\n", -1)) {
			lineCount += this.countWrappedLines(paragraph);
		}
		this.mWidth = this.mTextOptions.mAutoWrapWidth;
		this.mHeight = lineCount * this.mFont.getLineHeight() + (lineCount - 1) * this.mTextOptions.mLeading;
	}

	/** Puts as many words on a line as fit in the wrap width; a word wider than that gets a line of its own. */
	private int countWrappedLines(final String pParagraph) {
		int lineCount = 1;
		String line = "";
		for (final String word : pParagraph.split(" ")) {
			if (word.length() == 0) {
				continue;
			}
			final String candidate = (line.length() == 0) ? word : line + " " + word;
			if (line.length() == 0 || FontUtils.measureText(this.mFont, candidate) <= this.mTextOptions.mAutoWrapWidth) {
				line = candidate;
			} else {
				lineCount++;
				line = word;
			}
		}
		return lineCount;
	}
}
