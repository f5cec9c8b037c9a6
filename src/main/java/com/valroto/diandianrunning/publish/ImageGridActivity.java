/*
 * Shows one bucket's images in a grid, received as a serializable list under the "imagelist"
 * extra. initView builds the back and done buttons and sets the content layout. It then
 * initialises ImageManager and reads the list; only after that does setupGridView create the
 * adapter. The adapter receives handler, an ImageGridHandler bound to this activity. Pressing back
 * starts TestPicActivity again, because TestPicItemClickListener finished it when this screen
 * opened.
 */
package com.valroto.diandianrunning.publish;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.valroto.diandianrunning.AbstractBaseActivity;
import com.valroto.diandianrunning.R;

import java.util.List;
import analytics.StatisticsAgent;

public class ImageGridActivity extends AbstractBaseActivity {
	private List images;
	private ImageManager imageManager;
	private GridView gridView;
	ImageGridAdapter adapter;
	TextView rightButton;
	/**
	 * Created along with the activity and passed to the adapter in setupGridView.
	 */
	Handler handler = new ImageGridHandler(this);	

	@SuppressWarnings("unchecked")
	private void setupGridView() {
		gridView = (GridView) findViewById(R.id.gridView);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		adapter = new ImageGridAdapter(ImageGridActivity.this, images, handler);
		gridView.setAdapter(adapter);
		adapter.setSelectionListener(new SelectionListener(ImageGridActivity.this));
		gridView.setOnItemClickListener(new GridItemClickListener(ImageGridActivity.this));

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
		leftBtnLayout.setOnClickListener(new BackButtonListener(ImageGridActivity.this));
		
		rightButton = new TextView(this);
		rightButton.setText(this.getResources().getString(R.string.title_done));
		rightButton.setTextColor(getResources().getColor(R.color.light_blue));
		rightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);

		showRightBtn(rightButton);	
		rightButton.setOnClickListener(new RightButtonListener(ImageGridActivity.this));
		
		// Must come before setupGridView, which looks up the grid view in this layout.
		setContentLayout(R.layout.activity_image_grid);

		imageManager = ImageManager.getInstance();
		imageManager.init(ImageGridActivity.this.getApplicationContext());
		
		// TestPicItemClickListener puts the tapped bucket's images under this key.
		images = (List)getIntent().getSerializableExtra("imagelist");
		setupGridView();
	}

	@Override
	public void initData(Intent intent)
	{
		titleText =  this.getResources().getString(R.string.title_select_pic);
	}
	
	@Override
	public void initListener()
	{
		
	}


	@Override
	public void startPageTracking() {
		StatisticsAgent.PageTracker
		.onPageStart("ImageGridActivity");
	}


	@Override
	public void stopPageTracking() {
		StatisticsAgent.PageTracker
		.onPageEnd("ImageGridActivity");
	}

	@Override
	public void releaseResources()
	{
	}
	
	/**
	 * The bucket list is restarted because it was finished when this screen opened; super still
	 * receives the key event after finish.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode)  
        {
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent(ImageGridActivity.this, TestPicActivity.class);
			startActivity(intent);
			finish();
			
			break;
        }
		return super.onKeyDown(keyCode, event);
	
	}

}
