/*
 * Handles taps on a search row's follow button. Without a login or session id it opens
 * MainActivity. Otherwise it records the clicked view, pending action and row position on the
 * adapter, then starts AddFriendThread with the button's tag. It shows the progress dialog and
 * flips the row's follow status between 1 and 2 at once, adjusting the user's follow count.
 */
package com.valroto.diandianrunning;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import cn.ingenic.indroidsync.SportsApp;

import model2.UserNearby;

/**
 * 添加/取消添加 好友点击监听
 *
 */

class FriendActionClickListener implements View.OnClickListener {

	final SearchResultAdapter adapter;
	private final int position;

	FriendActionClickListener(SearchResultAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		// Login is demanded only when the app is not logged in and also has no session id; either
		// one alone lets the action go ahead.
		if (!adapter.sportsApp.isLogin()
				&& (adapter.sportsApp.getSessionId() == null || ""
						.equals(adapter.sportsApp.getSessionId()))) {
			Intent intent = new Intent(adapter.context, MainActivity.class);
			adapter.context.startActivity(intent);
		} else {

			String oplabel = ((Button) v).getText().toString();
			ButtonTag tag = (ButtonTag) v.getTag();
			adapter.clickedView = v;
			// Captured before the flip below, so it holds the status the button showed when
			// tapped.
			adapter.pendingAction = tag.followStatus;
			adapter.selectedPosition = position;

			// The thread gets the same tag object that is changed below, not a copy.
			new AddFriendThread(adapter, tag).start();

			tag.label = oplabel;

			// The adapter gives status 1 the cancel label. A tap flips it to 2 and lowers the
			// follow count by one; status 2 goes to 1 and raises it by one.
			if (tag.followStatus == 1) {
				adapter.progressText.setText(R.string.platform_dialog_follow);
				if (adapter.progressDialog != null) {
					adapter.progressDialog.show();
				}
				tag.followStatus = 2;
				((UserNearby) (adapter.items.get(tag.position)))
						.setFollowStatus(2);

				SportsApp
						.getInstance()
						.getSportUser()
						.setFollowCounts(
								SportsApp.getInstance().getSportUser()
										.getFollowCounts() - 1);
				// Set to this row's position after the model lookup above, which used the position
				// the adapter stored in the tag.
				tag.position = position;
				adapter.holder.actionButton.setEnabled(true);
			} else {
				adapter.progressText.setText(R.string.platform_dialog_cancel);
				if (adapter.progressDialog != null) {
					adapter.progressDialog.show();
				}
				tag.followStatus = 1;
				((UserNearby) (adapter.items.get(tag.position)))
						.setFollowStatus(1);
				v.setEnabled(true);
				tag.position = position;

				SportsApp
						.getInstance()
						.getSportUser()
						.setFollowCounts(
								SportsApp.getInstance().getSportUser()
										.getFollowCounts() + 1);
			}

		}

	}
}
