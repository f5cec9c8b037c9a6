/*
 * Shows two offline-map pages in a swipeable pager, paired with a switch view that picks between
 * them. onCreate sets up the window, registers the activity with the application and builds the
 * pager through initViews. onDestroy undoes the registration. onResume and onPause bracket a timed
 * visit through startTime. onStart closes the page when the application's LoginOption is on and
 * there is no session id.
 */
package com.valroto.diandianrunning;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;

import analytics.PageTracker;
import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.view.MoffMapSwitchView;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

import net.ActionLogger;

public class MofflineMapPage extends FragmentActivity implements
        View.OnClickListener{
	
	ViewPager viewPager;
	MoffMapSwitchView switchView;
	private ArrayList fragments;
	private SportsApp app;
	boolean loaded=false;
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_back_layout:
			finish();
			break;
		}
	}
	
	private void initViews() {
		findViewById(R.id.title_back_layout).setOnClickListener(this);
		viewPager=(ViewPager) findViewById(R.id.viewPager);
		switchView=(MoffMapSwitchView) findViewById(R.id.switchView);
		
		//init fragments
		fragments = new ArrayList<Fragment>();
		OfflineMapFragment natiomMap=new OfflineMapFragment();
		BaiduOfflineFragment baidu_offlineMap=new BaiduOfflineFragment();
		fragments.add(natiomMap);
		fragments.add(baidu_offlineMap);
		viewPager.setAdapter(new OfflineMapPagerAdapter(this, getSupportFragmentManager(), fragments));
		viewPager.setCurrentItem(0);
		// A limit of two keeps both pages attached, so swiping between them neither destroys nor
		// rebuilds either fragment.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		switchView.setOnCheckedChangeListener(new MapSwitchCheckedListener(this));
		// Only the first page gets a callback tied to this activity; the second gets none.
		natiomMap.setCallback(new OfflineMapCallback(this));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature must run before setContentView, or the window throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pager_offlinemap_fragment);
        app = (SportsApp) getApplication();
        app.addActivity(this); 
		PushAgent.getInstance(this).onAppStart();
		initViews();
	}
	
	@Override
	public void onDestroy() {	
		super.onDestroy();
		fragments = null;
		app.removeActivity(this);
	}
	
    @Override  
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);  
        // Pairs with onResume: the logged duration runs from the startTime taken there.
        ActionLogger.logDuration(this, 17, startTime);
    }
    private long startTime = 0;
    @Override  
    protected void onResume() {
        super.onResume(); 
        PageTracker.onResume(this);
       startTime = ActionLogger.currentTime();
    }
    
	@Override
	protected void onStart() {
		super.onStart();
		SportsApp app = (SportsApp) this.getApplication();
        SharedPreferences userInfo = this.getSharedPreferences("user_login_info", 0); 
        // Both branches end the same way: with LoginOption on, a null or empty session id finishes
        // the page whether or not an account is saved.
        if ((!"".equals(userInfo.getString("account", ""))) &&app.LoginOption){
        	if ( app.getSessionId() == null || app.getSessionId().equals("") ) {	
                finish();
            }
        }else if (("".equals(userInfo.getString("account", ""))) && app.LoginOption) {  //not logged in
            if (app.getSessionId() == null || app.getSessionId().equals("")) finish();  
        }
	}
	
}
