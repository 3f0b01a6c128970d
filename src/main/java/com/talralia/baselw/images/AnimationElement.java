package com.talralia.baselw.images;

import android.content.Context;
import android.os.Handler;

import com.talralia.baselw.settings.ScreenSettings;
import com.talralia.baselw.utils.BaseLog;

import org.andengine.engine.Engine;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackLoader;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.opengl.shader.PositionTextureCoordinatesShaderProgram;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Base for animated scene elements. Subclasses supply the size and the position. Resources are
 * loaded first, then the sprite is created, then it is attached, and finally it is removed.
 */
public abstract class AnimationElement extends ImageManager implements IGraphicalElement {
	
	//Atlas de texturas que contiene el sprite
	protected BitmapTextureAtlas mTextureAtlas;
	//Region de textura
	protected ITextureRegion [] mTextureRegion;
	//Sprite/Animación que se mostrará en la escena
	protected AnimatedSprite mSprite;
	//Argumenta la capa en donde se dibuja el objeto
	private int mLayer = 0;
	//Indica el numero de frames en la animación
	protected int mNumberOfframes;
	//Colección de imágenes de todo el fondo animado
	protected AnimationCollection mAnimationCollection = null;	
	//Librería de regiones de textura del spritesheet
	protected TexturePackTextureRegionLibrary mSpritesheetTexturePackTextureRegionLibrary = null;
	/* Spritesheet */
	protected TexturePack mSpritesheetTexturePack = null;
	/* Guarda el ancho original que se considerará no escalado */
	protected int mBaseWidth;
	/* Guarda la altura original que se considerará no escalado */
	protected int mBaseHeight;
	
	protected Handler mSceneHandler;
	
	public AnimationElement(Context context, Engine engine, 
			ScreenSettings screenSettings, Handler scenehandler, int layer, int base_width, int base_height, 
			int number_of_frames) {
		super(context, engine, screenSettings);
		/* Handler para realizar operaciones sobre el scene UpdateHandler en el MainThread */
		mSceneHandler = scenehandler;
		mLayer = layer;
		mBaseWidth = base_width;
		mBaseHeight = base_height;
		mNumberOfframes = number_of_frames;
	}
	
	/* Carga el recurso en mTextureRegion*/
	public void loadAnimationResourceFromFS (int index) {
		/* Cargamos la animación */
		Animation animation = mAnimationCollection.getAnimation(index);
		//Revisar estos cálculos de width y height
		int width = this.getWidth()*2;
		int height = this.getHeight() * (int)Math.ceil((float)animation.getNumberOfFrames()/2f);
		BaseLog.log("Loading animation: width = "+width+
				" height = "+height);
		mTextureAtlas = new BitmapTextureAtlas(mEngine.getTextureManager(), width, height);
		mTextureRegion = loadAnimationFromFile(animation,mTextureAtlas);
	}
	
	/* Carga el recurso en mTextureRegion a partir de un conjunto de bitmap */
	public void loadAnimationResourcesFromBitmap (int index) {
		/* Cargamos la animación */
		Animation animation = mAnimationCollection.getAnimation(index);
		//Revisar estos cálculos de width y height
		int width = this.getWidth()*2;
		// Same layout as the file loader: two frames wide, ceil(frames / 2) rows tall.
		int height = this.getHeight() * (int)Math.ceil((float)animation.getNumberOfFrames()/2f);
		BaseLog.log("Loading animation: width = "+width+
				" height = "+height);
		mTextureAtlas = new BitmapTextureAtlas(mEngine.getTextureManager(), width, height);
		mTextureRegion = loadAnimationFromBitmaps(animation,mTextureAtlas);
	}
	
