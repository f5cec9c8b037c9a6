package com.valroto.diandianrunning;

import android.view.View;

/** A tap on a tab title shows its page. */
class RunCircleTabClickListener implements View.OnClickListener {
	private final RunCircleFragment fragment;
	private final int index;

	RunCircleTabClickListener(RunCircleFragment fragment, int index) {
		this.fragment = fragment;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		fragment.viewPager.setCurrentItem(index);
	}
}
