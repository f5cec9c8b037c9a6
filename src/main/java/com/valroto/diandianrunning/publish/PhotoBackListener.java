package com.valroto.diandianrunning.publish;

import android.view.KeyEvent;
import android.view.View;

/** The title bar's back button: leaves as the back key does, keeping the removals. */
class PhotoBackListener implements View.OnClickListener {
	final PhotoActivity activity;

	PhotoBackListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
