// Stand-in for Box2D's (libGDX) FixtureDef, written for this project.
package com.badlogic.gdx.physics.box2d;

public class FixtureDef {

	/** Mass per square meter. */
	public float density;
	public float restitution;
	public float friction;
}
