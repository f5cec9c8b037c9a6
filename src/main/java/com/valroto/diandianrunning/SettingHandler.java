/*
 * Routes messages to FoxSportsSetting on the handler's thread. Code 9 calls onUiCreated, code 1
 * passes arg1 to updateProgress, and other codes are ignored.
 */
package com.valroto.diandianrunning;

import android.os.Handler;
import android.os.Message;

class SettingHandler extends Handler{

	SettingHandler(FoxSportsSetting setting) {
		this.setting = setting;
	}

	final FoxSportsSetting setting;
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 9:
			setting.onUiCreated();
			break;
		case 1:
			int previousprogress = msg.arg1;
			setting.updateProgress(previousprogress);
			break;
		default:
			break;
		}
	}
	
}
