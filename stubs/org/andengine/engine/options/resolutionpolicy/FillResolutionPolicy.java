// Stand-in for AndEngine's FillResolutionPolicy, written for this project: the camera fills the surface (see Engine.onTouch).
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy implements IResolutionPolicy {
}
