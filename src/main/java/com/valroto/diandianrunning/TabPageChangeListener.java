/*
 * Keeps SportsFriendsFragment's tab titles and indicator in step with the pager, with currentTab
 * holding the previously selected page.
 */
package com.valroto.diandianrunning;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.animation.TranslateAnimation;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
  final SportsFriendsFragment owner;
    TabPageChangeListener(SportsFriendsFragment friends)
    {
      owner = friends;
    }
    

    
    /**
     * Highlights the new tab, resets the previous one, then slides the indicator, which rests
     * under page 1's tab.
     */
    public void onPageSelected(int position) {
    	owner.tabTitles[position].setTextColor(Color.parseColor("#f49000"));
		owner.tabTitles[owner.currentTab].setTextColor(Color.parseColor("#ffffffff"));
		// Offsets are indicatorWidth times (tab − 1): going from page 1 to page 0 slides from 0 to
		// −indicatorWidth, and setFillAfter keeps the bar where the animation ends.
		TranslateAnimation animation = new TranslateAnimation(owner.indicatorWidth * (owner.currentTab - 1), 
				owner.indicatorWidth * (position - 1), 0, 0);
		animation.setFillAfter(true);
		animation.setDuration(200);
		owner.indicator.startAnimation(animation);
		// Updated last because the color reset and animation start above read the previous tab.
		owner.currentTab = position;
    }

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	
  }
