/*
 * Runs one nearby or follower search page in the background and merges it into NearbyFragment.
 * searchType 0 calls getSportsMemberList and searchType 1 calls getFollowerList with searchText,
 * both for pageIndex and the session id; any other type returns null. onPostExecute clears the
 * results for page 0, appends what arrived, rebinds or notifies the adapter, ends the refresh
 * indicator and clears loading in every case.
 */
package com.valroto.diandianrunning;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ServerException;

import java.util.ArrayList;
import java.util.Iterator;

import model2.UserNearby;

class SearchResultLoadTask extends AsyncTask {
	final NearbyFragment fragment;

	SearchResultLoadTask(NearbyFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	protected Object doInBackground(Object[] params) {
		ArrayList<UserNearby> results = null;
		if (this.fragment.searchType == 0)
			try {
				results = (ArrayList<UserNearby>) ApiJsonParser.getSportsMemberList(
						this.fragment.pageIndex,
						this.fragment.sportsApp.getSessionId());
			} catch (ServerException e) {
				e.printStackTrace();
			} catch (NetworkException e) {
				e.printStackTrace();
				results = null;
			}
		else if (this.fragment.searchType == 1)
			try {
				results = (ArrayList<UserNearby>) ApiJsonParser.getFollowerList(
						this.fragment.pageIndex, this.fragment.searchText,
						this.fragment.sportsApp.getSessionId());
			} catch (ServerException e) {
				e.printStackTrace();
			} catch (NetworkException e) {
				e.printStackTrace();
			}
		return results;
	}

	@SuppressWarnings("unchecked")
	protected void onPostExecute(Object result) {
		// could be null
		ArrayList<UserNearby> results = (ArrayList<UserNearby>)result;
		super.onPostExecute(results);

		// Page 0 is a fresh search, so earlier results are dropped even when this load fails.
		if (this.fragment.pageIndex == 0)
			this.fragment.searchResults.clear();
		if (results != null) {
			Iterator<UserNearby> iterator = results.iterator();
			while (iterator.hasNext()) {
				UserNearby user = (UserNearby) iterator.next();
				this.fragment.searchResults.add(user);
			}
			if (this.fragment.pageIndex == 0) {
				/* 重新搜索 */
				Log.d("FriendsFragment", "handleMessage mImgTimes == 0");
				// Detaching the list first and binding a new SearchResultAdapter shows the fresh
				// search from the top.
				this.fragment.resultList.setAdapter(null);
				this.fragment.resultAdapter = new SearchResultAdapter(
						this.fragment.getActivity(),
						this.fragment.searchResults, this.fragment.sportsApp);
				this.fragment.resultList
						.setAdapter(this.fragment.resultAdapter);
				this.fragment.loader.onRefreshComplete();
			} else {
				/* 搜索下一页 */
				if (this.fragment.resultAdapter == null)
					this.fragment.resultAdapter = new SearchResultAdapter(
							this.fragment.getActivity(),
							this.fragment.searchResults, this.fragment.sportsApp);
				// Later pages add to the same searchResults list, so notifying the adapter is
				// enough; one is created first if none exists yet.
				this.fragment.resultAdapter.notifyDataSetChanged();
				this.fragment.loader.onRefreshComplete();
			}
			this.fragment.refreshState();
		} else if (results == null) {
			// A null result, from a failed request or an unknown searchType, shows the network
			// error toast only while the fragment is attached.
			if (this.fragment.getActivity() != null) {
				Toast.makeText(
						this.fragment.getActivity(),
						this.fragment.getActivity().getString(
								R.string.msg_network_err), Toast.LENGTH_SHORT)
						.show();
			}
			this.fragment.loader.onRefreshComplete();
			this.fragment.refreshState();
		}

		// After every load, success or failure, focus returns to the search input and loading is
		// cleared.
		this.fragment.searchInput.requestFocus();
		this.fragment.loading = false;
	}
}
