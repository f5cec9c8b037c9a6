package com.valroto.diandianrunning;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * The two pages of MofflineMapPage, in the order of the given list.
 */
class OfflineMapPagerAdapter extends FragmentStatePagerAdapter {
    final MofflineMapPage activity;
    ArrayList fragments;

    public OfflineMapPagerAdapter(MofflineMapPage activity, FragmentManager fm, ArrayList fragments) {
        super(fm);
        this.activity = activity;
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
