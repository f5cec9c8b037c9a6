/*
 * Full-screen activity holding the slider that unlocks the screen. onCreate hands the slider this
 * activity's UnlockHandler, which finishes the activity when the unlock message arrives. Back key
 * presses are swallowed, so the back key cannot close the screen. onResume starts a runnable that
 * reposts itself every 300 ms on the same handler.
 */
package com.valroto.diandianrunning.lockscreen;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;

import com.valroto.diandianrunning.R;
import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.CompatUtils;

public class LockScreen extends Activity {
	private SliderRelativeLayout sliderLayout = null;
	private Context context = null;
	static String logTag="QINZDLOCK";
	/**
	 * Message code that UnlockHandler acts on.
	 */
	public static int UNLOCK_MESSAGE = 1;
	SportsApp sportsApp;
	SharedPreferences preferences;
	
	private void bindViews() {
		sliderLayout = (SliderRelativeLayout) findViewById(R.id.slider_layout);
	}
	
	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	context = this;
    	boolean isCompat = CompatUtils.hasActionBar();
    	// Window features must be requested before setContentView, so this branch has to run
    	// first.
    	if(!isCompat) {
    		getWindow().setUiOptions(0);
    		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    	}
    	
        setContentView(R.layout.slider_layout);
        
        bindViews();
        
        // getActionBar is called only after setContentView, and only when an action bar exists.
        if(isCompat) {
            getActionBar().setDisplayShowHomeEnabled(false);
            getActionBar().setDisplayShowTitleEnabled(false);
            CompatUtils.applyActionBarOption(getActionBar(),true);
            CompatUtils.applyActionBarStyle(getActionBar(),true);
        }
        
        sportsApp = (SportsApp) this.getApplication();
        
        //set listener
        sliderLayout.setMainHandler(handler);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// Consuming the back key keeps the lock screen open.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		handler.postDelayed(pollRunnable, 300);
	}
	
	Runnable pollRunnable = new LockScreenPoller(this);
	
	// BEGIN - the handle of handler message
	Handler handler = new UnlockHandler(this);
	// END - the handle of handler message
	
}
