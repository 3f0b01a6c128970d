// Stand-in for AndEngine's VertexBufferObjectManager, written for this project: nothing is sent to a GPU.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
