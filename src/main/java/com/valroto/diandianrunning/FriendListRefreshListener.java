/*
 * Maps refresh commands onto ranking pages: a top pull (1) clears the items and reloads page 0. A
 * bottom pull (2) loads the next page and appends it.
 */
package com.valroto.diandianrunning;

import com.valroto.diandianrunning.view.ItemSelectListener;

/**
 * 好友排行榜刷新监听
 * 
 */

class FriendListRefreshListener implements ItemSelectListener {

	private final FriendListFragment owner;

	FriendListRefreshListener(FriendListFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onItemSelected(int command) {
		switch (command) {
		case 1: // top refresh
			owner.friendItems.clear();
			owner.page = 0;
			owner.loadRankList();
			break;
		case 2:// bottom refresh
			owner.page++;
			owner.loadRankList();
			break;
		}
	}
}
