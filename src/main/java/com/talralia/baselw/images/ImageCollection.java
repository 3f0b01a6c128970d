/*
 * Maps integer ids to images; getImage returns null for an unknown id, and entries are added
 * through the map getAssets returns.
 */
package com.talralia.baselw.images;

import java.util.HashMap;

public class ImageCollection {
	
	public final static String TAG = "LWEngine";
	
	/* Se almacenan pares de identificación-recurso */
	protected HashMap<Integer, Image> mAssets;

	public ImageCollection ()
	{
		mAssets = new HashMap<Integer, Image>();
	}
	
	public Image getImage(int id) {
		return mAssets.get(id);
	}
	
	public HashMap<Integer, Image> getAssets(){
		return mAssets;
	}
}
