/*
 * Fetches add-friend results off the main thread and merges them into the activity's friends list.
 * The background step picks the request by activity.page: 0 loads nearby users by session id, and
 * 1 searches by keyword and user id; both send activity.state. The UI step clears the list when
 * state is 0, appends the results and increments state. The first batch gets a fresh adapter, and
 * later batches only notify it. It then clears loaded and searching so the listeners can start
 * another search.
 */
package com.valroto.diandianrunning;

import android.os.AsyncTask;
import android.widget.Toast;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ServerException;
import model2.UserNearby;

import java.util.ArrayList;
import java.util.Iterator;

class AddFriendSearchTask extends AsyncTask<Void, Void, ArrayList> {

	private final AddFriendActivity activity;

	AddFriendSearchTask(AddFriendActivity activity) {
		this.activity = activity;
	}

	protected ArrayList searchFriends(Void... params) {
		ArrayList list = null;
		// Any other page value, or a server or network failure, leaves list null, which the UI
		// step reports with an error toast.
		if (activity.page == 0) {
			try {
				list = (ArrayList<UserNearby>) ApiJsonParser.getNearbyUserList(
						activity.state, activity.sportsApp.getSessionId());
			} catch (ServerException e) {
				e.printStackTrace();
			} catch (NetworkException e) {
				e.printStackTrace();
			}

		} else if (activity.page == 1) {
			try {
				list = (ArrayList<UserNearby>) ApiJsonParser.getFriendList(
						activity.state, activity.keyword, activity.user.getUid());
			} catch (ServerException e) {
				e.printStackTrace();
			} catch (NetworkException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	protected void showSearchResults(ArrayList list) {
		super.onPostExecute(list);

		// State 0 marks a new search, so previous rows are dropped before appending.
		if (activity.state == 0) {
			activity.friends.clear();
			if (activity.friendAdapter != null) {
				activity.friendAdapter.notifyDataSetChanged();
			}
		}
		if (list != null) {
			Iterator<UserNearby> iterator = list.iterator();
			while (iterator.hasNext()) {
				UserNearby item = iterator.next();
				activity.friends.add(item);
			}

			// state counts successful batches and is sent with the next request. It advances only
			// when a list arrives, so after a failure the next search sends the same state.
			activity.state++;
			// After the first batch the list view gets a new adapter over the same friends list.
			if (activity.state == 1) {
				if (activity.listView != null) {
					activity.listView.setAdapter(null);
					activity.friendAdapter = new SearchResultAdapter(
							activity.context, activity.friends,
							activity.sportsApp);
					activity.listView.setAdapter(activity.friendAdapter);
				}
				if (activity.refreshLayout != null) {
					activity.refreshLayout.onRefreshComplete();
				}
			} else {
				if (activity.friendAdapter == null) {
					activity.friendAdapter = new SearchResultAdapter(
							activity.context, activity.friends,
							activity.sportsApp);
				}
				if (activity.friendAdapter != null) {
					activity.friendAdapter.notifyDataSetChanged();
				}
				if (activity.refreshLayout != null) {
					activity.refreshLayout.onRefreshComplete();
				}
			}
		} else {
			Toast.makeText(activity.context,
					activity.getString(R.string.toast_err_return_code),
					Toast.LENGTH_SHORT).show();
			if (activity.refreshLayout != null) {
				activity.refreshLayout.onRefreshComplete();
			}
		}
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		// Clearing loaded lets the refresh listener start the next search.
		activity.loaded = false;
		activity.searching = false;
		activity.searchEdit.requestFocus();
	}

	@Override
	protected ArrayList doInBackground(Void... params) {
		return searchFriends(params);
	}

	@Override
	protected void onPostExecute(ArrayList result) {
		showSearchResults(result);
	}
}
