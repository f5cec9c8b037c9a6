/*
 * Full-screen pager for a list of image URLs passed in the Intent, opened at a given index.
 * setupLayout adds one page per URL to the scroll layout, but only the starting page's image is
 * fetched. onPageSelected fetches each other page's image the first time it is shown. The loaded
 * array records which pages still need fetching, and currentIndex decides when a page's zoom is
 * reset. The title shows position as "n/total".
 */
package com.valroto.diandianrunning;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.widght.MutilTouchImageView;
import com.valroto.diandianrunning.widght.MutilTouchScrollLayout;
import com.valroto.diandianrunning.widght.PageChangeListener;
import analytics.StatisticsAgent;

public class SportsFoundImgActivity extends AbstractBaseActivity implements PageChangeListener{
	private int index;
	private LayoutInflater inflater;
	private MutilTouchScrollLayout scrollLayout;
	private ProgressBar progressBar;
	/**
	 * Set from the "urlString" extra in initData; setupLayout reads it, so initData must run
	 * first.
	 */
	String[] urls;
	private ImageLoader imageLoader;
	private ImageButton rightButton;
	private SportsApp app;
	/**
	 * Inverted flag: true means the page has not been fetched yet.
	 */
	private boolean[] loaded;
	@Override
	public void setupLayout() {
		setContentLayout(R.layout.activity_found_img);
		app=(SportsApp)getApplication();
		scrollLayout=(MutilTouchScrollLayout) findViewById(R.id.my_scrollLayout);
		
		rightButton = new ImageButton(this);
		rightButton.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		rightButton.setBackgroundResource(R.drawable.bg_changtablerightbutton);
		showRightBtn(rightButton);
		
		imageLoader = new ImageLoader(SportsFoundImgActivity.this);
		imageLoader.setLoadMode(1);
		
		getIntent();
		Log.i("", "urlString[index]"+urls[index]);		
		for (int i = 0; i < urls.length; i++) {
			// One page view is inflated per URL; the progressBar field ends up holding only the
			// last page's bar.
			inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.scroll_image, null);
			progressBar=(ProgressBar) layout.findViewById(R.id.my_progress);
			MutilTouchImageView my_page = (MutilTouchImageView) layout.findViewById(R.id.my_image);
			// Only the starting page is fetched up front, and only when the network is available;
			// otherwise a toast is shown.
			if (i == index) {
				if (app.isOpenNetwork()) {
					imageLoader.loadImage(urls[i], my_page, progressBar);
				}else {
					Toast.makeText(SportsFoundImgActivity.this, getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
				}
			}
			scrollLayout.addView(layout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		
		loaded = new boolean[urls.length];
		for(int i= 0;i< loaded.length;i++){
			loaded[i] = true;
		}
		// The starting page is marked as handled so onPageSelected will not fetch it again.
		loaded[index] = false;
		scrollLayout.setToScreen(index);
		scrollLayout.setOnPageChangeListener(this);
	}
	
	@Override
	public void onPageSelected(int index,MutilTouchImageView my_page) {
		// Lazy fetch: the progress bar is taken from the child view at the same position. For
		// example, with 5 URLs and a start index of 1, the first visit to page 3 fetches urls[3]
		// and clears loaded[3].
		if(loaded[index]){
			imageLoader.loadImage(urls[index], my_page, (ProgressBar) scrollLayout.getChildAt(index).findViewById(R.id.my_progress));
			loaded[index] = false;
		}
		// Zoom is reset to 1.0 only when moving to a different page, not when the same page is
		// reported again.
		if(currentIndex != index){
		  my_page.zoomAtCenter(1.0F);
		  Log.i("", "进来了 小明");
		}
		// Position is shown one-based, e.g. index 2 of 10 URLs gives "3/10".
		titleText = (index+1)+"/"+urls.length;
		titleTextView.setText(titleText);
		
		currentIndex = index;
	}
	
	/**
	 * Tracks the last selected page; starts at the Intent's index.
	 */
	int currentIndex;
	@Override
	public void initData(Intent intent) {
		urls=intent.getExtras().getStringArray("urlString");
		index=intent.getExtras().getInt("index");
		currentIndex = index;
		titleText = (index+1)+"/"+urls.length;
	}

	@Override
	public void bindListeners() {
		rightButton.setOnClickListener(new FoundImageClickListener(this));
	}

	@Override
	public void onPageStart() {
		StatisticsAgent.PageTracker.onPageStart("SportsFoundImgActivity");
	}

	@Override
	public void onPageEnd() {
		StatisticsAgent.PageTracker.onPageEnd("SportsFoundImgActivity");
	}

	@Override
	public void onRelease() {
		loaded = null;
	}

}
