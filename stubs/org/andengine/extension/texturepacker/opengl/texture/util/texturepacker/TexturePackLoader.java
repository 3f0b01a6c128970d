// Stand-in for AndEngine's TexturePacker extension TexturePackLoader, written for this project: reads a sprite sheet's XML from assets.
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import android.content.res.AssetManager;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.TextureRegion;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TexturePackLoader {

	private final TextureManager mTextureManager;
	private final String mAssetBasePath;

	public TexturePackLoader(final TextureManager pTextureManager, final String pAssetBasePath) {
		this.mTextureManager = pTextureManager;
		this.mAssetBasePath = pAssetBasePath;
	}

	/**
	 * Reads the pack at base path + pAssetPath, XML of this form:
	 * {@code <texture width="W" height="H"><textureregion id="0" x="X" y="Y" width="W" height="H"/>...</texture>}.
	 */
	public TexturePack loadFromAsset(final AssetManager pAssetManager, final String pAssetPath) throws TexturePackParseException {
		try {
			final InputStream in = pAssetManager.open(this.mAssetBasePath + pAssetPath);
			final Element texture;
			try {
				texture = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			} finally {
				in.close();
			}
			// No image is read here, whereas AndEngine's loader also creates the texture from the
			// image file that the XML names.
			final BitmapTextureAtlas textureAtlas = new BitmapTextureAtlas(this.mTextureManager, Integer.parseInt(texture.getAttribute("width")), Integer.parseInt(texture.getAttribute("height")));
			final TexturePackTextureRegionLibrary library = new TexturePackTextureRegionLibrary();
			final NodeList regions = texture.getElementsByTagName("textureregion");
			for (int i = 0; i < regions.getLength(); i++) {
				final Element region = (Element) regions.item(i);
				library.put(Integer.parseInt(region.getAttribute("id")), new TextureRegion(textureAtlas,
						Integer.parseInt(region.getAttribute("x")), Integer.parseInt(region.getAttribute("y")),
						Integer.parseInt(region.getAttribute("width")), Integer.parseInt(region.getAttribute("height"))));
			}
			return new TexturePack(textureAtlas, library);
		} catch (final Exception e) {
			throw new TexturePackParseException(e);
		}
	}
}
