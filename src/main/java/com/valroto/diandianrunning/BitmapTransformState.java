package com.valroto.diandianrunning;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * The card DrawCardView moves: its bitmap, the matrix it is drawn with, its size and the point
 * its centre sits on. scale and rotation keep the size from before a pinch step (height and width)
 * so that a step out of range can be undone.
 */
class BitmapTransformState {

	Bitmap bitmap;
	Matrix matrix = new Matrix();
	float width;
	float height;
	float originX;
	float originY;
	private float scale;
	private float rotation;

	BitmapTransformState(Bitmap bitmap, int originX, int originY) {
		this.bitmap = bitmap;
		this.originX = originX;
		this.originY = originY;
	}

	Bitmap getBitmap() {
		return bitmap;
	}

	float getWidth() {
		return width;
	}

	float getHeight() {
		return height;
	}

	/** 1 gives originX, 2 originY. */
	float getOriginAt(int axis) {
		return axis == 1 ? originX : originY;
	}

	void setScale(float scale) {
		this.scale = scale;
	}

	float getScale() {
		return scale;
	}

	void setRotation(float rotation) {
		this.rotation = rotation;
	}

	float getRotation() {
		return rotation;
	}
}
