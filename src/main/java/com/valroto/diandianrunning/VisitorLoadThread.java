/*
 * The fetch runs on this thread; all list, adapter, dialog and refresh work is moved to the UI
 * thread through runOnUiThread.
 */
package com.valroto.diandianrunning;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ServerException;

import java.util.List;

import model2.UserNearby;

/**
 * Loads the page of VisitorMyActivity's visitors it is at (the list starts over when loading is
 * set), keeps each visitor once, and shows the list on the UI thread.
 */
class VisitorLoadThread extends Thread {
	final VisitorMyActivity activity;

	VisitorLoadThread(VisitorMyActivity activity, int userId) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List visitors = null;
		try {
			// After a ServerException or NetworkException visitors stays null, yet show still runs
			// so the dialog and pull-to-refresh end.
			visitors = ApiJsonParser.deleteSportsTask(activity.app.getSessionId(), activity.page);
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (NetworkException e) {
			e.printStackTrace();
		}
		final List loaded = visitors;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				show(loaded);
			}
		});
	}

	private void show(List visitors) {
		if (visitors != null) {
			// A load from the start empties items and seenIds together, so duplicate checks
			// restart with the list.
			if (activity.loading) {
				activity.items.clear();
				activity.seenIds.clear();
			}
			for (Object visitor : visitors) {
				// add returns false for an id already seen, so a visitor returned on pages 1 and 2
				// is listed once.
				if (activity.seenIds.add(((UserNearby) visitor).getUserId())) {
					activity.items.add(visitor);
				}
			}
			// The page advances only after a successful fetch, so a failed one is asked for again
			// at the same page.
			activity.page++;
		}
		// The first load wraps listAdapter in VisitorAdapter and attaches it; later loads only
		// notify listAdapter.
		if (activity.adapter == null) {
			activity.adapter = new VisitorAdapter(activity.listAdapter);
			activity.listView.setAdapter(activity.adapter);
		} else {
			activity.listAdapter.notifyDataSetChanged();
		}
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		activity.refreshListView.onRefreshComplete();
		// Cleared whether or not the fetch succeeded.
		VisitorMyActivity.refreshing = false;
	}
}
