/*
 * Help screen that lists help items through CheckableHelpAdapter and reloads them with
 * HelpInfoLoadTask every time the screen resumes. On devices without action bar support it drops
 * the window title. Otherwise it sets up the action bar with a custom view and up navigation. The
 * back_page view closes the screen.
 */
package com.valroto.diandianrunning;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import cn.ingenic.indroidsync.SportsApp;

import java.util.List;

public class SportsHelpInfo extends Activity implements
		View.OnClickListener {

	// 定义常量
	private static final String TAG = "SportsHelpInfo";

	// 定义objects
	private Context context;
	private SportsApp app;

	// 定义控件区
	private ListView listView;

	CheckableHelpAdapter adapter;
	/**
	 * While this is null, loadData skips clearing and just starts the task.
	 */
	List items = null;

	/**
	 * Clears the old items and adapter contents, then loads again asynchronously, so the list can
	 * be briefly empty.
	 */
	private void loadData() {
		if (items != null) {
			items.clear();
			adapter.clear();
		}
		new HelpInfoLoadTask(this).execute(new Void[0]);
	}

	@Override
	public void onClick(View btn1) {
		switch (btn1.getId()) {
		case R.id.back_page:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean compat = CompatUtils.supportsActionBar();
		if (!compat) {
			// requestFeature has to be called before setContentView, which is why this comes
			// first.
			getWindow().setUiOptions(0);
			getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(R.layout.index_help_info);
		context = this;
		app = (SportsApp) getApplication();
		// 初始化控件

		listView = (ListView) findViewById(R.id.index_help_list);
		adapter = new CheckableHelpAdapter(this,context);
		if(compat){
			getActionBar().setDisplayShowHomeEnabled(false);
			getActionBar().setDisplayShowTitleEnabled(false);
			CompatUtils.setCustomViewEnabled(getActionBar(), true);
			CompatUtils.setHomeAsUpEnabled(getActionBar(), true); 
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new HelpItemClickListener(this));
		findViewById(R.id.back_page).setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy invoked");
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading in onResume refreshes the list whenever the user returns to this screen.
		loadData();
	}

}
