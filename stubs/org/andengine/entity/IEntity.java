// Stand-in for AndEngine's IEntity, written for this project.
package org.andengine.entity;

public interface IEntity {
	float getX();

	float getY();

	void setPosition(float pX, float pY);

	void setRotation(float pRotation);

	void setAlpha(float pAlpha);

	boolean isVisible();

	int getZIndex();

	boolean hasParent();

	IEntity getParent();

	void setParent(IEntity pEntity);

	int getChildCount();

	IEntity getChildByIndex(int pIndex);

	void attachChild(IEntity pEntity);

	boolean detachChild(IEntity pEntity);

	boolean detachSelf();

	void sortChildren();

	void onUpdate(float pSecondsElapsed);

	/** Returns {x, y} in this entity's own coordinates (0,0 at its top left corner). */
	float[] convertSceneCoordinatesToLocalCoordinates(float pX, float pY);
}
