/*
 * Builds a two-page pager from the city picker and the download list. A page-change listener and
 * the switch's listener, both holding this activity, keep the pager and the switch in step. The
 * back area is the only view given this click listener, so any click closes the screen.
 */
package com.valroto.diandianrunning;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;

import com.valroto.diandianrunning.view.MoffMapSwitchView;

import java.util.ArrayList;

/**
 * The AMap offline maps: the city picker (OfflineMapHost) and the download list
 * (GaodeOfflineFragment) in a pager that the switch follows.
 */
public class MapGaodeActivity extends FragmentActivity implements View.OnClickListener {
    ViewPager viewPager;
    MoffMapSwitchView pageToggle;
    boolean pageSwitchedByToggle = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pager_offlinemap_fragment);
        findViewById(R.id.title_back_layout).setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pageToggle = (MoffMapSwitchView) findViewById(R.id.switchView);

        ArrayList fragments = new ArrayList();
        OfflineMapHost mapHost = new OfflineMapHost();
        mapHost.offlineState = new ShowSecondPageListener(this);
        fragments.add(mapHost);
        fragments.add(new GaodeOfflineFragment());
        viewPager.setAdapter(new MapPagerAdapter(this, getSupportFragmentManager(), fragments));
        // With a limit of 2, both pages stay alive while the other one is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(new MapPageChangeListener(this));
        pageToggle.setOnCheckedChangeListener(new PagerSwitchListener(this));
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
