/*
 * Loads one page of the sports ranking for FriendListFragment off the main thread, using the
 * fragment's rankType and page. It appends the items to the fragment's friendItems. The first load
 * with items creates the RankAdapter and attaches it; later loads notify the adapter and end the
 * refresh indicator. An empty or failed response only ends the indicator, and every result ends
 * with onLoadFinished.
 */
package com.valroto.diandianrunning;

import android.os.AsyncTask;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ServerException;
import model2.FriendItem;

import java.util.Iterator;
import java.util.List;

/**
 * 异步加载好友排行榜
 *
 */

class FriendListLoadTask extends AsyncTask<Void, Void, List> {

	private final FriendListFragment owner;

	FriendListLoadTask(FriendListFragment fragment) {
		owner = fragment;
	}

	/**
	 * Shared by the background and UI steps; stays null when the request throws.
	 */
	List list = null;

	protected List loadFriends(Void... params) {
		try {
			list = ApiJsonParser.getSportsRankList(SportsApp.getInstance()
					.getSessionId(), owner.rankType, owner.page);
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (NetworkException e) {
			e.printStackTrace();
		}
		return list;
	}

	protected void showFriends(List list) {
		super.onPostExecute(list);
		if (list != null && list.size() > 0) { // response has items
			Iterator<FriendItem> iterator = list.iterator();
			while (iterator.hasNext()) {
				FriendItem item = iterator.next();
				owner.friendItems.add(item);
			}

			// adapter stays null until the first response that has items, so that response builds
			// it over friendItems.
			if (owner.adapter == null) { // first loading page
				owner.adapter = new RankAdapter(owner.getActivity(), owner.friendItems);
				if (owner.listView != null && owner.adapter != null) {
					owner.listView.setAdapter(owner.adapter);
				}
			} else {// next pages,just update adapter
				owner.adapter.notifyDataSetChanged();
				owner.refreshLayout.onRefreshComplete();// top refresh completed
			}
		} else if (list == null || list.size() == 0) {
			owner.refreshLayout.onRefreshComplete();
		}

		owner.onLoadFinished();
	}

	@Override
	protected List doInBackground(Void... params) {
		return loadFriends(params);
	}

	@Override
	protected void onPostExecute(List result) {
		showFriends(result);
	}
}
