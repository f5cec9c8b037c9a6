/*
 * Serves the pages of SportsFriendsFragment's pager from the given list, one page per element in
 * list order; each element must be a Fragment, since getItem casts it.
 */
package com.valroto.diandianrunning;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

class FriendsPagerAdapter extends FragmentStatePagerAdapter {
	final SportsFriendsFragment owner;
	ArrayList fragments;

	public FriendsPagerAdapter(SportsFriendsFragment friend,
			FragmentManager manager, ArrayList fragments) {
		super(manager);
		owner = friend;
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
