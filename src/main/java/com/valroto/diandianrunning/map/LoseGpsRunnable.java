/*
 * Posts what 3 to the activity's countdownHandler, so the lost-GPS handling runs on that handler's
 * thread.
 */
package com.valroto.diandianrunning.map;

class LoseGpsRunnable implements Runnable{

    final SportingMapActivity activity;

    LoseGpsRunnable(SportingMapActivity activity){
        this.activity = activity;
    }
    public void run() {
        activity.countdownHandler.sendEmptyMessage(3);
    }

}
