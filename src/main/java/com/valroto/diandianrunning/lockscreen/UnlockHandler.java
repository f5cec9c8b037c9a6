/*
 * On the unlock message code, records lockisopen as false in the current user's preferences file,
 * then returns RESULT_OK and finishes the lock screen. Other codes are only logged.
 */
package com.valroto.diandianrunning.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

class UnlockHandler extends Handler {

	final LockScreen screen;

	UnlockHandler(LockScreen screen) {
		this.screen = screen;
	}

	@Override
	public void handleMessage(Message msg) {
	    Log.i(LockScreen.logTag, "handleMessage :  #### ");
	    if (LockScreen.UNLOCK_MESSAGE == msg.what) {
	    	// The file name is sports followed by the user's uid, so each user keeps a separate
	    	// flag.
	    	screen.preferences = screen.getSharedPreferences("sports"+ screen.sportsApp.getSportUser().getUid(), Context.MODE_PRIVATE);
	    	SharedPreferences.Editor preEdit = screen.preferences.edit();
	    	preEdit.putBoolean("lockisopen", false);
	    	// commit writes synchronously, so the flag is stored before finish runs.
	    	preEdit.commit();
	    	screen.setResult(Activity.RESULT_OK, new Intent());
	    	screen.finish();
	    }
	}
}
