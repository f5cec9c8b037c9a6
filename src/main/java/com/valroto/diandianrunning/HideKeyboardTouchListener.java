/*
 * Hides the soft keyboard whenever the watched view is touched. It then returns false so the touch
 * still reaches the view's normal handling.
 */
package com.valroto.diandianrunning;

import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTouchListener implements View.OnTouchListener{
	HideKeyboardTouchListener(SportsPersonalMsg sports){
		owner=sports;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) owner.getSystemService(Context.INPUT_METHOD_SERVICE);
		IBinder token = v.getWindowToken();
		// The token is null while the view isn't attached to a window, so the hide call is skipped
		// then.
		if (imm.isActive() && token != null) {
			imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS); // 隐藏软键盘
		}
		return false;
	}
	
	final SportsPersonalMsg owner;
}
