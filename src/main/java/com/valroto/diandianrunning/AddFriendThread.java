package com.valroto.diandianrunning;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.api.ServerException;

/**
 * Sends the follow (1) or unfollow (2) of a row's user, the opposite of the status the button
 * showed when tapped, and tells the adapter's SyncStatusHandler: what 1 done, what 2 failed.
 */
class AddFriendThread extends Thread {
	private final SearchResultAdapter adapter;
	private final int uid;
	private final int followStatus;

	AddFriendThread(SearchResultAdapter adapter, ButtonTag tag) {
		this.adapter = adapter;
		this.uid = tag.uid;
		this.followStatus = tag.followStatus;
	}

	@Override
	public void run() {
		int what = 2;
		try {
			ResponseData result = ApiJsonParser.updateFlagById(adapter.sportsApp.getSessionId(), uid,
					followStatus == 1 ? 2 : 1, 1);
			if (result.getCode() == 0) {
				what = 1;
			}
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (NetworkException e) {
			e.printStackTrace();
		}
		adapter.adapterCallback.sendEmptyMessage(what);
	}
}
