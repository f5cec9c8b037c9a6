/*
 * Drives pull-to-refresh for the add-friend list. loaded acts as an in-flight guard: a pull starts
 * a search only when no search is running; otherwise it just closes the refresh indicator.
 */
package com.valroto.diandianrunning;

import com.valroto.diandianrunning.view.ItemSelectListener;

/**
 * 刷新监听器
 * 
 */

class AddFriendActionListener implements ItemSelectListener {
	private final AddFriendActivity activity;

	AddFriendActionListener(AddFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int command) {
		switch (command) {
		case 1: // topcommand
			if (activity.loaded == false) {
				// A top pull resets state to 0, so the task clears the old rows before adding new
				// ones.
				activity.state = 0;
				activity.loaded = true;

				activity.restartSearch();
			} else {
				activity.refreshLayout.onRefreshComplete();
			}
			break;
		case 2:// bottomcommand
			if (activity.loaded == false) {
				activity.loaded = true;

				activity.restartSearch();
			} else {
				activity.refreshLayout.onRefreshComplete();
			}
			break;
		}
	}
}
