// Stand-in for AndEngine's PathModifier, written for this project: moves its entity along a path, at even speed by length before easing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class PathModifier extends DurationEntityModifier {

	private final Path mPath;

	public PathModifier(final float pDuration, final Path pPath, final IEntityModifierListener pEntityModifierListener) {
		this(pDuration, pPath, pEntityModifierListener, null);
	}

	public PathModifier(final float pDuration, final Path pPath, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pEntityModifierListener, pEaseFunction);
		this.mPath = pPath;
	}

	@Override
	protected void onSetValue(final IEntity pEntity, final float pPercentageDone) {
		final float[] xs = this.mPath.mCoordinatesX;
		final float[] ys = this.mPath.mCoordinatesY;
		// The ease function shapes progress along the whole path at once. AndEngine's PathModifier
		// instead builds one eased move per segment, with each segment's time proportional to its
		// length.
		float distanceLeft = pPercentageDone * this.mPath.getLength();
		int segment = 0;
		// An eased share below 0 or above 1 (an overshoot) carries on along the first or the last segment.
		while (segment < this.mPath.mIndex - 2 && distanceLeft > this.mPath.getSegmentLength(segment)) {
			distanceLeft -= this.mPath.getSegmentLength(segment);
			segment++;
		}
		final float segmentLength = this.mPath.getSegmentLength(segment);
		final float segmentShare = (segmentLength == 0) ? 1 : distanceLeft / segmentLength;
		pEntity.setPosition(xs[segment] + (xs[segment + 1] - xs[segment]) * segmentShare, ys[segment] + (ys[segment + 1] - ys[segment]) * segmentShare);
	}

	public static class Path {

		private final float[] mCoordinatesX;
		private final float[] mCoordinatesY;
		private int mIndex;

		public Path(final int pLength) {
			this.mCoordinatesX = new float[pLength];
			this.mCoordinatesY = new float[pLength];
		}

		public Path to(final float pX, final float pY) {
			this.mCoordinatesX[this.mIndex] = pX;
			this.mCoordinatesY[this.mIndex] = pY;
			this.mIndex++;
			return this;
		}

		public float[] getCoordinatesX() {
			return this.mCoordinatesX;
		}

		public float[] getCoordinatesY() {
			return this.mCoordinatesY;
		}

		private float getSegmentLength(final int pSegment) {
			final float dx = this.mCoordinatesX[pSegment + 1] - this.mCoordinatesX[pSegment];
			final float dy = this.mCoordinatesY[pSegment + 1] - this.mCoordinatesY[pSegment];
			return (float) Math.sqrt(dx * dx + dy * dy);
		}

		private float getLength() {
			float length = 0;
			for (int i = 0; i < this.mIndex - 1; i++) {
				length += this.getSegmentLength(i);
			}
			return length;
		}
	}
}
