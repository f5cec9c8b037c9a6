/*
 * Dialog key listener that consumes a back press whose repeat count is 0. Other keys and repeated
 * back events return false and go to default handling.
 */
package com.valroto.diandianrunning.map;

import android.content.DialogInterface;
import android.view.KeyEvent;

class KeyDismissListener implements DialogInterface.OnKeyListener{

    final SportingMapActivity activity;

    KeyDismissListener(SportingMapActivity activity){
        this.activity = activity;
    }
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Swallow the first back key press
        if ((keyCode == KeyEvent.KEYCODE_BACK) &&
                (event.getRepeatCount() == 0)) {
            return true;
        }

        return false;
    }


}
