/*
 * Dialog button listener that finishes the given activity whichever button is pressed, closing
 * that screen.
 */
package com.valroto.diandianrunning;

import android.app.Activity;
import android.content.DialogInterface;

class FinishActivityListener implements DialogInterface.OnClickListener {
	
	private final Activity activity;

	FinishActivityListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
	
}
