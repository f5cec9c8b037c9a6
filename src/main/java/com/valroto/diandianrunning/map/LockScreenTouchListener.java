/*
 * Touch listener for the lock layer; returning true consumes each touch so it never reaches the
 * map underneath.
 */
package com.valroto.diandianrunning.map;

import android.view.MotionEvent;
import android.view.View;

class LockScreenTouchListener implements View.OnTouchListener{

    final SportingMapHandler handler;

    LockScreenTouchListener(SportingMapHandler handler){
        this.handler = handler;
    }
    public boolean onTouch(View arg0, MotionEvent arg1) {
        // Consume every touch while the screen is locked
        return true;
    }

}
