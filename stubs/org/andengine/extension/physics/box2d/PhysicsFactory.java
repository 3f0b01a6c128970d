// Stand-in for AndEngine's Box2D extension PhysicsFactory, written for this project.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.shape.IAreaShape;

public class PhysicsFactory {

	public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction) {
		final FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = pDensity;
		fixtureDef.restitution = pElasticity;
		fixtureDef.friction = pFriction;
		return fixtureDef;
	}

	/** A body centred on the shape (the shape's parent taken as the scene; shapes scale about their middle), weighing density times the shape's scaled area in square meters. */
	public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final IAreaShape pAreaShape, final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef) {
		final float widthMeters = pAreaShape.getWidthScaled() / PhysicsWorld.PIXEL_TO_METER_RATIO;
		final float heightMeters = pAreaShape.getHeightScaled() / PhysicsWorld.PIXEL_TO_METER_RATIO;
		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = pBodyType;
		bodyDef.position.set((pAreaShape.getX() + pAreaShape.getWidth() / 2) / PhysicsWorld.PIXEL_TO_METER_RATIO, (pAreaShape.getY() + pAreaShape.getHeight() / 2) / PhysicsWorld.PIXEL_TO_METER_RATIO);
		final Body body = new Body(bodyDef, pFixtureDef.density * widthMeters * heightMeters);
		pPhysicsWorld.mBodies.add(body);
		return body;
	}
}
