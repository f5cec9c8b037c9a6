/*
 * A fragment that lists activities in a pull-to-refresh list. initListeners does the setup: it
 * finds the views, starts a load if a network is available, and attaches the item-click and
 * pull-to-refresh listeners. Several fields are package-private, and the load task, refresh
 * listener and click listener are all given this fragment.
 */
package com.valroto.diandianrunning;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ingenic.indroidsync.SportsApp;

import analytics.PageTracker;
import com.valroto.diandianrunning.view.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActivityList extends BaseFragment {

    /**
     * Holds the loaded entries as a raw list. It is emptied in initData.
     */
    List items = new ArrayList();
    ListView listView;
    PullToRefreshListView refreshLayout;
    ListAdapter adapter;
    int itemCount;
    TextView emptyView;
    SportsApp sportsApp;
    String keyword;
    SimpleDateFormat dateFormat;
    Date today;
    Date lastDate;
    private ColorMatrix grayMatrix;
    private ColorMatrixColorFilter grayFilter;

    private void initListViews() {
        // The views are looked up through the host activity, so the fragment's layout must already
        // be attached to the activity's window.
        refreshLayout = (PullToRefreshListView)getActivity().findViewById(R.id.refreshableview);
        listView = refreshLayout.getRefreshableView();
        emptyView = (TextView)getActivity().findViewById(R.id.activity_listview_empty_view);
        // Formats as four-digit year, then two-digit month and day, joined by hyphens.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Taken once, when the views are set up, so it does not move forward while the fragment
        // stays alive.
        today = new Date(System.currentTimeMillis());
        grayMatrix = new ColorMatrix();
        // With a saturation of 0, every colour is reduced to its gray level; the filter wraps this
        // matrix so it can be applied when drawing.
        grayMatrix.setSaturation(0);
        grayFilter = new ColorMatrixColorFilter(grayMatrix);
    }

    //根据网络状态看是否刷新
    final void loadIfNetworkAvailable() {
        // Without a network nothing is loaded; a long toast is shown and the pull is ended.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // refreshData runs first; then a new load task is created and started for each load.
            refreshData();
            final ActivityListLoadTask activityListLoadTask = new ActivityListLoadTask(
                    ActivityList.this);
            activityListLoadTask.execute();
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.network_off),
                    Toast.LENGTH_LONG).show();
            refreshLayout.finishRefresh();

        }

    }

    @Override
    public void initData() {
        this.title = this.getResources().getString(R.string.activities_title);
        items.clear();
    }

    @Override
    public void initListeners() {
        // The content layout must be set before initListViews, which looks its views up.
        this.setContentLayout(R.layout.activity);
        sportsApp = SportsApp.getInstance();
        initListViews();
        loadIfNetworkAvailable();
        // The listener comes from the field initializer below, so it exists before this call.
        listView.setOnItemClickListener(itemClickListener);
        refreshLayout.setOnRefreshListener(new ActivityListPageListener(this));
    }

    @Override
    public void releaseResources() {
        dismissLoadingDialog();
    }

    /** No loading dialog is shown here; the pull-to-refresh label tells of a load. */
    void dismissLoadingDialog() {
    }

    @Override
    public void resumeWork() {
        PageTracker.onPageStart("ActivityList");
    }

    @Override
    public void pauseWork() {
        PageTracker.onPageEnd("ActivityList");
    }

    /**
     * Created when the fragment is constructed, holding a reference to this fragment.
     */
    private AdapterView.OnItemClickListener itemClickListener = new ListItemClickListener(this);

}
