/*
 * Shows a two-part spoken line as text inside a speech balloon attached to Jack's body sprite, one
 * part at a time. loadResources loads the font and the balloon, startElement builds both Text
 * entities as children of the balloon sprite, and setJackSprite re-parents the balloon above the
 * given sprite on the update thread. writeText centres both parts vertically in the balloon, shows
 * the first and arms its display timer; when that timer fires, or on processTouch, showNextMessage
 * swaps to the second part, and its own timer or a second touch ends the line through
 * endShowCallback. mIsShowing blocks new lines until that end or until abortCurrentLine.
 */
package com.talralia.jack.ui.talking;

import android.content.Context;
import android.os.Handler;

import com.talralia.baselw.images.ImageElement;
import com.talralia.baselw.settings.ScreenSettings;
import com.talralia.jack.settings.Settings;
import com.talralia.jack.ui.elements.BalloonElement;
import com.talralia.jack.utils.GradientFontFactory;
import com.talralia.jack.utils.GradientStrokeFont;
import com.talralia.jack.utils.SMLog;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class TextWriterElementAlt extends ImageElement {
	
	//----------------------> Private Constants
	private final float DEFAULT_FONT_SIZE = 21;
	/**
	 * Seconds each part stays visible before the next part appears or the line ends.
	 */
	private final float EXHIBITION_TIME = 3.5f;
	private final float ENTRANCE_TIME = 0.5f;
	private final float TEXT_2_DELAY = 2;
	private final float TEXT_Y_POS = 0.13f;
	private final String FONT_NAME = "IrishGrover.ttf";
	/**
	 * Margins are fractions: BALLOON_MARGIN_TOP is applied to Jack's height when placing the
	 * balloon and to the balloon width for the text's initial top inset; BALLOON_WITHOUT_QUOTE is
	 * the share of balloon height used to centre the text.
	 */
	private final float BALLOON_MARGIN_TOP = 0.05f;
	private final float BALLOON_MARGIN_LEFT = 0.03f;
	private final float BALLOON_WITHOUT_QUOTE = 0.81f;
	//----------------------> Private Attributes
	private boolean mIsShowing = false;
	private Text mTextMsg1;
	private Text mTextMsg2;
	private GradientStrokeFont mFont;
	private ITexture mFontTexture;
	
	private TimerHandler mText2DelayTimeHandler;
	private TimerHandler mEndText1TimeHandler;
	private TimerHandler mEndText2TimeHandler;
	/**
	 * Holds the balloon sprite that carries both texts; its visibility follows whether a line is
	 * showing.
	 */
	private BalloonElement mBalloon;
	
	// Jack Body Sprite Attachhed
	private Sprite mJackSprite = null;
	
	//----------------------> Constructors
	public TextWriterElementAlt(Context context,
			Engine engine, 
			ScreenSettings screenSetting, 
			Handler guiHandler, 
			int layer){
		super(context, engine, screenSetting, guiHandler, layer);
		mBalloon = new BalloonElement(mContext, mEngine, mScreenSettings, mSceneHandler, mLayer);		
	}
	
	/**
	 * Centres the balloon horizontally over the sprite and raises it so its bottom edge sits 5% of
	 * the sprite's height below the sprite's top. For a 200x300 sprite and a 180x120 balloon, x =
	 * 100 - 90 = 10 and y = -120 + 15 = -105, relative to the sprite.
	 */
	public void setJackSprite(final Sprite sprite){ 
			mJackSprite = sprite;
			// Set Balloon Position - Do at update thread
			final float balloonX = (mJackSprite.getWidthScaled()/2)-(mBalloon.getSprite().getWidthScaled()/2);
			final float balloonY = -mBalloon.getSprite().getHeightScaled() + mJackSprite.getHeightScaled()*BALLOON_MARGIN_TOP;
			// Scene graph changes run on the update thread; the balloon is detached first because
			// attachChild rejects an entity that already has a parent.
			mEngine.runOnUpdateThread(new Runnable(){
				@Override
				public void run() {
					if (mBalloon.getSprite().hasParent()){
						mBalloon.getSprite().detachSelf();
					}
					mJackSprite.attachChild(mBalloon.getSprite());
					mBalloon.getSprite().setPosition(balloonX,balloonY);
					mEngine.getScene().sortChildren();
					SMLog.log("BALLOON REPLACED!!");
				}
			});
	}
	
	//----------------------> Public Methods
	
	@Override
	public void startElement() {
		Scene currentScene = mEngine.getScene();	
		
		
		//Start the balloon element
		mBalloon.startElement();
		
		// Ballon Width
		final float balloonWidth = mBalloon.getSprite().getWidthScaled();
		// Text wraps at 94% of the balloon width and is inset by 3% on the left; for a 400-wide
		// balloon that gives 376 px of text starting at x 12, with an initial top inset of 20,
		// which is also taken from the width.
		final float textWidth = balloonWidth*0.94f;
		final float textLeftPadding = balloonWidth*BALLOON_MARGIN_LEFT;
		final float textTopPadding = balloonWidth*BALLOON_MARGIN_TOP;
		// The long placeholder only sizes the Text's character buffer; each part must fit within
		// that many characters.
		mTextMsg1 = new Text(0, 0, mFont, ".......................................................................................................................................................................", 
				new TextOptions(AutoWrap.WORDS, textWidth, HorizontalAlign.CENTER, 0),
				mEngine.getVertexBufferObjectManager());
		
		mTextMsg1.setZIndex(mLayer);
		
		mTextMsg2 = new Text(0, 0, mFont, ".......................................................................................................................................................................",
				new TextOptions(AutoWrap.WORDS, textWidth, HorizontalAlign.CENTER, 0),
				mEngine.getVertexBufferObjectManager());
		
		mTextMsg2.setZIndex(mLayer);
		mTextMsg1.setVisible(false);
		mTextMsg2.setVisible(false);
		
		mText2DelayTimeHandler = new TimerHandler (TEXT_2_DELAY, new Text2TimerCallback());
		//set the timer just as "triggered", so it doesn't get called now
		mText2DelayTimeHandler.setTimerCallbackTriggered(true);
		mEndText1TimeHandler = new TimerHandler (EXHIBITION_TIME, new EndTextTimerCallback(mTextMsg1, false));
		mEndText2TimeHandler = new TimerHandler (EXHIBITION_TIME, new EndTextTimerCallback(mTextMsg2, true));
		
		//set the timer just as "triggered", so it doesn't get called now
		mEndText1TimeHandler.setTimerCallbackTriggered(true);
		mEndText2TimeHandler.setTimerCallbackTriggered(true);
		
		// Each handler stays silent until reset() re-arms it.
		mEngine.getScene().registerUpdateHandler(mText2DelayTimeHandler);
		mEngine.getScene().registerUpdateHandler(mEndText1TimeHandler);
		mEngine.getScene().registerUpdateHandler(mEndText2TimeHandler);
		
		//Attach Messages to Balloon Sprite
		mBalloon.getSprite().attachChild(mTextMsg1);
		mBalloon.getSprite().attachChild(mTextMsg2);
		mTextMsg1.setPosition(textLeftPadding, textTopPadding);
		mTextMsg2.setPosition(textLeftPadding, textTopPadding);
		currentScene.sortChildren();
	}

	@Override
	public void stopElement() {
		

	}
	
	@Override
	public void loadResources(int ignore) {
		SMLog.logError("DENSITY = "+mScreenSettings.getScreenDensity());
		// Font size follows screen density, truncated to an int; a density of 2 gives 42.
		int actualfontSize = (int) (DEFAULT_FONT_SIZE*mScreenSettings.getScreenDensity());
		
		//Load the font resources and the balloon
		GradientFontFactory.setAssetBasePath("font/");
		mFontTexture = new BitmapTextureAtlas(mEngine.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mFont = GradientFontFactory.createStrokeFromAsset(mEngine.getFontManager(), mFontTexture, mContext.getAssets(), FONT_NAME, actualfontSize, true, new Color[]{new Color(1, 1, 1), new Color(1, 1, 1)}, 0.7f, new Color(0, 0.4f, 0));
		
		mEngine.getTextureManager().loadTexture(mFontTexture);
		mEngine.getFontManager().loadFont(mFont);
		
		// The balloon's resources load together with the font; no other method here loads them.
		mBalloon.loadResources(0);
	}
	
	/**
	 * Returns true when the line starts. Returns false without any change while a line is showing,
	 * when talking is disabled in Settings, or for a null line.
	 */
	public boolean writeText(JackLine jackLine) {
		//Check if isn't already showing any line
		if (mIsShowing || !Settings.getInstance().getTalkingEnabled()){
			SMLog.logError("Already Showing a text or text not enabled!");
			return false;
		}
		
		//Check if jackLine isn't null
		if (jackLine == null){
			SMLog.logError("line is NULL");
			return false;
		}
		SMLog.log("Showing line: " + jackLine.getText1());
		//Extract texts
		final String text2 = jackLine.getText2();
		mIsShowing = true;
		// First Configure messages in textflow
		final String text1 = jackLine.getText1();
		mTextMsg1.setText(text1);
		
		// An empty second part is replaced by the marker "X", which showNextMessage reads as no
		// second part, so it ends the line instead of showing it.
		if (text2.equals("")){
			SMLog.log("No Text 2!");
			mTextMsg2.setText("X");
		}
		else{
			mTextMsg2.setText(jackLine.getText2());
		}
		
		//-------> Centralize text on balloon element		
		SMLog.log("Line height = " + mTextMsg1.getHeight());
		// Centres each part vertically within 81% of the balloon's height, replacing the top inset
		// from startElement while keeping the left inset. With a 200-high balloon and 60-high
		// text, (162 - 60) / 2 = 51.
		final float heightWithoutQuote = mBalloon.getSprite().getHeightScaled() * BALLOON_WITHOUT_QUOTE; 
		float rawTextHeight = mTextMsg1.getHeightScaled();
		//Centralize text1
		float marginTop = (heightWithoutQuote-rawTextHeight)/2;
		mTextMsg1.setPosition(mTextMsg1.getX(), marginTop);
		
		rawTextHeight = mTextMsg2.getHeightScaled();
		//Centralize text2
		marginTop = (heightWithoutQuote-rawTextHeight)/2;
		mTextMsg2.setPosition(mTextMsg2.getX(), marginTop);
		
		
		//Activate balloon and messages
		mBalloon.getSprite().setVisible(true);
		mTextMsg1.setVisible(true);
		// Only the first part's timer is armed here; the second part's timer is armed when
		// showNextMessage shows it.
		mEndText1TimeHandler.reset();
		
		
		return true;
	}
	
	/**
	 * Disarms all timers, hides both parts and the balloon, and frees the element for a new line.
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
		mBalloon.getSprite().setVisible(false);
		
		//Finally say i'm not showing any text now
		mIsShowing = false;
	}
	
	/**
	 * Lets a touch skip ahead: the running part's timer is disarmed first so it cannot fire after
	 * the manual advance, then the first part gives way to the second, or the second ends the
	 * line.
	 */
	public void processTouch(){
		if (mTextMsg1.isVisible()){
			//Cut first timer
			mEndText1TimeHandler.setTimerCallbackTriggered(true);
			this.showNextMessage();
		}
		else if(mTextMsg2.isVisible()){
			//Cut second timer
			mEndText2TimeHandler.setTimerCallbackTriggered(true);
			this.endShowCallback();
		}
		else{
			SMLog.log("No message going on!");
		}
	}
	
	public boolean isShowing(){
		return mIsShowing;
	}
	
	//----------------------> Private Methods
	
	
	private void endShowCallback(){
		mTextMsg2.setVisible(false);
		mIsShowing = false;	
		mBalloon.getSprite().setVisible(false);
	}
	
	/**
	 * Hides the first part, then either ends the line when the second part holds the "X" marker,
	 * or shows the second part and arms its display timer.
	 */
	private void showNextMessage(){
		mTextMsg1.setVisible(false);
		
		//Check if isn't last showing message
		if (mTextMsg2.getText().equals("X")){
			this.endShowCallback();	
		}
		else{
			mTextMsg2.setVisible(true);
			mEndText2TimeHandler.reset();
		}	
	}
	

	/**
	 * The position and size hooks of ImageElement all report zero; the texts are placed relative
	 * to the balloon instead.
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
	 * Runs when a part's display time ends: the first part advances to the second, and the second
	 * ends the line.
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
			// Check if last message
			SMLog.log("Text Invisible now: " + mText.getText() + " Last = " + mLast);
			if (mLast){
				TextWriterElementAlt.this.endShowCallback();
			}
			else{
				TextWriterElementAlt.this.showNextMessage();
			}
		}
		
	}
	
	private class Text2TimerCallback implements ITimerCallback{

		@Override
		public void onTimePassed(
				TimerHandler pTimerHandler) {
		}	
	}

}
