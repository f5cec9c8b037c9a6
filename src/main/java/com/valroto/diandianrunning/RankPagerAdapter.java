package com.valroto.diandianrunning;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/** Serves RankActivity's pages from its list, in order. */
class RankPagerAdapter extends FragmentStatePagerAdapter {
	final RankActivity owner;
	private final ArrayList fragments;

	RankPagerAdapter(RankActivity rank, FragmentManager manager, ArrayList fragments) {
		super(manager);
		owner = rank;
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment) fragments.get(position);
	}
}
