/*
 * Swallows every touch on the lock screen view by returning true, so nothing underneath it reacts
 * while locked.
 */
package com.valroto.diandianrunning.map;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {

	final GaodeTimerHandler handler;
	
	ConsumeTouchListener(GaodeTimerHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 这里返回true 告诉系统事件由应用程序本身处理，而不再向其它应用传递此touch事件
        return true;
	}

}
