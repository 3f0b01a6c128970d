/*
 * Turns single images and multi-frame animations into texture regions on atlases that the caller
 * supplies. The pixels can come from assets, from files on disk, or from bitmaps decoded and
 * resized in memory, and the class also queues unloading of atlases and entities. Each load method
 * first places every region on the atlas and only then hands the atlas to the engine's texture
 * manager. Subclasses set the target size through getWidth and getHeight, which getImageBitmap and
 * the file and bitmap animation loaders read. The asset base path set in the constructor is a
 * static setting of the factory, so it applies to every createFromAsset call in the process, not
 * only to this class.
 */
package com.talralia.baselw.images;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.talralia.baselw.settings.ScreenSettings;
import com.talralia.baselw.utils.BaseLog;
import com.talralia.baselw.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;

// abstract class for loading and unloading images
// derived classes will define the strategy for loading, unloading and places to find Images

public abstract class ImageManager {

    public static final String IMAGES_DIR = "imagesaa";

    /**
     * Supplies the texture manager that loads atlases, the update-thread queue used for unloading,
     * and the current scene that sprites are attached to.
     */
    protected Engine mEngine;

    /**
     * Used to open assets and to build full file paths for animation frames.
     */
    protected Context mContext;

    protected ScreenSettings mScreenSettings;

    public ImageManager(Context context, Engine engine, ScreenSettings screenSettings){
        mContext = context;
        mEngine = engine;
        mScreenSettings = screenSettings;
        // Names passed to createFromAsset resolve from the "graphics/" asset folder, the folder
        // that getImageBitmap reads.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("graphics/");
    }



    /**
     * A null image returns null without touching the atlas. Otherwise the region sits at the atlas
     * origin, so each atlas holds one image.
     */
    protected ITextureRegion loadImageFromAsset(Image image, BitmapTextureAtlas imageTextureAtlas){
        TextureRegion imageTextureRegion = null;
        if (image == null){
            return imageTextureRegion;
        }

        // The texture atlas
        imageTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(imageTextureAtlas, mContext, image.getName(), 0, 0);
        mEngine.getTextureManager().loadTexture(imageTextureAtlas);
        return imageTextureRegion;
    }

