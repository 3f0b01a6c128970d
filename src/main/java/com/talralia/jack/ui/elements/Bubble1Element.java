/*
 * A SimpleBubbleLoopElement that draws a single bubbles image and sets only its own width. The
 * movement and render timings pass straight to the parent.
 */
package com.talralia.jack.ui.elements;

import android.content.Context;
import android.os.Handler;

import com.talralia.baselw.images.Image;
import com.talralia.baselw.images.ImageCollection;
import com.talralia.baselw.settings.ScreenSettings;

import org.andengine.engine.Engine;

// ================================================= Bubble1Element ============================================
// ========================================================================================================
public class Bubble1Element extends SimpleBubbleLoopElement {
	
								
	public Bubble1Element(Context context, Engine engine, ScreenSettings screenSettings, Handler sceneHandler, int layer, float movementTime, float renderInterval) {
		super(context, engine, screenSettings, sceneHandler,  layer, movementTime, renderInterval);
		mImageCollection = new FGCollection();
	}

	@Override
	protected int getWidth() {
		// 10.625% of home screen width; for example, 1440 gives (int)(1440*0.10625f) = 153, the
		// width declared for bubbles1.png.
		return (int)(mScreenSettings.getHomeScreenWidth()*0.10625f);
		
	}

	private class FGCollection extends ImageCollection{
    	FGCollection(){
    		mAssets.put(0, new Image("bubbles1.png", 153, 187));
    	}
    }
}
