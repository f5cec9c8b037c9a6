/*
 * Pager adapter for the map screen that serves fragments from a list it was given. Page count and
 * page content both come straight from that list.
 */
package com.valroto.diandianrunning;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

class MapPagerAdapter extends FragmentStatePagerAdapter {
    final MapGaodeActivity activity;
    /**
     * Held by reference, so its index order is the page order.
     */
    ArrayList fragments;

    public MapPagerAdapter(MapGaodeActivity activity, FragmentManager fm, ArrayList fragments) {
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
