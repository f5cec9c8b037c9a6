/*
 * Hands the ViewPager a fixed list of fragments by position, and the page count is the list size.
 * The list order must therefore match the tab order.
 */
package com.valroto.diandianrunning;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** The run circle's pages, in the order of their tabs. */
class RunCirclePagerAdapter extends FragmentPagerAdapter {
	final RunCircleFragment fragment;
	private final List pages;

	RunCirclePagerAdapter(RunCircleFragment fragment, FragmentManager manager, List pages) {
		super(manager);
		this.fragment = fragment;
		this.pages = pages;
	}

	@Override
	public Fragment getItem(int position) {
		// The list is raw-typed, so each element must be a Fragment for this cast to hold.
		return (Fragment) pages.get(position);
	}

	@Override
	public int getCount() {
		return pages.size();
	}
}
