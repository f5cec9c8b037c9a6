package com.valroto.diandianrunning;

import android.view.View;

/** A tab of the rank page: shows its page (0 friends, 1 rank). */
class RankTabClickListener implements View.OnClickListener {
	final RankActivity owner;
	private final int page;

	RankTabClickListener(RankActivity rank, int page) {
		owner = rank;
		this.page = page;
	}

	@Override
	public void onClick(View view) {
		owner.viewPager.setCurrentItem(page);
	}
}
