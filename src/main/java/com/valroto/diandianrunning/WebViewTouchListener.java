package com.valroto.diandianrunning;

import android.view.MotionEvent;
import android.view.View;

/** Gives the web page the focus on a touch, so that its input fields take the keyboard. */
class WebViewTouchListener implements View.OnTouchListener {
	final XinlangWebViewActivity activity;

	WebViewTouchListener(XinlangWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
			if (!v.hasFocus()) {
				v.requestFocus();
			}
		}
		return false;
	}
}
