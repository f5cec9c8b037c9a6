package com.valroto.diandianrunning.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {
	private final List<Integer> calls = new ArrayList<Integer>();
	private PullToRefreshListView view;

	@Before
	public void showList() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		view = new PullToRefreshListView(activity);
		activity.setContentView(view);
		view.setOnRefreshListener(mode -> calls.add(mode));
		ShadowLooper.idleMainLooper();
	}

	private void drag(float... ys) {
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN
					: i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent event = MotionEvent.obtain(t, t + 10 * i, action, 50, ys[i], 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	@Test
	public void pullsCallTheListenerUntilTheRefreshCompletes() {
		drag(100, 200, 300, 400, 400);
		assertEquals(List.of(1), calls);

		drag(100, 200, 300, 400, 400);
		assertEquals("no second refresh while one runs", List.of(1), calls);

		view.onRefreshComplete();
		drag(400, 300, 200, 100, 100);
		assertEquals(List.of(1, 2), calls);

		view.onRefreshComplete();
		drag(100, 120, 140, 150, 150);
		assertEquals("a short pull springs back", List.of(1, 2), calls);
	}
}
