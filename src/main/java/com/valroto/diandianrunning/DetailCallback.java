/*
 * Turns sync-service callbacks into Messages on the owning SportsDetail's handler, so view updates
 * run on that handler's thread rather than the caller's. Each callback maps to a fixed what code:
 * 0 device found, 1 message, 2 sport, 3 user, 4 delete. The step, distance, calories, special-type
 * and special-time callbacks reuse these paths, and sync errors and heart values are dropped.
 */
package com.valroto.diandianrunning;

import android.os.Message;
import android.util.Log;

import com.valroto.diandianrunning.api.SyncCallback;

class DetailCallback implements SyncCallback {
	final SportsDetail owner;

    DetailCallback(SportsDetail sportsdetail) {
        super();
        owner = sportsdetail;
    }

    @Override
    public void onMessage(String str) {
    	Message.obtain(owner.handler, 1, str).sendToTarget();
    }

    @Override
    public void onSyncError(String str) {
    }

    @Override
    public void onDeviceFound(int type, String json) {
    	// Packs both values into one "type,json" string, which DetailMessageHandler splits on
    	// commas to get an icon index and a date.
    	String str = type+","+json;
    	Log.i("str", "str:"+str);
        Message.obtain(owner.handler, 0, str).sendToTarget();
    }

    @Override
    public void onSyncUser(String str) {
    	Message.obtain(owner.handler, 3, str).sendToTarget();
    }

    @Override
    public void onSyncSport(String str) {
        Message.obtain(owner.handler, 2, str).sendToTarget();
    }
    @Override
    public void onSyncDelete(String str) {
    	 Message.obtain(owner.handler, 4, str).sendToTarget();
    }

    @Override
    public void onSpecialType(int type, String date) {
        // Shares what code 0, so date must have the same shape as the device JSON: at least 10
        // characters before any comma.
        onDeviceFound(type, date);
    }

    @Override
    public void onSpecialTime(String timer) {
        onMessage(timer);
    }

    @Override
    public void onStep(String step) {
        onSyncSport(step);
    }

    @Override
    public void onDistance(String distance) {
        onSyncUser(distance);
    }

    @Override
    public void onCalories(String calories) {
        onSyncDelete(calories);
    }

    @Override
    public void onHeart(String heart) {
    }

}
