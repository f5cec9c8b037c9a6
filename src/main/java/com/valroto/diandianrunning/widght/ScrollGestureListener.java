package com.valroto.diandianrunning.widght;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gestures of a MutilTouchScrollLayout: one finger pans and pages (touchEnabled), two fingers
 * pinch-zoom the current picture instead, and a double tap zooms in on the tapped point or back
 * out to the fitted size.
 */
class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
	private final MutilTouchScrollLayout layout;

	ScrollGestureListener(MutilTouchScrollLayout layout) {
		this.layout = layout;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		layout.touchEnabled = true;
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (e2.getPointerCount() < 2 || layout.currentImage == null) {
			return false;
		}
		layout.touchEnabled = false;
		layout.currentImage.handlePinch(e2);
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		MutilTouchImageView image = layout.currentImage;
		if (image == null) {
			return false;
		}
		if (image.getScale() > 1f) {
			image.zoomAtCenter(1f);
		} else {
			image.zoomFromPoint(2f, e.getX(), e.getY());
		}
		return true;
	}
}
