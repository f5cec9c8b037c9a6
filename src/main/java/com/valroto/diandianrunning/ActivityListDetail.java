package com.valroto.diandianrunning;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.valroto.diandianrunning.api.ResponseData;

/**
 * One activity without a web page of its own: its title, the button that applies to take part,
 * and the payment notes (fetched when their page shows).
 */
public class ActivityListDetail extends FragmentActivity {
	Context context;
	int activityId;
	ResponseData applyResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_detail);
		context = this;
		activityId = getIntent().getIntExtra("action_id", 0);
		((TextView) findViewById(R.id.detail_title)).setText(getIntent().getStringExtra("title_name"));
		findViewById(R.id.detail_apply).setOnClickListener(v -> new LoadDetailTask(this).execute());
		final Fragment payment = new LazyLoadFragment(activityId);
		((ViewPager) findViewById(R.id.detail_pager)).setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return payment;
			}

			@Override
			public int getCount() {
				return 1;
			}
		});
	}
}
