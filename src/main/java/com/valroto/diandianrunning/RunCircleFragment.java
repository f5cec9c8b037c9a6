/*
 * Builds the run-circle screen inside BaseFragment's frame: initData sets the title, and
 * initListeners inflates the tab strip into bodyLayout, sets the content layout, adds an add
 * button to the header, then wires tabs, indicator and pager. The pager holds two pages, feed at 0
 * and mine at 1, on the child fragment manager. The header button opens BuildRunCircle.
 */
package com.valroto.diandianrunning;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ingenic.indroidsync.SportsApp;

import java.util.ArrayList;

public class RunCircleFragment extends BaseFragment implements View.OnClickListener{

	private ArrayList fragments;
	ViewPager viewPager;
	ImageView indicator;// 游标
	int indicatorWidth;// 游标宽度
	/**
	 * Starts at 0 to match setCurrentItem(0) in initViewPager.
	 */
	int currentTab = 0;
	private ImageButton addButton;
	private SportsApp app;
	TextView[] tabTitles;

	private void initTabs() {
		TextView tabTitle0 = (TextView) getActivity().findViewById(R.id.run_circle_tab_0);
		TextView tabTitle1 = (TextView) getActivity().findViewById(R.id.run_circle_tab_1);
		// Indexed in the same order as the pager pages added in initViewPager.
		tabTitles = new TextView[] { tabTitle0, tabTitle1 };
		tabTitle0.setOnClickListener(new RunCircleTabClickListener(this, 0));
		tabTitle1.setOnClickListener(new RunCircleTabClickListener(this, 1));
	}
    private void initIndicator() {
		indicator = (ImageView) getActivity().findViewById(R.id.run_circle_indicator_bar);
		// Width is the bitmap's width plus 2 dp; the cast requires the ImageView's drawable to be
		// a BitmapDrawable.
		indicatorWidth = ((BitmapDrawable) indicator.getDrawable()).getBitmap().getWidth() + SportsApp.dip2px(2.0f);
	}
	private void initViewPager() {
		viewPager = (ViewPager) getActivity().findViewById(R.id.run_circle_v_pager);
		fragments = new ArrayList();
		RunCircleFeedFragment runCircleFeedFragment = new RunCircleFeedFragment();
		RunCircleMineFragment runCirleMineFragments = new RunCircleMineFragment();
		fragments.add(runCircleFeedFragment);
		fragments.add(runCirleMineFragments);
		viewPager.setAdapter(new RunCirclePagerAdapter(this, getChildFragmentManager(), fragments));
		viewPager.setCurrentItem(0);
		// A limit of 2 keeps both pages alive when switching, so neither is rebuilt.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setOnPageChangeListener(new RunCirclePageListener(this));
	}
	@Override
	public void initData() {
		title = getResources().getString(R.string.run_circle);
		
	}

	@Override
	public void initListeners() {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View ll = inflater.inflate(R.layout.run_circle_tabs_layout, null);
		bodyLayout.addView(ll);
		// The tab, indicator and pager lookups below run after both layouts are added, since they
		// search the activity's views.
		setContentLayout(R.layout.tab_run_circle);
		app = SportsApp.getInstance();
		addButton = new ImageButton(getActivity());
		addButton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.top_right_tianjia));
		addButton.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
		mainContext.setPadding(0, 0, SportsApp.dip2px(17.0f), 0);
		setContentView(addButton);
		// 111 is the id that onClick switches on.
		addButton.setId(111);
		addButton.setOnClickListener(this);
		initTabs();
		initIndicator();
		initViewPager();
	}

	@Override
	public void refreshData() {
	}

	@Override
	public void pauseWork() {
		
	}

	@Override
	public void releaseResources() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 111:
			/**
			 *  Publish the run circle 
			 *  跳转到"圈子"发布页面
			 */
			getActivity().startActivity(
					new Intent(getActivity(),
							BuildRunCircle.class));
			break;

		}
	}


}
