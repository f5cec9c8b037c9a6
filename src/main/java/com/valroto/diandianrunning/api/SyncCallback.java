/*
 * Callbacks that WatchService holds for reporting sync errors, found devices, user and sport data,
 * deletions, messages, and live step, distance, calorie and heart readings. Most values are passed
 * as strings.
 */
package com.valroto.diandianrunning.api;

public interface SyncCallback {
	public void onSyncError(String msg);
	public void onSyncUser(String input);
	public void onSyncSport(String input);
	public void onSyncDelete(String uname);
	public void onMessage(String msg);
	public void onDeviceFound(int status, String name);
	public void onSpecialType(int type, String date);
	public void onSpecialTime(String timer);
	public void onStep(String step);
	public void onDistance(String distance);
	public void onCalories(String calories);
	public void onHeart(String heart);
}
