/*
 * Shows a two-part spoken line as green text, with the first part sliding rightward into view and
 * an optional second part sliding leftward, 2 seconds later, below the first. loadResources must
 * run before startElement, because startElement builds both Text entities with the loaded font,
 * and startElement must run before writeText. Three scene timers stay disarmed until needed:
 * writeText arms the second-part delay, each slide's end listener arms that part's display timer,
 * and the display timers hide the text and clear mIsShowing. mIsShowing blocks a new line until
 * the current one ends or abortCurrentLine is called.
 */
package com.talralia.jack.ui.talking;

import android.content.Context;
import android.os.Handler;

import com.talralia.baselw.images.ImageElement;
import com.talralia.baselw.settings.ScreenSettings;
import com.talralia.baselw.utils.IEntityModifierEndListener;
import com.talralia.jack.settings.Settings;
import com.talralia.jack.utils.SMLog;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.font.FontUtils;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class TextWriterElement extends ImageElement {
	
	//----------------------> Private Constants
	private final float DEFAULT_FONT_SIZE = 21;
	/**
	 * Seconds each part stays up after its slide ends; ENTRANCE_TIME is the slide duration and
	 * TEXT_2_DELAY the seconds from writeText to the start of the second slide.
	 */
	private final float EXHIBITION_TIME = 3.5f;
	private final float ENTRANCE_TIME = 0.5f;
	private final float TEXT_2_DELAY = 2;
	/**
	 * TEXT_Y_POS and TEXT_MAX_WIDTH are fractions of camera height and width; for an 800x480
	 * camera they give a y of 62.4 and a wrap width of 720.
	 */
	private final float TEXT_Y_POS = 0.13f;
	private final float TEXT_MAX_WIDTH = 0.9f;
	private final String FONT_NAME = "IrishGrover.ttf";
	//----------------------> Private Attributes
	private boolean mIsShowing = false;
	private Text mTextMsg1;
	private Text mTextMsg2;
	private final float mTextYPos;
	private final float mTextMaxWidth;
	
	private Font mFont;
	private ITexture mFontTexture;
	
	/**
	 * Registered once on the scene in startElement and re-armed with reset() for each line; none
	 * fires while its callback is marked triggered.
	 */
	private TimerHandler mText2DelayTimeHandler;
	private TimerHandler mEndText1TimeHandler;
	private TimerHandler mEndText2TimeHandler;
	
	//----------------------> Constructors
	public TextWriterElement(Context context,
			Engine engine, 
			ScreenSettings screenSetting, 
			Handler guiHandler, 
			int layer){
		super(context, engine, screenSetting, guiHandler, layer);
		//Calculate text Y Position
		mTextYPos = mScreenSettings.getCameraHeight() * TEXT_Y_POS;
		mTextMaxWidth = mScreenSettings.getCameraWidth()*TEXT_MAX_WIDTH;
	}
	
	
	
	
	
	//----------------------> Public Methods
	
	@Override
	public void startElement() {
		Scene currentScene = mEngine.getScene();
		// The long placeholder only sizes the Text's character buffer, so later setText calls in
		// writeText are limited to that many characters; words wrap at mTextMaxWidth.
		mTextMsg1 = new Text(0, 0, mFont, ".......................................................................................................................................................................", 
				new TextOptions(AutoWrap.WORDS, mTextMaxWidth, HorizontalAlign.LEFT, 0),
				mEngine.getVertexBufferObjectManager());
		
		mTextMsg1.setZIndex(mLayer);
		
		mTextMsg2 = new Text(0, 0, mFont, ".......................................................................................................................................................................",
				new TextOptions(AutoWrap.WORDS, mTextMaxWidth, HorizontalAlign.LEFT, 0),
				mEngine.getVertexBufferObjectManager());
		
		mTextMsg2.setZIndex(mLayer);
		
		mTextMsg1.setColor(Color.GREEN);
		mTextMsg2.setColor(Color.GREEN);
		
		mTextMsg1.setVisible(false);
		mTextMsg2.setVisible(false);
		
		currentScene.attachChild(mTextMsg1);
		currentScene.attachChild(mTextMsg2);
		
		// Re-sorts by z-index so both texts draw at layer mLayer relative to the other scene
		// children.
		currentScene.sortChildren();
		
		mText2DelayTimeHandler = new TimerHandler (TEXT_2_DELAY, new Text2TimerCallback());
		//set the timer just as "triggered", so it doesn't get called now
		mText2DelayTimeHandler.setTimerCallbackTriggered(true);
		mEndText1TimeHandler = new TimerHandler (EXHIBITION_TIME, new EndTextTimerCallback(mTextMsg1, false));
		mEndText2TimeHandler = new TimerHandler (EXHIBITION_TIME, new EndTextTimerCallback(mTextMsg2, true));
		
		//set the timer just as "triggered", so it doesn't get called now
		mEndText1TimeHandler.setTimerCallbackTriggered(true);
		mEndText2TimeHandler.setTimerCallbackTriggered(true);
		
		// Registering does not fire the callbacks, because each handler is already marked
		// triggered.
		mEngine.getScene().registerUpdateHandler(mText2DelayTimeHandler);
		mEngine.getScene().registerUpdateHandler(mEndText1TimeHandler);
		mEngine.getScene().registerUpdateHandler(mEndText2TimeHandler);
	}

	@Override
	public void stopElement() {
		

	}
	
	@Override
	public void loadResources(int ignore) {
		SMLog.logError("DENSITY = "+mScreenSettings.getScreenDensity());
		// Scales the font to screen density; a density of 1.5 gives 21 * 1.5 = 31.5, truncated to
		// 31.
		int actualfontSize = (int) (DEFAULT_FONT_SIZE*mScreenSettings.getScreenDensity());
		
		//Load the font resources
		FontFactory.setAssetBasePath("font/");
		mFontTexture = new BitmapTextureAtlas(mEngine.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mFont = FontFactory.createFromAsset(mEngine.getFontManager(), mFontTexture, mContext.getAssets(), FONT_NAME, actualfontSize, true, -1);
		
		
		// Both the atlas and the font must be loaded into their managers before the glyphs can be
		// drawn.
		mEngine.getTextureManager().loadTexture(mFontTexture);
		mEngine.getFontManager().loadFont(mFont);
	}
	
	/**
	 * Starts a line: the first part slides in at once and, if the second part is non-empty, the
	 * delay timer is re-armed so Text2TimerCallback slides it in 2 seconds later. Returns without
	 * effect while a line is showing or when jackLine is null.
	 */
	public void writeText(JackLine jackLine) {
		//Check if isn't already showing any line
		if (mIsShowing){
			SMLog.logError("Already Showing a text!");
			return;
		}
		//Check if jackLine isn't null
		if (jackLine == null){
			SMLog.logError("line is NULL");
			return;
		}
		//Show line
		mIsShowing = true;
		final String text1 = jackLine.getText1();
		mTextMsg1.setText(text1);
		applyEffectOnText(mTextMsg1, false);
		
		final String text2 = jackLine.getText2();
		mTextMsg2.setText(text2);
		if (!text2.equals(""))
			mText2DelayTimeHandler.reset();
	}
	
	/**
	 * Disarms all three timers and removes any running slide, so no pending callback can re-show a
	 * text or re-arm a display timer; then hides both parts and allows a new line.
	 */
	public void abortCurrentLine(){
		//Cut all Timers
		mText2DelayTimeHandler.setTimerCallbackTriggered(true);
		mEndText1TimeHandler.setTimerCallbackTriggered(true);
		mEndText2TimeHandler.setTimerCallbackTriggered(true);
		//Clear entity modifiers
		mTextMsg1.clearEntityModifiers();
		mTextMsg2.clearEntityModifiers();
		//Set Invisible
		mTextMsg1.setVisible(false);
		mTextMsg2.setVisible(false);
		
		//Finally say i'm not showing any text now
		mIsShowing = false;
	}
	
	/**
	 * Builds a two-point path of ENTRANCE_TIME seconds whose length equals the measured text
	 * width, capped at mTextMaxWidth. With offsetX 0, an 800-wide camera and 300 px of text, the
	 * first part moves from x -700 to -400 and the second from 400 to 100, placed 1.5 first-part
	 * heights lower so the two do not overlap while both are visible.
	 */
	public void applyEffectOnText(Text text, boolean last){
		//Get X Offset
		float offsetX = Settings.getInstance().getXOffset();
		//Measure Text Length in Pixels
		float textLength = FontUtils.measureText(mFont, text.getText());
		if (textLength > mTextMaxWidth){
			textLength = mTextMaxWidth;
		}
		PathModifier.Path path;
		float textY;
		if (!last){
			//First Text
			float textInitX;
			textInitX = offsetX - (mScreenSettings.getCameraWidth()/2.0f) - textLength;
			textY = mTextYPos;
			path = new PathModifier.Path(2).to(textInitX, textY)
					.to(textInitX + textLength, textY);
		}
		else{
			//Second Text
			float textInitX;
			textInitX = offsetX + mScreenSettings.getCameraWidth()/2.0f;
			textY = mTextYPos + mTextMsg1.getHeightScaled()*1.5f;
			path = new PathModifier.Path(2).to(textInitX, textY)
					.to(textInitX - textLength, textY);
		}
		// Places the text at the path's first point so the slide starts there rather than from its
		// previous position.
		text.setPosition(path.getCoordinatesX()[0], path.getCoordinatesY()[0]);
		PathModifier pathModifier = new PathModifier(ENTRANCE_TIME, path, mEndTextListener);
		text.registerEntityModifier(pathModifier);
		text.setVisible(true);	
		
		//Save data as last line
		text.setUserData(last);
	}
	
	/**
	 * When a slide ends, arms the display timer for that part; the Boolean user data set in
	 * applyEffectOnText tells the first part from the second.
	 */
	IEntityModifierEndListener mEndTextListener = new IEntityModifierEndListener(){

		@Override
		public void onModifierFinished(
				IModifier<IEntity> pModifier,
				IEntity pItem) {
			Text text = (Text)pItem;
			//Check if is last line
			boolean lastLine = (Boolean)text.getUserData();
			if (lastLine){
				mEndText2TimeHandler.reset();
			}
			else {
				//Reset Timer
				mEndText1TimeHandler.reset();
			}
		}
		
	};

	/**
	 * The position and size hooks of ImageElement all report zero; placement comes from
	 * applyEffectOnText.
	 */
	@Override
	protected int getX() {
		return 0;
	}

	@Override
	protected int getY() {
		return 0;
	}

	@Override
	protected int getHeight() {
		return 0;
	}

	@Override
	protected int getWidth() {
		return 0;
	}
	
	/**
	 * Hides its text once the display time has passed and restores scale and alpha to 1. The line
	 * counts as finished when this is the second part, or when the first part ends and no second
	 * part was given.
	 */
	private class EndTextTimerCallback implements ITimerCallback{
		
		private final Text mText;
		private final boolean mLast;
		
		public EndTextTimerCallback(Text text, boolean last){
			mText = text;
			mLast = last;
		}

		@Override
		public void onTimePassed(
				TimerHandler pTimerHandler) {
			mText.setVisible(false);
			mText.setScale(1);
			mText.setAlpha(1);
			//Check if there is no more line (check if last or if second data == "")
			if (mLast || mTextMsg2.getText().equals("")){
				mIsShowing = false;
			}
		}
		
	}
	
	/**
	 * Fires TEXT_2_DELAY seconds after writeText re-armed it and slides the second part in below
	 * the first.
	 */
	private class Text2TimerCallback implements ITimerCallback{

		@Override
		public void onTimePassed(
				TimerHandler pTimerHandler) {
			//Show second text
			applyEffectOnText(mTextMsg2, true);
		}
		
	}

}
