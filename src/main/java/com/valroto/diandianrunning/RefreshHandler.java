package com.valroto.diandianrunning;

import android.os.Handler;
import android.os.Message;

/** Shows what InviteSportsLoader loaded (what 1) and ends the loading and the pull. */
class RefreshHandler extends Handler {
	final InviteSportsActivity activity;

	RefreshHandler(InviteSportsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1) {
			return;
		}
		if (activity.inviteAdapter == null) {
			activity.inviteAdapter = new InviteUserAdapter(activity, activity.dataList, activity.context);
			activity.listView.setAdapter(activity.inviteAdapter);
		} else {
			activity.inviteAdapter.notifyDataSetChanged();
		}
		activity.showLoading(false);
		activity.refreshListView.onRefreshComplete();
		activity.loading = false;
	}
}
