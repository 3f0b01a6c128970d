// Stand-in for Box2D's (libGDX) BodyDef, written for this project.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class BodyDef {

	public BodyType type = BodyType.StaticBody;
	/** In meters. */
	public final Vector2 position = new Vector2();

	public enum BodyType {
		StaticBody, DynamicBody
	}
}
