package com.valroto.diandianrunning.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.R;

import model2.UserDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

	private static void touch(View view, int action, float x) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0));
	}

	@Test
	public void slidingTheHandleToTheEndUnlocks() {
		SportsApp app = (SportsApp) RuntimeEnvironment.getApplication();
		UserDetail user = new UserDetail();
		user.setUid(42);
		app.setSportUser(user);
		SharedPreferences prefs = app.getSharedPreferences("sports42", 0);
		prefs.edit().putBoolean("lockisopen", true).commit();
		LockScreen screen = Robolectric.buildActivity(LockScreen.class).setup().get();
		View slider = screen.findViewById(R.id.slider_layout);

		// Back does not leave, and a slide let go halfway springs back.
		assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		touch(slider, MotionEvent.ACTION_DOWN, 5);
		touch(slider, MotionEvent.ACTION_MOVE, slider.getWidth() / 2f);
		touch(slider, MotionEvent.ACTION_UP, slider.getWidth() / 2f);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(screen.isFinishing());

		touch(slider, MotionEvent.ACTION_DOWN, 5);
		touch(slider, MotionEvent.ACTION_MOVE, slider.getWidth() - 1);
		touch(slider, MotionEvent.ACTION_UP, slider.getWidth() - 1);
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertFalse(prefs.getBoolean("lockisopen", true));
	}
}
