/*
 * Makes a dialog ignore the back key: any back event with repeat count zero, down or up, is
 * consumed. Held repeats and other keys pass on.
 */
package com.valroto.diandianrunning.map;

import android.content.DialogInterface;
import android.view.KeyEvent;

class GaodeBackKeyListener implements DialogInterface.OnKeyListener {

	final SportingMapActivityGaode activity;
	
	GaodeBackKeyListener(SportingMapActivityGaode gaode) {
		this.activity = gaode;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		 if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
	      return true;
		 }
        return false;
	}

}
