package com.valroto.diandianrunning;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A 200x100 red card centred in a 480x800 view: screen (240, 400) is the card's centre. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawCardViewTest {

	private static MotionEvent touch(int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void aPinchScalesAndATwistRotatesTheCard() {
		DrawCardView view = new DrawCardView(RuntimeEnvironment.getApplication(), null);
		view.viewWidth = 480;
		view.viewHeight = 800;
		Bitmap card = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		card.eraseColor(Color.RED);
		view.setBmpSrc(card);
		view.enabled = true;

		view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 240, 400));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 240, 400, 340, 400));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 240, 400, 340, 400));
		// Fingers 100 px apart close to 80: the card shrinks by a quarter to 150x75 about its centre.
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 240, 400, 320, 400));
		Bitmap result = view.getResultBitmap();
		assertEquals(Color.WHITE, result.getPixel(10, 5));
		assertEquals(Color.RED, result.getPixel(28, 16));
		assertEquals(Color.RED, result.getPixel(100, 50));
		assertEquals(Color.WHITE, result.getPixel(177, 32));

		// The second finger swings 10 degrees round the first: the card turns with it, so its old
		// corner is bare and its right edge swings down past x 175.
		double a = Math.toRadians(10);
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 240, 400, 240 + (float) (80 * Math.cos(a)), 400 + (float) (80 * Math.sin(a))));
		result = view.getResultBitmap();
		assertEquals(Color.WHITE, result.getPixel(28, 16));
		assertEquals(Color.RED, result.getPixel(100, 50));
		assertEquals(Color.RED, result.getPixel(177, 32));
	}
}
