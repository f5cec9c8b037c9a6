/*
 * Tab-click action of SportsFriendsFragment: gives the header button and its container the chosen
 * tab's drawable and click action, then moves the pager, whose listener recolors the titles and
 * moves the indicator.
 */
package com.valroto.diandianrunning;

import android.view.View;

class TabSelectListener implements View.OnClickListener {
	final SportsFriendsFragment owner;
	private int tabIndex;

	public TabSelectListener(SportsFriendsFragment frends, int index) {
		owner = frends;
		tabIndex = 0;
		tabIndex = index;
	}

	public void onClick(View view) {
		owner.menuButton.setBackgroundDrawable(owner.tabBackgrounds[tabIndex]);
		owner.menuButton.setOnClickListener(new TabClickListener(owner,
				tabIndex));
		owner.mainContext.setOnClickListener(new TabClickListener(owner, tabIndex));
		owner.viewPager.setCurrentItem(tabIndex);
	}
}
