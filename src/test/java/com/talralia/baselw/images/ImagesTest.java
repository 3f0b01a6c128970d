/*
 * Robolectric tests of the image loading code: elements from Elements are fed images written to
 * the files folder or read from the test assets, and each loader is checked for the atlas size and
 * region positions and sizes it produces. The sprite pool is checked for hiding sprites and
 * cutting off their updates on recycle.
 */
package com.talralia.baselw.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class ImagesTest {

	private final Context mContext = RuntimeEnvironment.getApplication();

	/** Writes a w x h PNG into the files folder's "imagesaa" directory. */
	private void png(String name, int w, int h) throws Exception {
		// ImageManager.IMAGES_DIR names the folder the file loaders read, so the PNG lands where
		// they look.
		File dir = new File(mContext.getFilesDir(), ImageManager.IMAGES_DIR);
		dir.mkdirs();
		try (OutputStream out = new FileOutputStream(new File(dir, name))) {
			// A blank bitmap is enough, since the tests check only sizes and positions, not
			// pixels.
			Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/**
	 * Zero tolerance: the regions are expected at exact whole-pixel positions and sizes.
	 */
	private static void assertRegion(ITextureRegion region, float x, float y, float w, float h) {
		assertEquals(x, region.getTextureX(), 0);
		assertEquals(y, region.getTextureY(), 0);
		assertEquals(w, region.getWidth(), 0);
		assertEquals(h, region.getHeight(), 0);
	}

	/** The pool hands out hidden sprites on their own copy of the region, and hides recycled ones. */
	@Test
	public void poolHandsOutAndHidesSprites() {
		Engine engine = Elements.engine();
		// A 20x10 atlas holds two 10x10 tiles side by side, the two frames of the tiled region.
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(engine.getTextureManager(), 20, 10);
		TiledTextureRegion tiles = new TiledTextureRegion(atlas, new TextureRegion(atlas, 0, 0, 10, 10),
				new TextureRegion(atlas, 10, 0, 10, 10));
		AnimatedSpritePool pool = new AnimatedSpritePool(tiles, engine.getScene(), engine.getVertexBufferObjectManager());

		AnimatedSprite sprite = pool.obtainPoolItem();
		assertFalse(sprite.isVisible());
		assertNotSame(tiles, sprite.getTextureRegion());
		assertEquals(10, sprite.getTextureRegion().getWidth(), 0);
		sprite.setVisible(true);
		final int[] updates = {0};
		// Counts updates so the test can see whether a recycled sprite still runs its handlers.
		sprite.registerUpdateHandler(new IUpdateHandler() {
			@Override public void onUpdate(float s) { updates[0]++; }
			@Override public void reset() {}
		});
		pool.recyclePoolItem(sprite);
		assertFalse(sprite.isVisible());
		// After recycling, an update reaches no handler, so recycling clears handlers as well as
		// hiding the sprite.
		sprite.onUpdate(0.1f);
		assertEquals(0, updates[0]);
	}

	/** The file loaders read "imagesaa" in the files folder; animation frames are packed in two columns. */
	@Test
	public void loadsFromFiles() throws Exception {
		png("a.png", 30, 20);
		Elements.Img img = new Elements.Img(mContext, 30, 20);
		img.mImageCollection.getAssets().put(0, new Image("a.png", 30, 20));
		// Key 1 names a file never written, to check that a failed load clears the region left by
		// key 0.
		img.mImageCollection.getAssets().put(1, new Image("missing.png", 30, 20));
		img.loadElementResourcesFromFS(0);
		// The atlas is exactly the image size, 30x20, with the region at its origin.
		assertRegion(img.mTextureRegion, 0, 0, 30, 20);
		assertEquals(30, img.mTextureAtlas.getWidth());
		assertEquals(20, img.mTextureAtlas.getHeight());
		img.loadElementResourcesFromFS(1);
		assertNull(img.mTextureRegion);

		png("b.png", 30, 20);
		png("c.png", 30, 20);
		Elements.Anim anim = new Elements.Anim(mContext, 30, 20, 3);
		anim.mAnimationCollection.getAssets().put(0, new Animation(new String[] {"a.png", "b.png", "c.png"}, 30, 20, "imagesaa"));
		anim.mAnimationCollection.getAssets().put(1, new Animation(new String[] {"a.png", "gone.png"}, 30, 20, "imagesaa"));
		anim.loadAnimationResourceFromFS(0);
		// Frames split into two columns, the first taking 3 / 2 = 1 and the second the other 2, so
		// the atlas is two frames wide and two tall, 60x40: frame 0 at 0,0 and frames 1 and 2 down
		// the second column.
		assertEquals(60, anim.mTextureAtlas.getWidth());
		assertEquals(40, anim.mTextureAtlas.getHeight());
		assertRegion(anim.mTextureRegion[0], 0, 0, 30, 20);
		assertRegion(anim.mTextureRegion[1], 30, 0, 30, 20);
		assertRegion(anim.mTextureRegion[2], 30, 20, 30, 20);
		// One missing frame fails the whole animation, leaving no regions.
		anim.loadAnimationResourceFromFS(1);
		assertNull(anim.mTextureRegion);
	}

	/** The sprite-sheet loader reads assets/spritesheets and takes the regions by id, 0 to frames - 1; a sheet that fails leaves none. */
	@Test
	public void loadsFromSpriteSheet() {
		Elements.Anim anim = new Elements.Anim(mContext, 16, 16, 2);
		anim.loadAnimationResourcesFromSpriteSheet("sheet.xml");
		assertEquals(2, anim.mTextureRegion.length);
		for (int id = 0; id < 2; id++) {
			assertSame(anim.mSpritesheetTexturePackTextureRegionLibrary.get(id), anim.mTextureRegion[id]);
		}
		// Builds a sprite from the two loaded regions and runs it into the scene and out again.
		anim.createElement(new TiledTextureRegion(anim.mTextureRegion[0].getTexture(), anim.mTextureRegion));
		anim.addElementToScene();
		anim.removeElement();

		Elements.Anim missing = new Elements.Anim(mContext, 16, 16, 2);
		missing.loadAnimationResourcesFromSpriteSheet("missing.xml");
		assertNull(missing.mTextureRegion);
	}

	/** Asset images are decoded to exactly the element's size, or loaded at their own; sizes keep the ratio of the image asked for; bitmap frames are packed in two columns. */
	@Test
	public void decodesAssetsToTheElementSize() {
		Elements.Img small = new Elements.Img(mContext, 100, 50);
		// The file is 456x209, yet the bitmap comes out at the element's 100x50 even though that
		// changes the ratio.
		Bitmap bitmap = small.getImageBitmap(new Image("balloon.png", 456, 209));
		assertEquals(100, bitmap.getWidth());
		assertEquals(50, bitmap.getHeight());
		// 600x301 is larger than the file, so decoding also scales up.
		Elements.Img big = new Elements.Img(mContext, 600, 301);
		bitmap = big.getImageBitmap(new Image("balloon.png", 456, 209));
		assertEquals(600, bitmap.getWidth());
		assertEquals(301, bitmap.getHeight());
		// An asset that does not exist gives a null bitmap.
		assertNull(big.getImageBitmap(new Image("none.png", 10, 10)));

		big.mImageCollection.getAssets().put(0, new Image("balloon.png", 456, 209));
		big.loadElementResourcesFromBitmap(0);
		// The bitmap loader sizes the region to the element, 600x301, while loadImageFromAsset
		// keeps the file's own 456x209 in the given atlas.
		assertRegion(big.mTextureRegion, 0, 0, 600, 301);
		assertRegion(big.loadImageFromAsset(new Image("balloon.png", 456, 209), big.mTextureAtlas), 0, 0, 456, 209);
		big.mImageCollection.getAssets().put(1, new Image("tall.png", 100, 200));
		// Image 1 is 100x200: the height for the 600 width is 600 × 200 / 100 = 1200, and the
		// width for the 301 height is 301 × 100 / 200 = 150.5, returned as 150.
		assertEquals(1200, big.getHeightProportional(1));
		assertEquals(150, big.getWidthProportional(1));

		Elements.Anim anim = new Elements.Anim(mContext, 40, 25, 5);
		String[] frames = {"fisha1.png", "fisha2.png", "fisha3.png", "fishb1.png", "fishb2.png"};
		anim.mAnimationCollection.getAssets().put(0, new Animation(frames, 100, 60));
		anim.loadAnimationResourcesFromBitmap(0);
		// Five 40x25 frames drawn at the element size, not the 100x60 file size: the first column
		// takes two and the second three, so the atlas is 80 wide and 75 tall, each column filled
		// top to bottom.
		assertEquals(80, anim.mTextureAtlas.getWidth());
		assertEquals(75, anim.mTextureAtlas.getHeight());
		float[][] at = {{0, 0}, {0, 25}, {40, 0}, {40, 25}, {40, 50}};
		for (int i = 0; i < 5; i++) {
			assertRegion(anim.mTextureRegion[i], at[i][0], at[i][1], 40, 25);
		}
	}
}
