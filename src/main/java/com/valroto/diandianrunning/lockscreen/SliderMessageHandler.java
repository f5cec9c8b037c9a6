/*
 * Handler bound to a slider layout that only logs each incoming message, whatever its code, and
 * never uses the layout.
 */
package com.valroto.diandianrunning.lockscreen;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class SliderMessageHandler extends Handler {

	final SliderRelativeLayout layout;

	SliderMessageHandler(SliderRelativeLayout layout) {
		this.layout = layout;
	}

	@Override
	public void handleMessage(Message msg) {
	    Log.i(SliderRelativeLayout.TAG, "handleMessage :  #### ");
	}
}
