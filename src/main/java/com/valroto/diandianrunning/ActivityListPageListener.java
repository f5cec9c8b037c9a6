/*
 * Turns paging events into ActivityList reloads: event 1 empties items and restarts itemCount at
 * 0, event 2 advances itemCount by one.
 */
package com.valroto.diandianrunning;

import com.valroto.diandianrunning.view.ItemSelectListener;

class ActivityListPageListener implements ItemSelectListener {
	final ActivityList activity;

	ActivityListPageListener(ActivityList activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int event) {
		// Any other event code is ignored.
		switch (event) {
		case 1:
			activity.items.clear();
			activity.itemCount = 0;
			activity.loadIfNetworkAvailable();
			break;
		case 2:
			activity.itemCount += 1;
			activity.loadIfNetworkAvailable();
			break;
		}
	}
}
