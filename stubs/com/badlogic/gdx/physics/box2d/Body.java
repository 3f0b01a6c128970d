// Stand-in for Box2D's (libGDX) Body, written for this project: a point mass that takes gravity, forces and impulses; no shapes collide.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class Body {

	private final BodyDef.BodyType mType;
	private final float mMass;
	private final Vector2 mPosition;
	private final Vector2 mLinearVelocity = new Vector2();
	private final Vector2 mForce = new Vector2();
	private boolean mActive = true;

	/** Made by the stand-in PhysicsFactory; pMass in kilograms. */
	public Body(final BodyDef pBodyDef, final float pMass) {
		this.mType = pBodyDef.type;
		this.mMass = pMass;
		this.mPosition = new Vector2(pBodyDef.position);
	}

	/** In meters; the body is centred on it, so it is also the world centre. */
	public Vector2 getPosition() {
		return new Vector2(this.mPosition);
	}

	public Vector2 getWorldCenter() {
		return new Vector2(this.mPosition);
	}

	/** Radians; no torque is applied, so it stays 0. */
	public float getAngle() {
		return 0;
	}

	public Vector2 getLinearVelocity() {
		return new Vector2(this.mLinearVelocity);
	}

	public void setLinearVelocity(final float pX, final float pY) {
		this.mLinearVelocity.set(pX, pY);
	}

	/** The force (newtons) acts through the next world step; the point is taken to be the centre. */
	public void applyForce(final Vector2 pForce, final Vector2 pPoint) {
		this.mForce.add(pForce);
	}

	/** Changes the velocity at once by pImpulse / mass; the point is taken to be the centre. */
	public void applyLinearImpulse(final Vector2 pImpulse, final Vector2 pPoint) {
		this.mLinearVelocity.mulAdd(pImpulse, 1 / this.mMass);
	}

	public void setActive(final boolean pActive) {
		this.mActive = pActive;
	}

	/** Called by the stand-in PhysicsWorld: an active dynamic body accelerates by gravity and its forces, then moves. */
	public void step(final Vector2 pGravity, final float pSeconds) {
		if (this.mActive && this.mType == BodyDef.BodyType.DynamicBody) {
			this.mLinearVelocity.mulAdd(pGravity, pSeconds).mulAdd(this.mForce, pSeconds / this.mMass);
			this.mPosition.mulAdd(this.mLinearVelocity, pSeconds);
		}
		this.mForce.setZero();
	}
}
