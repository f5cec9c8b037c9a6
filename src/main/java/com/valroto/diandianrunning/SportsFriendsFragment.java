/*
 * Builds the friends screen inside BaseFragment's frame: a two-page pager with private messages at
 * 0 and nearby at 1, a tab strip with a sliding indicator, an unread badge and a header button.
 * Tab clicks go through TabSelectListener, which swaps the header button's action and moves the
 * pager; page changes go through TabPageChangeListener, which recolors titles and slides the
 * indicator. The fragment registers its FriendsMessageHandler with the app so badge updates arrive
 * as messages, and unregisters it in releaseResources.
 */
package com.valroto.diandianrunning;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ingenic.indroidsync.SportsApp;

import java.util.ArrayList;
import analytics.StatisticsAgent;

public class SportsFriendsFragment extends BaseFragment implements View.OnClickListener{
	private ArrayList fragments;
	ImageView indicator;// 游标
	ViewPager viewPager;// 页卡内容
	/**
	 * Ordered by page index: element 0 is tab_title_2 for the message page, element 1 is
	 * tab_title_1 for nearby.
	 */
	TextView[] tabTitles;// 页卡标题
	ImageButton menuButton;// 菜单切换按钮
	Button msgBadge;// 消息条数标记
	SportsApp app;// the global app
	/**
	 * Indexed by tab: 0 is null, so the header button shows no drawable on the message page; 1 is
	 * the add-friend icon.
	 */
	Drawable[] tabBackgrounds;// 菜单样式
	int indicatorWidth;// 游标宽度
	/**
	 * Starts at 1 to match setCurrentItem(1), the nearby page.
	 */
	int currentTab = 1;// 当前页卡编号
	Handler msgHandler = new FriendsMessageHandler(this);
	
	private void initViewPager() {
		viewPager = (ViewPager) getActivity().findViewById(R.id.v_pager);
		fragments = new ArrayList();
		PrivateMsgFragment privateMsgFragment = new PrivateMsgFragment();
		NearbyFragment nearbyFragment = new NearbyFragment();
		fragments.add(privateMsgFragment);
		fragments.add(nearbyFragment);
		viewPager.setAdapter(new FriendsPagerAdapter(this, getChildFragmentManager(), fragments));
		viewPager.setCurrentItem(1);
		viewPager.setOffscreenPageLimit(2);
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
	}

	private void initIndicator() {
		indicator = (ImageView) getActivity().findViewById(R.id.indicator_bar);
		indicatorWidth = ((BitmapDrawable) indicator.getDrawable()).getBitmap().getWidth() + SportsApp.dip2px(2.0f);
	}

	private void initTabs() {
		RelativeLayout tabLayout0 = (RelativeLayout) getActivity().findViewById(R.id.tab_0);
		TextView tabTitle1 = (TextView) getActivity().findViewById(
				R.id.tab_title_1);
		TextView tabTitle2 = (TextView) getActivity().findViewById(
				R.id.tab_title_2);
		tabTitles = new TextView[] { tabTitle2, tabTitle1 };
		msgBadge = (Button) getActivity().findViewById(R.id.msg_badge);

		// Shows the stored private-message count at start, with the same 99+ cap the handler uses;
		// app must already be set, which initListeners does before calling this.
		int count = app.getSportUser().getMsgCounts().getPrimsg();
		if (count > 0) {
			msgBadge.setVisibility(View.VISIBLE);
			msgBadge.setText(count > 99 ? "99+" : count + "");
		}
		app.setFriendsHandler(msgHandler);
		// The tab area and title 2 share one listener, both selecting page 0.
		View.OnClickListener clickListener = new TabSelectListener(this, 0);// 绑定两个tab选择事件
		tabLayout0.setOnClickListener(clickListener);
		tabTitle2.setOnClickListener(clickListener);
		tabTitle1.setOnClickListener(new TabSelectListener(this, 1));
	}


	@Override
	public void initData() {
		title = getResources().getString(R.string.tab_friends);
		
	}

	@Override
	public void initListeners() {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View ll = inflater.inflate(R.layout.record_tabs, null);
		bodyLayout.addView(ll);
		setContentLayout(R.layout.tab_friends);
		app = SportsApp.getInstance();
		tabBackgrounds = new Drawable[] {
				null, getResources().getDrawable(R.drawable.ic_menu_addfriend_fg) };
		menuButton = new ImageButton(getActivity());
		menuButton.setBackgroundDrawable(tabBackgrounds[1]);
		// Header button and its container start with index 1 to match the starting page, so a tap
		// opens AddFriendActivity.
		menuButton.setOnClickListener(new TabClickListener(this, 1));// 绑定menu点击事件
		mainContext.setOnClickListener(new TabClickListener(this, 1));
		menuButton.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
		mainContext.setPadding(0, 0, SportsApp.dip2px(17.0f), 0);
		setContentView(menuButton);
		initTabs();
		initIndicator();
		initViewPager();
		// Ids 1 and 2 let onClick recognise the side buttons.
		leftButton.setId(1);
		leftButton.setOnClickListener(this);
		rightButton.setId(2);
		rightButton.setOnClickListener(this);
		
	}

	
	@Override
	public void refreshData() {
		StatisticsAgent.PageTracker.onPageStart("SportsFriends");
	}
	
	@Override
	public void pauseWork() {
		StatisticsAgent.PageTracker.onPageEnd("SportsFriends");
	}

	@Override
	public void releaseResources() {
		app.setFriendsHandler(null);
		fragments = null;
	}


	public void onClick(View view)
	  {
		  ResideMenu rm = null;
		  Handler handler = null;
	    switch (view.getId())
	    {
	    case 1:
	    case 2:
	      // Either side button first sends what 119 to the main handler when one is registered,
	      // then toggles the reside menu; the activity must be a MainFragmentActivity.
	      handler = app.getMainHandler();
	      if (handler != null) {
	  	    handler.sendMessage(handler
	  				.obtainMessage(119));
	  		}
	  	rm = ((MainFragmentActivity) getActivity()).getResideMenu();
	    // toggle the side menu
	    if(rm.isOpened())
	    	rm.close();
	    else 
	    	rm.open();
	      break;
	    }
	  }
}
