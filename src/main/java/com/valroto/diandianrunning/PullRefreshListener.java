/*
 * Turns pull-refresh states into reloads. State 1 reloads and replaces the shown list, and state 2
 * reloads with appendMode set. Both set the static loading flag before starting a new
 * LoadMessagesThread, and any other state does nothing.
 */
package com.valroto.diandianrunning;

import com.valroto.diandianrunning.view.ItemSelectListener;

class PullRefreshListener implements ItemSelectListener {

	final PrivateMsgFragment fragment;

	PullRefreshListener(PrivateMsgFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(int selectState) {
		switch (selectState) {
		case 1:
			this.fragment.appendMode = false;
			this.fragment.replaceList = true;
			PrivateMsgFragment.loading = true;
			new LoadMessagesThread(this.fragment, fragment.userId)
					.start();
			break;
		case 2:
			this.fragment.appendMode = true;
			this.fragment.replaceList = false;
			PrivateMsgFragment.loading = true;
			new LoadMessagesThread(this.fragment, fragment.userId)
					.start();
		}
	}
}
