/*
 * Shows a pull-to-refresh list for sports invitations, filled by a background loader.
 * initContentView sets the layout and caches the context, SportsApp and its exception handler;
 * initViews then runs initListView, which shows a loading dialog, starts an InviteSportsLoader
 * thread and attaches the refresh and item click listeners. onPageStart records a start time that
 * onPageEnd uses to log how long the page was open.
 */
package com.valroto.diandianrunning;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.view.PullToRefreshListView;

import java.util.ArrayList;
import analytics.StatisticsAgent;
import net.ActionLogger;

public class InviteSportsActivity extends AbstractBaseActivity {

	PullToRefreshListView refreshListView = null;
	InviteUserAdapter inviteAdapter = null;
	ListView listView = null;
	/**
	 * Raw list, replaced with an empty one each time initListView runs.
	 */
	ArrayList dataList = null;

	private Dialog loadingDialog = null;

	Context context;
	SportsApp sportsApp;

	ToastMessageHandler exceptionHandler = null;

	boolean loading = false;

	int pendingCount = 0;

	/**
	 * Set in onPageStart; onPageEnd logs the time elapsed since this value.
	 */
	private long lastSyncTime = 0;

	Handler handler = new RefreshHandler(InviteSportsActivity.this);

	@Override
	public void readIntentTitle(Intent intent) {
		title = getResources().getString(R.string.invite_sports);
	}

	@Override
	public void initContentView() {
		setBodyView(R.layout.layout_invite_sports);
		context = this;
		sportsApp = (SportsApp) getApplication();
		exceptionHandler = sportsApp.getmExceptionHandler();
	}

	/**
	 * Builds the loading dialog on its first show and reuses it on later shows.
	 */
	public void showLoading(boolean show) {
		if (show) {
			if (loadingDialog != null) {
				loadingDialog.show();
			} else {
				loadingDialog = new Dialog(context, R.style.DialogTheme);
				View loadingView = this.getLayoutInflater().inflate(
						R.layout.layout_info, null);
				TextView info = (TextView) loadingView
						.findViewById(R.id.txt_info);
				info.setText(R.string.loading);
				loadingView.setMinimumWidth((int) (SportsApp.ScreenWidth * 0.8));
				loadingDialog.setContentView(loadingView);
				loadingDialog.setCanceledOnTouchOutside(false);
				loadingDialog.show();
			}
		} else {
			// Requires an earlier showLoading(true), since the dialog is only created in the show
			// branch.
			loadingDialog.dismiss();
		}
	}

	private void initListView() {
		showLoading(true);

		// dataList is replaced with an empty list before the loader thread starts.
		dataList = new ArrayList();

		Thread runDetail = new Thread(new InviteSportsLoader(
				InviteSportsActivity.this));
		runDetail.start();

		refreshListView = (PullToRefreshListView) findViewById(R.id.inviteListView);
		refreshListView.setOnRefreshListener(new RefreshListener(
				InviteSportsActivity.this));
		listView = refreshListView.getRefreshableView();
		Drawable drawable = getResources().getDrawable(
				R.drawable.dark_gray_divider);
		listView.setDivider(drawable);
		// A height of 0 means the divider drawable set just above takes no space between rows.
		listView.setDividerHeight(0);

		listView.setOnItemClickListener(new InviteItemClickListener(
				InviteSportsActivity.this));

	}

	@Override
	public void initViews() {
		initListView();
	}

	@Override
	public void onLoadData() {

	}

	@Override
	public void onPageStart() {
		lastSyncTime = ActionLogger.currentTime();
		StatisticsAgent.PageTracker.pageStart("InviteSportsActivity");
	}

	@Override
	public void onPageEnd() {
		// Logs the time since onPageStart under event code 6 before the page tracker is told the
		// page ended.
		ActionLogger.logDuration(InviteSportsActivity.this, 6,
				lastSyncTime);
		StatisticsAgent.PageTracker.pageEnd("InviteSportsActivity");
	}
}
