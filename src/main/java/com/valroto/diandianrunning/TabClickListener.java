package com.valroto.diandianrunning;

import android.content.Intent;
import android.view.View;

/**
 * Menu-button action per tab: index 1 opens AddFriendActivity, and index 0 does nothing. On the
 * rank page the index is the page to show.
 */
class TabClickListener implements View.OnClickListener {
	final SportsFriendsFragment owner;
	private RankActivity rank;
	private int tabIndex;

	public TabClickListener(SportsFriendsFragment friends, int index) {
		owner = friends;
		tabIndex = index;
	}

	public TabClickListener(RankActivity rank, int index) {
		this((SportsFriendsFragment) null, index);
		this.rank = rank;
	}

	public void onClick(View view) {
		if (rank != null) {
			rank.viewPager.setCurrentItem(tabIndex);
			return;
		}
		switch (tabIndex) {
		case 1:
			owner.getActivity().startActivity(new Intent(owner.getActivity(),
					AddFriendActivity.class));
			break;
		}
	}
}
