// Stand-in for AndEngine's IAreaShape, written for this project.
package org.andengine.entity.shape;

import org.andengine.entity.IEntity;

public interface IAreaShape extends IEntity {
	float getWidth();

	float getHeight();

	float getWidthScaled();

	float getHeightScaled();
}
