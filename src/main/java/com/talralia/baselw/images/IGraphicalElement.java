package com.talralia.baselw.images;

/**
 * A scene element: its resources are loaded first, then it is started, and finally stopped.
 */
public interface IGraphicalElement {

	public void loadResources(int offset);

	public void startElement();

	public void stopElement();
}
