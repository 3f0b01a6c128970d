package com.talralia.baselw.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.talralia.baselw.settings.ScreenSettings;
import com.talralia.baselw.utils.Utils;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.shader.PositionTextureCoordinatesShaderProgram;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;

/***
 * Representa una imagen dentro del videojuego este objeto métodos que permiten
 * su manipulación como elemento en la escena.
 */

public abstract class ImageElement extends ImageManager implements IGraphicalElement {
	
	//Atlas de texturas que contiene el sprite
	protected BitmapTextureAtlas mTextureAtlas;
	//Region de textura
	protected ITextureRegion mTextureRegion;
	//Sprite/imagen que se mostrará en la escena
	protected Sprite mSprite;
	//Argumenta la capa en donde se dibuja el objeto
	protected int mLayer = 0;
	//Colección de imágenes de todo el fondo animado
	protected ImageCollection mImageCollection;	
	/* Para ejecutar tareas en el main thread */
	protected Handler mSceneHandler;
	
	/**
	 * Single-image counterpart of AnimationElement, built on one texture region.
	 */
	public ImageElement(Context context, Engine engine, 
			ScreenSettings screenSettings, Handler scenehandler, int layer) {
		super(context, engine, screenSettings);
		mLayer = layer;
		mSceneHandler = scenehandler;
	}
	
	/* Carga el recurso */
	protected void loadElementResourcesFromFS (int index) {
		String filename = Utils.getFullPathFileName(mContext,IMAGES_DIR, mImageCollection.getImage(index).getName());
		// The atlas matches the element's size exactly and uses bilinear filtering.
		mTextureAtlas = new BitmapTextureAtlas(mEngine.getTextureManager(),getWidth(),getHeight(),TextureOptions.BILINEAR);
		mTextureRegion = loadImageFromFile(filename,mTextureAtlas);
	}
	
	/* Carga el recurso */
	protected void loadElementResourcesFromBitmap (final int index) {
		// mImageCollection must be assigned, and the index must be present in it.
		Bitmap bitmap = getImageBitmap(mImageCollection.getImage(index));
		mTextureAtlas = new BitmapTextureAtlas(mEngine.getTextureManager(),getWidth(),getHeight(),TextureOptions.BILINEAR);
		mTextureRegion = loadImageFromBitmap(bitmap,mTextureAtlas);
	}
	
	/**
	 * When ditherConfiguration is true, the sprite turns on GL dithering on every draw, after the
	 * base preDraw has run.
	 */
	protected void createElement (boolean ditherConfiguration) {
		if (ditherConfiguration){
			mSprite = new Sprite(0, 
					0, 
					getWidth(), getHeight(), 
					mTextureRegion ,
					mEngine.getVertexBufferObjectManager()) {
				@Override
				protected void preDraw(GLState pGLState, Camera pCamera) {
					super.preDraw(pGLState, pCamera);
					pGLState.enableDither();
				}
			};
		} else {
			mSprite = new Sprite(0, 
					0, 
					this.getWidth(), this.getHeight(), 
					mTextureRegion,
					mEngine.getVertexBufferObjectManager());
		}
		/* Configuramos la posición inicial del fondo */
		mSprite.setPosition(this.getX(), this.getY());
		/* Decimos al sprite en que capa debe aparecer */
		mSprite.setZIndex(mLayer);
	}
	
	/**
	 * Same as createElement, but both branches use the shared
	 * PositionTextureCoordinatesShaderProgram instance.
	 */
	protected void createElementOptimized (boolean ditherConfiguration) {
		if (ditherConfiguration){
			mSprite = new Sprite(0, 
					0, 
					getWidth(), getHeight(), 
					mTextureRegion ,
					mEngine.getVertexBufferObjectManager(),
					PositionTextureCoordinatesShaderProgram.getInstance()) {
				@Override
				protected void preDraw(GLState pGLState, Camera pCamera) {
					super.preDraw(pGLState, pCamera);
					pGLState.enableDither();
				}
			};
		} else {
			mSprite = new Sprite(0, 
					0, 
					getWidth(), getHeight(), 
					mTextureRegion ,
					mEngine.getVertexBufferObjectManager(),
					PositionTextureCoordinatesShaderProgram.getInstance());
		}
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
		// Modifiers and handlers are stopped before the texture is unloaded and the sprite is
		// released.
		mSprite.clearEntityModifiers();
		mSprite.clearUpdateHandlers();
		mTextureAtlas.clearTextureAtlasSources();
		mTextureRegion.getTexture().unload();
		this.unloadSprite(mSprite);
	}
	
	protected int getHeightProportional () 
    {
    	// The ratio comes from the image stored under id 0, so that entry must exist.
    	Image image = mImageCollection.getImage(0);
    	return (int) (this.getWidth()*(image.getHeight()/image.getWidth()));
    }
    
	protected int getHeightProportional (int index_original) 
    {
    	Image image = mImageCollection.getImage(index_original);
    	return (int) (this.getWidth()*(image.getHeight()/image.getWidth()));
    }
	
    protected int getWidthProportional () 
    {
    	// The ratio comes from the image stored under id 0, so that entry must exist.
    	Image image = mImageCollection.getImage(0);
    	return (int) (this.getHeight()*(image.getWidth()/image.getHeight()));
    }
    
    protected int getWidthProportional (int index_original) 
    {
    	Image image = mImageCollection.getImage(index_original);
    	return (int) (this.getHeight()*(image.getWidth()/image.getHeight()));
    }

    protected abstract int getX();

    protected abstract int getY();
}
