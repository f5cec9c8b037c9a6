/*
 * First step of picking pictures: lists image buckets in a grid. initView sets the layout and
 * initialises ImageManager. Next, loadBuckets fetches the buckets and decodes the placeholder, and
 * only then does setupGridView give the list to a BucketAdapter. Tapping a cell opens
 * ImageGridActivity through TestPicItemClickListener.
 */
package com.valroto.diandianrunning.publish;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.widget.GridView;
import android.widget.TextView;

import com.valroto.diandianrunning.AbstractBaseActivity;
import com.valroto.diandianrunning.R;

import java.util.List;
import analytics.StatisticsAgent;

public class TestPicActivity extends AbstractBaseActivity {
	private ImageManager imageManager;
	private GridView gridView;
	List buckets;
	private BucketAdapter adapter;
    /**
     * Static so that ImageLoadTask can fall back to it when a decode fails; null until loadBuckets
     * runs.
     */
    public static Bitmap placeholderBitmap;
	
	/**
	 * Must follow imageManager.init; each call decodes a fresh placeholder and replaces the
	 * previous one.
	 */
	private void loadBuckets() {
		buckets = imageManager.getImagesBucketList(false);

		placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.defaultimage);
	}

	private void setupGridView() {
		gridView = (GridView) findViewById(R.id.gridView);

		// buckets must be loaded first; the adapter and the click listener index the same list.
		adapter = new BucketAdapter(TestPicActivity.this, buckets);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new TestPicItemClickListener(this));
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

		setContentLayout(R.layout.activity_testpic);

		imageManager = ImageManager.getInstance();
		imageManager.init(TestPicActivity.this.getApplicationContext());
		
		loadBuckets();
		setupGridView();

	}

	@Override
	public void initData(Intent intent)
	{
		titleText = new StringBuilder(String.valueOf(this.getResources().getString(R.string.title_select_pic))).toString();
	}
	
	@Override
	public void initListener()
	{
		
		
	}


	@Override
	public void startPageTracking() {
		StatisticsAgent.PageTracker
		.onPageStart("TestPicActivity");
	}


	@Override
	public void stopPageTracking() {
		StatisticsAgent.PageTracker
		.onPageEnd("TestPicActivity");
	}


	@Override
	public void releaseResources()
	{
		
	}

}
