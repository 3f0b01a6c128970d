// Stand-in for AndEngine's TextOptions, written for this project.
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

public class TextOptions {

	final float mAutoWrapWidth;
	final float mLeading;

	public TextOptions(final AutoWrap pAutoWrap, final float pAutoWrapWidth, final HorizontalAlign pHorizontalAlign, final float pLeading) {
		this.mAutoWrapWidth = pAutoWrapWidth;
		this.mLeading = pLeading;
	}
}
