/*
 * Task-done listener that calls the activity's refreshUi every time the task it is registered with
 * reports completion.
 */
package com.valroto.diandianrunning.map;

import com.valroto.diandianrunning.api.OnTaskDoneListener;

class RefreshCallback implements OnTaskDoneListener {
	final SportingMapActivityGaode activity;
	
	RefreshCallback(SportingMapActivityGaode sportingmapactivitygaode) {
		super();
		this.activity = sportingmapactivitygaode;
	}
	public void onDone() {
	     activity.refreshUi();
	}
}