    /**
     * Lays the frames out in two columns of the atlas. The first half goes in column 0, and the
     * rest go at x equal to the rounded-up width of frame 0, each stacked down by its row number
     * times its own rounded-up height. With 5 frames, animationNumX is 2, so frames 0 and 1 fill
     * rows 0 and 1 on the left and frames 2, 3 and 4 fill rows 0 to 2 on the right. With a single
     * frame, animationNumX is 0 and that frame lands in the right column. The returned array keeps
     * the animation's frame order.
     */
    protected ITextureRegion[] loadAnimationFromAsset(Animation animation, BitmapTextureAtlas animationTextureAtlas){
        Image[] image = animation.getImages();
        ITextureRegion[] animationTextureRegion = new ITextureRegion[image.length];
        // The texture regions
        int animationNumX = image.length/2;
        for (int i = 0; i < animationNumX ; ++i){
            animationTextureRegion[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(animationTextureAtlas, mContext, image[i].getName(), 0, Utils.roundUp(image[i].getHeight()) * i);
        }
        for (int i = animationNumX, indx=0; i < image.length ; ++i, ++indx){
            animationTextureRegion[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(animationTextureAtlas, mContext, image[i].getName(), Utils.roundUp(image[0].getWidth()), Utils.roundUp(image[i].getHeight()) * indx);
        }
        // Reads the first entry of getNames, so the animation needs at least one name for this log
        // line.
        BaseLog.log("Load Animation "+animation.getNames()[0]+" width = "+animationTextureAtlas.getWidth()+ " height = "+ animationTextureAtlas.getHeight());
        mEngine.getTextureManager().loadTexture(animationTextureAtlas);
        return animationTextureRegion;
    }

    // load using a dynamic bitmap
    protected ITextureRegion loadImageFromBitmap(Bitmap bitmap, BitmapTextureAtlas imageTextureAtlas){
        ITextureRegion imageTextureRegion;

        // Wrapping the bitmap as a texture source lets an in-memory bitmap, such as one from
        // getImageBitmap, go onto the atlas at the origin in the same way as an asset.
        BitmapTextureSource texSource = new BitmapTextureSource(bitmap);

        imageTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromSource(imageTextureAtlas, texSource, 0, 0);
        mEngine.getTextureManager().loadTexture(imageTextureAtlas);
        return imageTextureRegion;
    }

    // load using a simple file
    protected ITextureRegion loadImageFromFile(String fileNameFullPath, BitmapTextureAtlas imageTextureAtlas){
        ITextureRegion imageTextureRegion = null;
        File file = new File(fileNameFullPath);
        // A missing file is only logged. Null is returned and the atlas is not loaded, so callers
        // must check for null before using the region.
        if (!file.exists()){
            BaseLog.log("File "+fileNameFullPath+" Does Not Exist!");
        } else {
            FileBitmapTextureAtlasSource fileSource = FileBitmapTextureAtlasSource.create(file);
            imageTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromSource(imageTextureAtlas, fileSource, 0, 0);
            mEngine.getTextureManager().loadTexture(imageTextureAtlas);
            BaseLog.log("Loaded Image: "+fileNameFullPath+" size: W = "+imageTextureRegion.getWidth()+"H = "+imageTextureRegion.getHeight());
        }
        return imageTextureRegion;
    }

    // load using simple files
    protected ITextureRegion[] loadAnimationFromFile(Animation animation, BitmapTextureAtlas animationTextureAtlas){
        File file;
        FileBitmapTextureAtlasSource fileSourceOne;
        Image[] image = animation.getImages();
        String dirName = animation.getDirName();
        // Unlike the asset loader, every frame cell is sized from getWidth and getHeight rather
        // than from each image's own size, so all frames share one cell size. The two-column
        // layout is the same as in loadAnimationFromAsset.
        int texWidth = getWidth();
        int texHeight = getHeight();
        ITextureRegion[] animationTextureRegion = new ITextureRegion[image.length];
        int animationNumX = image.length/2;
        for (int i = 0; i < animationNumX ; ++i){
            file = new File(Utils.getFullPathFileName(mContext, dirName, image[i].getName()));
            // The first missing frame ends the whole load with null. Regions already created stay
            // on the atlas, and loadTexture is not reached, so the atlas is not loaded.
            if (!file.exists()){
                BaseLog.log("Animation File  Does Not Exist!");
                return null;
            } else {
                fileSourceOne = FileBitmapTextureAtlasSource.create(file);
                animationTextureRegion[i] = BitmapTextureAtlasTextureRegionFactory.createFromSource(animationTextureAtlas, fileSourceOne, 0, Utils.roundUp(texHeight)*i);
            }
        }
        for (int i = animationNumX, indx = 0; i < image.length ; ++i, ++indx){
            file = new File(Utils.getFullPathFileName(mContext, dirName, image[i].getName()));
            if (!file.exists()){
                BaseLog.log("Animation File  Does Not Exist!");
                return null;
            } else {
                fileSourceOne = FileBitmapTextureAtlasSource.create(file);
                animationTextureRegion[i] = BitmapTextureAtlasTextureRegionFactory.createFromSource(animationTextureAtlas, fileSourceOne, Utils.roundUp(texWidth), Utils.roundUp(texHeight) * indx);
            }
        }

        BaseLog.log("Load Animation "+animation.getNames()[0]+" width = "+animationTextureAtlas.getWidth()+ " height = "+ animationTextureAtlas.getHeight());
        mEngine.getTextureManager().loadTexture(animationTextureAtlas);
        return animationTextureRegion;
    }

    // load using dynamic bitmaps
    protected ITextureRegion[] loadAnimationFromBitmaps(Animation animation, BitmapTextureAtlas animationTextureAtlas){
        Bitmap bitmap;
        BitmapTextureSource texSource;
        Image[] image = animation.getImages();
        int texWidth = getWidth();
        int texHeight = getHeight();
        ITextureRegion[] animationTextureRegion = new ITextureRegion[image.length];
        int animationNumX = image.length/2;
        for (int i = 0; i < animationNumX ; ++i){
            // Each frame is read from assets and resized by getImageBitmap to exactly getWidth by
            // getHeight, which matches the cell the layout reserves for it.
            bitmap = getImageBitmap(image[i]);
            texSource = new BitmapTextureSource(bitmap);
            animationTextureRegion[i] = BitmapTextureAtlasTextureRegionFactory.createFromSource(animationTextureAtlas, texSource, 0, Utils.roundUp(texHeight)*i);
        }
        for (int i = animationNumX, indx = 0; i < image.length ; ++i, ++indx){
            bitmap = getImageBitmap(image[i]);
            texSource = new BitmapTextureSource(bitmap);
            animationTextureRegion[i] = BitmapTextureAtlasTextureRegionFactory.createFromSource(animationTextureAtlas, texSource, Utils.roundUp(texWidth), Utils.roundUp(texHeight) * indx);
        }

        BaseLog.log("Load Animation "+animation.getNames()[0]+" width = "+animationTextureAtlas.getWidth()+ " height = "+ animationTextureAtlas.getHeight());
        mEngine.getTextureManager().loadTexture(animationTextureAtlas);
        return animationTextureRegion;
    }

    /**
     * Unloading is queued as a runnable on the engine's update thread rather than done on the
     * calling thread, so it takes effect during a later engine update.
     */
    protected void unloadAtlas(BitmapTextureAtlas textureAtlas){
        RunnableUnloadTextureAtlas unload = new RunnableUnloadTextureAtlas(mEngine.getTextureManager(), textureAtlas);
        mEngine.runOnUpdateThread(unload);
    }

    /**
     * The scene is fetched now, when the runnable is built, not when it runs. The removal is
     * deferred to the update thread as in unloadAtlas.
     */
    protected void unloadSprite(Entity entity){
        RunnableUnloadEntityFromScene unload = new RunnableUnloadEntityFromScene(entity, mEngine.getScene());
        mEngine.runOnUpdateThread(unload);
    }

    /**
     * Same deferral, but the entity is detached from the given parent instead of from the scene,
     * for entities nested under another entity.
     */
    protected void unloadSprite(Entity entity, Entity parent){
        RunnableUnloadEntityFromParent unload = new RunnableUnloadEntityFromParent(entity, parent);
        mEngine.runOnUpdateThread(unload);
    }

    /**
     * Attaches at once on the calling thread, unlike the unload methods. It then re-sorts the
     * scene's children so the new sprite is ordered by its z-index rather than by insertion order.
     */
    protected void addSprite(Sprite sprite){
        mEngine.getScene().attachChild(sprite);
        mEngine.getScene().sortChildren();
    }

    /**
     * Target width in pixels for bitmaps from getImageBitmap and the cell width for file and
     * bitmap animations. getHeight plays the same role for height.
     */
    protected abstract int getWidth();

    protected abstract int getHeight();

    // load the image from the assets directory
    // the Image Width and Height depend if we are loading tiled images (multiple) or only a View (few)
    protected Bitmap getImageBitmap(Image image){
        long t0 = System.currentTimeMillis();
        BaseLog.log("Reduce Image Size: "+image.getName());
        InputStream iStream;
        Bitmap imageBitmap;
        Bitmap newImageBitmap = null;

        // Get the minimum sized bitmap that is returned by decoding
        int imgWidth = getWidth();
        int imgHeight = getHeight();

        // Create bitmap options to calculate insample size for decoding bitmap
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize lets the decoder shrink the image by a whole factor while reading. The
        // factor comes from the image's declared size against the target, so less than the full
        // image is decoded, and the scaling step below handles the remainder.
        options.inSampleSize = Utils.calculateSampleSize(image.getWidthInt(), image.getHeightInt(), imgWidth, imgHeight);
        BaseLog.log("Original Image: W = " + image.getWidthInt() + " H = " + image.getHeightInt());
        BaseLog.log("Desired Image: W = " + imgWidth + " H = " + imgHeight);
        BaseLog.log("Ratio = " + options.inSampleSize);
        // acessing the assets directory
        AssetManager assMgr;
        // Any failure to open the asset, such as a missing name, is logged and returns null
        // instead of throwing.
        try {
            assMgr = mContext.getAssets();
            iStream = assMgr.open("graphics/"+image.getName());
        } catch (Exception e) {
            e.printStackTrace();
            BaseLog.log("Error when acessing assets");
            return null;
        }
        long t1 = System.currentTimeMillis();
        imageBitmap = BitmapFactory.decodeStream(iStream, null, options);
        // The stream is closed whether or not decoding produced a bitmap. A failure to close is
        // only printed.
        try {
            iStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        long t2 = System.currentTimeMillis();
        BaseLog.logError("Read Bitmap time = " + (t2 - t1));
        // decodeStream returns null when the data cannot be decoded, and that null is passed on to
        // the caller.
        if (imageBitmap == null) {
            BaseLog.log("Failed when reading Bitmap");
            return null;
        }

        // Now we have a bitmap that may be bigger than we want
        // Calculate the ratio of bitmap size and desired size
        float wRatio = (float) imgWidth / imageBitmap.getWidth();
        float hRatio = (float) imgHeight / imageBitmap.getHeight();
        float middleX = imgWidth / 2.0f;
        float middleY = imgHeight / 2.0f;

        // now we resize the image back to the correct size
        // we can ensure that the image is at the middle of the rectangle because we resized by smaller ratios, so the image must fit
        newImageBitmap = Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.ARGB_8888);

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(wRatio, hRatio, middleX, middleY);

        Canvas canvas = new Canvas(newImageBitmap);
        canvas.setMatrix(scaleMatrix);
        // Drawing at the middle minus half the bitmap's size centres the decoded bitmap on the
        // target's middle, and the matrix scales about that same point, so its edges land on the
        // target's edges. In the 512x256 example the bitmap is drawn at (-256, -72). Its left edge
        // maps to 256 + (-256 - 256) * 0.5 = 0, and its top maps to 128 + (-72 - 128) * 0.64 = 0.
        canvas.drawBitmap(imageBitmap, (middleX - imageBitmap.getWidth()/2), (middleY - imageBitmap.getHeight()/2), new Paint(Paint.FILTER_BITMAP_FLAG));
        long t3 = System.currentTimeMillis();
        BaseLog.logError("Bitmap Resize time = " + (t3 - t2));
        t3 = System.currentTimeMillis();
        BaseLog.log("Total get image time = " + (t3 - t0));
        // The decoded intermediate bitmap is recycled once drawn. Only the new ARGB_8888 bitmap is
        // returned, and the caller owns it.
        imageBitmap.recycle();
        return newImageBitmap;
    }

}
