/*
 * Header-button action of SportsFriendsFragment chosen by tab index: index 1 opens
 * AddFriendActivity, and any other index does nothing.
 */
package com.valroto.diandianrunning;

import android.content.Intent;
import android.view.View;

class TabClickListener implements View.OnClickListener {
	final SportsFriendsFragment owner;
	private int tabIndex;

	public TabClickListener(SportsFriendsFragment friends, int index) {
		owner = friends;
		tabIndex = index;
	}

	public void onClick(View view) {
		switch (tabIndex) {
		case 1:
			owner.getActivity().startActivity(new Intent(owner.getActivity(),
					AddFriendActivity.class));
			break;
		}
	}
}
