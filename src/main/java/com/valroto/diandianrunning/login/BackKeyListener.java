package com.valroto.diandianrunning.login;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Listener that exits the app when back is pressed on a forced update dialog.
 */
class BackKeyListener implements DialogInterface.OnKeyListener {
    final AppUpdater updater;

    BackKeyListener(AppUpdater updater) {
        this.updater = updater;
    }

    public boolean onKey(DialogInterface dialog,int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if(updater.updateInfo.getForceUpdate().equals("1")){
	        	System.exit(0);
			}
        }
		return false;    
    }
}
