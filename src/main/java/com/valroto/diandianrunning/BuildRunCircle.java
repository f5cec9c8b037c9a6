/*
 * A screen for creating a running circle. It replaces the shared header with a cancel label and
 * shows choices in a grid filled by CircleGridAdapter.
 */
package com.valroto.diandianrunning;

import android.content.Intent;
import android.util.TypedValue;
import android.widget.GridView;
import android.widget.TextView;

import analytics.PageTracker;

public class BuildRunCircle extends AbstractBaseActivity {
	private GridView gridView;


	private void setupGrid() {
		gridView = (GridView) findViewById(R.id.grid_view);
		gridView.setAdapter(new CircleGridAdapter(this));
	}

	@Override
	public void initLayout() {
		// Any views already in the inherited header are removed, leaving only the cancel label.
		headerLayout.removeAllViews();
		TextView cancel = new TextView(this);
		cancel.setText("取消");
		cancel.setTextColor(this.getResources().getColor(R.color.sports_popular_title_normal));
		// Sized in sp units, so it scales with the user's font-size setting.
		cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		headerLayout.addView(cancel);
		this.setContentLayout(R.layout.runcircle);
		// Runs after setContentLayout, because the grid is part of that layout.
		setupGrid();
	}

	@Override
	public void readIntentExtras(Intent intent) {
		// A fixed title, not read from the intent.
		this.title = "创建点点运动圈";
	}

	@Override
	public void initData() {
	}

	@Override
	public void trackResume() {
		PageTracker.onPageStart("BuildRunCircle");
	}

	@Override
	public void trackPause() {
		 PageTracker.onPageEnd("BuildRunCircle");
	}

	@Override
	public void releaseResources() {
	}

}
