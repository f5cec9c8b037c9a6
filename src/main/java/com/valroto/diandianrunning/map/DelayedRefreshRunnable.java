/*
 * When run, sends empty message what=3 to the activity's countdownHandler; that handler decides
 * what it means, and this runnable only triggers it.
 */
package com.valroto.diandianrunning.map;

class DelayedRefreshRunnable implements Runnable {
    final SportingMapActivity activity;

    DelayedRefreshRunnable(SportingMapActivity mapActivity) {
        this.activity = mapActivity;
    }

    @Override
    public void run() {

        activity.countdownHandler.sendEmptyMessage(3);

    }
}
