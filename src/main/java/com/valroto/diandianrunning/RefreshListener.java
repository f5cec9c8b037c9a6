package com.valroto.diandianrunning;

import com.valroto.diandianrunning.view.ItemSelectListener;

/** Pull down (1) reloads the invites from the first page; pull up (2) loads the next page. */
class RefreshListener implements ItemSelectListener {
	final InviteSportsActivity activity;

	RefreshListener(InviteSportsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int mode) {
		if (mode == 1 || mode == 2) {
			activity.loading = mode == 1;
			new Thread(new InviteSportsLoader(activity)).start();
		}
	}
}
