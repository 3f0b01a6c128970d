// Stand-in for AndEngine's Box2D extension PhysicsWorld, written for this project: steps its bodies, then moves their connected shapes.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {

	/** Scene pixels per meter. */
	static final float PIXEL_TO_METER_RATIO = 32;

	private final Vector2 mGravity;
	final ArrayList<Body> mBodies = new ArrayList<Body>();
	private final ArrayList<PhysicsConnector> mPhysicsConnectors = new ArrayList<PhysicsConnector>();

	/** pGravity in meters per second squared, y growing downwards. */
	public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep) {
		this.mGravity = new Vector2(pGravity);
	}

	public void registerPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
		this.mPhysicsConnectors.add(pPhysicsConnector);
	}

	public void unregisterPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
		this.mPhysicsConnectors.remove(pPhysicsConnector);
	}

	public void destroyBody(final Body pBody) {
		this.mBodies.remove(pBody);
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		for (final Body body : this.mBodies) {
			body.step(this.mGravity, pSecondsElapsed);
		}
		for (final PhysicsConnector physicsConnector : this.mPhysicsConnectors) {
			physicsConnector.onUpdate();
		}
	}

	@Override
	public void reset() {
	}
}
