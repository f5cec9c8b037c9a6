/*
 * Shows the current user's visitors in a pull-to-refresh list. setupViews first shows a modal
 * loading dialog and configures the list. startLoading then resets the collections and the adapter
 * and starts VisitorLoadThread for userId, which initLayout must have set beforehand. The time
 * between resume and pause is logged through ActionLogger, and the page is reported to
 * StatisticsAgent.
 */
package com.valroto.diandianrunning;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashSet;

import net.ActionLogger;
import analytics.StatisticsAgent;

public class VisitorMyActivity extends AbstractBaseActivity {

    /**
     * Static, so its value is shared by every instance of this screen.
     */
    public static boolean refreshing = false;
    PullToRefreshListView refreshListView = null;
    ListView listView = null;
    VisitorAdapter adapter = null;
    boolean loading;
    int userId;
    SportsApp app;
    Dialog loadingDialog = null;
    HashSet seenIds = null;
    ArrayList items = null;
    VisitorListAdapter listAdapter = null;
    int page = 0;
    private long startTime = 0L;

    private void initListView() {
        loadingDialog = new Dialog(this, R.style.custom_dialog2_style);
        View loadingView = getLayoutInflater().inflate(R.layout.dialog_loading, null);
        ((TextView) loadingView.findViewById(R.id.dialog_title)).setText(R.string.loading);
        // The dialog is 80% of the screen width and cannot be dismissed by touching outside it.
        loadingView.setMinimumWidth((int) (SportsApp.ScreenWidth * 0.8));
        loadingDialog.setContentView(loadingView);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();

        refreshListView = (PullToRefreshListView) findViewById(R.id.lv_pull_to_refresh);
        refreshListView.setOnRefreshListener(new VisitorTabSelectListener(this));

        listView = refreshListView.getRefreshableView();
        Drawable divider = getResources().getDrawable(R.drawable.listview_divider_line_grey);
        listView.setDivider(divider);
        listView.setDividerHeight(1);
        // itemClickListener is set by a field initializer, so it already exists when this runs.
        listView.setOnItemClickListener(itemClickListener);
    }

    private void startLoading() {
        // Each load gets fresh collections, so ids and items from an earlier load are dropped.
        seenIds = new HashSet();
        items = new ArrayList();
        listAdapter = new VisitorListAdapter(this);
        new VisitorLoadThread(this, userId).start();
    }

    @Override
    public void initLayout() {
        setContentLayout(R.layout.user_visitor_activity);

        app = (SportsApp) getApplication();
        // userId stays 0 when the signed-in user has no name.
        if (SportsApp.getInstance().getSportUser().getUname() != null) {
            userId = SportsApp.getInstance().getSportUser().getUid();
        }
    }

    @Override
    public void initIntent(Intent data) {
        title = getResources().getString(R.string.visitor_list);
    }

    @Override
    public void setupViews() {
        initListView();
        startLoading();
    }

    @Override
    public void onPageResume() {
        startTime = ActionLogger.currentTime(); 
        StatisticsAgent.PageTracker.onPageStart("VisitorMyActivity");
    }

    @Override
    public void onPagePause() {
        // Logs the time since the last onPageResume under the code 15.
        ActionLogger.logDuration(this, 15, startTime);
        StatisticsAgent.PageTracker.onPageEnd("VisitorMyActivity");
    }

    @Override
    public void onPageDestroy() {
    }

    private AdapterView.OnItemClickListener itemClickListener = new VisitorItemClickListener(this);

}
