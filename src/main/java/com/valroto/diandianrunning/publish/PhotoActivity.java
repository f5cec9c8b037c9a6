/*
 * Pages through the selected bitmaps in a ViewPager. initView copies the bitmaps and paths from
 * SelectedImages into this activity's own lists. It builds one full-size ImageView page per bitmap
 * and opens the page named by the "ID" extra. Changes to these copies reach SelectedImages only on
 * back with saveChanges set. In that case the lists and position replace the shared ones, and the
 * JPEG copies named in tempPaths are deleted. Without saveChanges, back discards them.
 */
package com.valroto.diandianrunning.publish;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valroto.diandianrunning.AbstractBaseActivity;
import com.valroto.diandianrunning.R;

import java.util.ArrayList;
import java.util.List;
import analytics.StatisticsAgent;

public class PhotoActivity extends AbstractBaseActivity {

	ViewPager viewPager;
	/**
	 * Filled lazily by addPageView, one page per bitmap, in the same order as bitmaps.
	 */
	ArrayList pageViews=null;
	public List bitmaps=new ArrayList();
	public List paths=new ArrayList();
	/**
	 * Names whose ".JPEG" copies are deleted from ImageStorage when back commits changes.
	 */
	public List tempPaths=new ArrayList();
	public int position;
	/**
	 * Set from "ID" in initData and used only for the title.
	 */
	private int index = 0;
	/**
	 * Starts false; back commits the lists to SelectedImages only when this is true.
	 */
	Boolean saveChanges = false;
	PhotoPagerAdapter pagerAdapter;
	int currentPosition;

	
	private ViewPager.OnPageChangeListener pageListener = new PageChangeListener(this);
	
	/**
	 * The page's ImageView shows the given Bitmap instance itself and fills the pager.
	 */
	private void addPageView(Bitmap bmp)
	{
		if (pageViews==null)
		{
			pageViews=new ArrayList();
		}
		ImageView imageView =new ImageView(this);
		imageView.setImageBitmap(bmp);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

		pageViews.add(imageView);
    }
	
	@Override
	public void initView()
	{
		leftBtnLayout.removeAllViews();
		
		TextView tv1 = new TextView(this);
		tv1.setText(this.getResources().getString(R.string.settings_back));
		tv1.setTextColor(getResources().getColor(R.color.light_blue));
		tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
		leftBtnLayout.addView(tv1);
		leftBtnLayout.setOnClickListener(new PhotoBackListener(this));	
		
		// Copied element by element, so changes to these lists do not touch SelectedImages until
		// back commits them; the Bitmap objects themselves are shared.
		int sizeB = SelectedImages.bitmaps.size();
		for(int i = 0 ; i < sizeB ; i ++)
		{
			bitmaps.add((Bitmap)(SelectedImages.bitmaps.get(i)));
		}

		int sizeP = SelectedImages.paths.size();
		for(int i = 0 ; i < sizeP ; i ++)
		{
			paths.add((String)(SelectedImages.paths.get(i)));
		}
		
		position = SelectedImages.position;
		
	    TextView tv2 = new TextView(this);
		tv2.setText(this.getResources().getString(R.string.displayinfo_del));
		tv2.setTextColor(getResources().getColor(R.color.light_blue));
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);	
		showRightBtn( tv2);
		tv2.setOnClickListener(new PhotoRightListener(this));

		setContentLayout(R.layout.activity_pagerview);

		viewPager=(ViewPager) findViewById(R.id.guidePages);
		viewPager.setOnPageChangeListener(pageListener);
		
		for(int index=0;index<bitmaps.size();index++){
			Bitmap bmp=(Bitmap)bitmaps.get(index);
			addPageView(bmp);
		}
		
		pagerAdapter = new PhotoPagerAdapter(this, pageViews);	

		viewPager.setAdapter(pagerAdapter);

		// Reads the same "ID" extra that initData used for the title.
		Bundle data = getIntent().getExtras();
		int pageIndex=data.getInt("ID");
		viewPager.setCurrentItem(pageIndex);
	}
	
	@Override
	public void initData(Intent intent)
	{
		Bundle data = intent.getExtras();
		index=data.getInt("ID");
		// Page number over total, e.g. ID 1 with 5 selected bitmaps gives "2/5"; the total is
		// taken from SelectedImages when this runs.
		titleText =  new StringBuilder(String.valueOf(index+1)).append("/").append(SelectedImages.bitmaps.size()).toString();
	}
	
	@Override
	public void initListener()
	{
		
		
	}


	@Override
	public void startPageTracking() {
		StatisticsAgent.PageTracker
		.onPageStart("PhotoActivity");
	}


	@Override
	public void stopPageTracking() {
		StatisticsAgent.PageTracker
		.onPageEnd("PhotoActivity");
	}


	@Override
	public void releaseResources()
	{
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode)  
        {
		case KeyEvent.KEYCODE_BACK:
			// Commits by handing over this activity's list objects themselves, not copies.
			if (saveChanges)
			{
				SelectedImages.bitmaps = this.bitmaps;
				SelectedImages.paths = this.paths;
				SelectedImages.position = this.position;

				int sz = tempPaths.size();
				for (int i = 0; i < sz; i++)
				{
					String rpath = (String)tempPaths.get(i);
					
					// Matches the ".JPEG" suffix that ImageStorage.saveBitmap appends.
					ImageStorage.deleteFile(rpath + ".JPEG");
				}
			}
			
			finish();
			break;
        }
		return super.onKeyDown(keyCode, event);
	
	}

}
