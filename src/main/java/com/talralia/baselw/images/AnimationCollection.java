/*
 * Maps integer ids to animations; getAnimation returns null for an unknown id, and entries are
 * added through the mutable map getAssets returns.
 */
package com.talralia.baselw.images;

import java.util.HashMap;

public class AnimationCollection {
	
	public final static String TAG = "LWEngine";
	
	/* Se almacenan pares de identificación-recurso */
	protected HashMap<Integer, Animation> mAssets;

	public AnimationCollection ()
	{
		mAssets = new HashMap<Integer, Animation>();
	}
	
	public Animation getAnimation(int id) {
		return mAssets.get(id);
	}
	
	public HashMap<Integer, Animation> getAssets(){
		return mAssets;
	}
	
}
