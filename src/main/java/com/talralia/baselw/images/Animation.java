/*
 * Describes one animation as an ordered list of frame file names, all of one size, with an
 * optional assets directory. The constructors build one Image per name in the same order, so
 * getImage(i) matches name i.
 */
package com.talralia.baselw.images;

import com.talralia.baselw.utils.Utils;

public class Animation {
	
	//Arreglo con los nombres de los archivos
	private String [] mNames;
	//Anchura en el archivo original
	private float mWidth;
	//Altura en el archivo original
	private float mHeight;
	//Contiene la información de los frames de la animación
	private Image [] mImages;
	private String mDirName = "";
	
	public Animation (String names[],float width,float height) {
		this.setAttributes(names, width, height); 	
	}
	
	public Animation (String names[],float width,float height,String assets_dir) {
		// The directory is set before setAttributes; the other constructor keeps the empty
		// default.
		mDirName = assets_dir;
		this.setAttributes(names, width, height); 	
	}
	
	public String[] getNames() {
		return mNames;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}
	
	public int getWidthInt() {
		return Utils.roundUp(mWidth);
	}

	public int getHeightInt() {
		return Utils.roundUp(mHeight);
	}
	
	public int getNumberOfFrames(){
		// Equals the image array length, because setAttributes sizes both from the same names
		// array.
		return mNames.length;
	}
	
	public Image[] getImages () {
		return mImages;
	}
	
	public boolean hasImage (Image image){
		// Uses equals, so it matches any frame equal to the given image, not only the same object.
		for ( int i = 0; i < getNumberOfFrames(); i++ ){
			if (mImages[i].equals(image))
				return true;
		}
		return false;
	}
	
	public Image getImage (int position){
		// No bounds check: a position outside 0 to frames minus one throws
		// ArrayIndexOutOfBoundsException.
		return mImages[position]; 
	}
	
	public void setDirName (String dir_name){
		mDirName = dir_name;
	}
	
	public String getDirName(){
		return mDirName;
	}

	private void setAttributes (String names[], float width, float height) {
		// The array is kept as given; later changes to it alter getNames but not the images
		// already built.
		this.mNames = names;
		this.mWidth = width;
		this.mHeight = height;
		this.mImages = new Image[names.length];
		for ( int i = 0; i < names.length; i++ )
			mImages[i] = new Image(names[i],mWidth,mHeight);
	}
}