	/**
	 * Carga los recursos gráficos del Spritesheet
	 * 
	 * @param spriteSheetName
	 */
	public void loadAnimationResourcesFromSpriteSheet (String spriteSheetName) {
		try {
			 // The pack is read from the "spritesheets/" asset folder.
			 mSpritesheetTexturePack = new TexturePackLoader(mEngine.getTextureManager(), "spritesheets/").
					loadFromAsset(mContext.getAssets(), spriteSheetName);
			 	mSpritesheetTexturePack.loadTexture( );
			 	mSpritesheetTexturePackTextureRegionLibrary = mSpritesheetTexturePack.getTexturePackTextureRegionLibrary();
		} catch (final TexturePackParseException e) {
			// A parse failure is printed and leaves the regions as they were.
			e.printStackTrace();
			return;
		}
		/* Cargamos las regiones de textura del sprite */
		mTextureRegion = new ITextureRegion[mNumberOfframes];
		// Regions are taken by ids 0 to mNumberOfframes - 1. The count comes from the constructor,
		// not from the pack.
		for (int i = 0; i < mNumberOfframes; i++){
			mTextureRegion[i] = mSpritesheetTexturePackTextureRegionLibrary.get(i);
		}
	}
	
	/**
	 * The sprite is built at 0,0 with the element's size and then moved, so getWidth, getHeight,
	 * getX and getY must already be valid.
	 */
	protected void createElement (TiledTextureRegion tiledTextureRegion) {
		/* Cargamos el sprite con las regiones de textura cargadas */
		mSprite = new AnimatedSprite (0, 
			0, 
			this.getWidth(), this.getHeight(), 
			tiledTextureRegion,
			mEngine.getVertexBufferObjectManager());
		/* Configuramos la posición inicial del fondo */
		mSprite.setPosition(this.getX(), this.getY());
		/* Decimos al sprite en que capa debe aparecer */
		mSprite.setZIndex(mLayer);
	}
	
	/**
	 * Same as createElement, but it uses the shared PositionTextureCoordinatesShaderProgram
	 * instance.
	 */
	protected void createElementOptimized (TiledTextureRegion tiledTextureRegion) {
		/* Cargamos el sprite con las regiones de textura cargadas */
		mSprite = new AnimatedSprite (0, 
			0, 
			this.getWidth(), this.getHeight(), 
			tiledTextureRegion,
			mEngine.getVertexBufferObjectManager(),
			PositionTextureCoordinatesShaderProgram.getInstance());
		/* Configuramos la posición inicial del fondo */
		mSprite.setPosition(this.getX(), this.getY());
		/* Decimos al sprite en que capa debe aparecer */
		mSprite.setZIndex(mLayer);
	}
	
	/**
	 * A createElement variant must have run first, or mSprite is null.
	 */
	protected void addElementToScene() {
		mEngine.getScene().attachChild(mSprite);
	}
	
	protected void removeElement () {
		// Modifiers and handlers are stopped before the textures are unloaded, so none of them run
		// against an unloaded texture.
		mSprite.clearEntityModifiers();
		mSprite.clearUpdateHandlers();
		// The sprite-sheet loader leaves no atlas of its own; its regions lie on the pack's texture.
		if (mTextureAtlas != null)
			mTextureAtlas.clearTextureAtlasSources();
		for (int i = 0; i < mTextureRegion.length; i++)
			mTextureRegion[i].getTexture().unload();
		this.unloadSprite(mSprite);
	}
	
    protected int getHeightProportional () 
    {
    	// Keeps the base aspect ratio. For example, width 540 with base 1080x1920 gives 960. The
    	// cast truncates.
    	return (int) (this.getWidth()*((float)mBaseHeight/(float)mBaseWidth));
    }
    
    protected int getWidthProportional () 
    {
    	// For example, height 960 with base 1080x1920 gives 540.
    	return (int) (this.getHeight()*((float)mBaseWidth/(float)mBaseHeight));
    }

    @Override
    protected abstract int getHeight();

    @Override
    protected abstract int getWidth();

    protected abstract int getX();

    protected abstract int getY();
}
