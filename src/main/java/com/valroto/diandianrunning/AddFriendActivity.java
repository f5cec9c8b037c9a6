/*
 * Searches for users to add as friends. The keyword is typed into an edit box placed as the list's
 * header, and the results sit in a pull-to-refresh list. initLayout finds the views, and initData
 * shows a progress dialog, adds the header, starts the first search, then attaches the text
 * watcher and the refresh listener. The search task, watcher and refresh listener all receive this
 * activity and share its package-private fields. A running search is cancelled before a new one
 * starts, and again when resources are released.
 */
package com.valroto.diandianrunning;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.ingenic.indroidsync.SportsApp;

import analytics.PageTracker;
import model2.UserDetail;
import com.valroto.diandianrunning.view.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 加好友词表
 */
public class AddFriendActivity extends AbstractBaseActivity{
	SportsApp sportsApp;
	Dialog progressDialog = null;
	Context context = this;
	EditText searchEdit = null;
	PullToRefreshListView refreshLayout = null;
	private Button searchButton;
	ListView listView = null;
	SearchResultAdapter friendAdapter=null;
	ArrayList friends = new ArrayList();
	/**
	 * Set to true when a search starts. The cancel calls check it so that searchTask is never null
	 * when they run.
	 */
	boolean searching;
	int page = 0;
	private AddFriendSearchTask searchTask;
	String keyword;
	/**
	 * state starts as idleState (0); loadingState is 1.
	 */
	private final int idleState = 0;
	private final int loadingState = 1;
	int state = idleState;
	UserDetail user = null;
	int retryCount = 0;
	boolean loaded = false;
	
	private void startSearch(){
		searching = true;
		searchTask = new AddFriendSearchTask(this);
		searchTask.execute();
	}
	
	final void restartSearch() {
		if (searching) {
			searchTask.cancel(true);
		}
		startSearch();
	}
	
	private void findViews() {
		searchButton = (Button) this.findViewById(R.id.search_button);
		refreshLayout = (PullToRefreshListView) this.findViewById(R.id.addfriend_refreshableview);
	}
	
	private void showProgressDialog() {
		// The dialog is built once, on first use, and reused after that.
		if (progressDialog == null) {
			progressDialog = new Dialog(this,
					R.style.sports_dialog);
			LayoutInflater inflater = this.getLayoutInflater();
			 View layout = inflater.inflate(R.layout.bestgirl_progressdialog, null);
			 TextView msg = (TextView)layout.findViewById(R.id.data_msg);
			 msg.setText(R.string.searching);
			// The content is 80% of the screen width, truncated to an int: 1080 gives 864.
			layout.setMinimumWidth((int) (SportsApp.ScreenWidth * 0.8));
			progressDialog.setContentView(layout);
			progressDialog.setCanceledOnTouchOutside(false);
		}

		if (progressDialog != null && !progressDialog.isShowing()) {
			// The dialog is not shown while the activity is finishing, because its window is going
			// away.
			if (!((Activity) context).isFinishing())
				progressDialog.show();
		}
	}

	@Override
	public void initLayout() {
		setContentLayout(R.layout.sports_addfriend);
		sportsApp = (SportsApp)getApplication();
		user = sportsApp.getSportUser();
		findViews();
		// Must come after findViews, because refreshLayout is null until then.
		listView = refreshLayout.getRefreshableView();
	}

	@Override
	public void readIntentExtras(Intent intent) {
		this.title = this.getResources().getString(R.string.add_friend_title);
	}
	
    private TextWatcher textWatcher = new AddFriendKeywordWatcher(this);

	@Override
	public void initData() {
		Drawable divider=getResources().getDrawable(R.drawable.sports_bg_line);
		showProgressDialog();
		listView.setDivider(divider); 
        listView.setDividerHeight(1);
        View headerView = LayoutInflater.from(this).inflate(R.layout.friends_list_front_view , null);
        searchEdit = (EditText)headerView.findViewById(R.id.search_edit_text);
        // The header is added here, before this method sets any adapter on the list.
        listView.addHeaderView(headerView);
        // The first search starts before the watcher is attached, so the watcher only reacts to
        // later edits.
        startSearch();
        searchEdit.addTextChangedListener(textWatcher);
        refreshLayout.setOnRefreshListener(new AddFriendActionListener(this));
	}

	@Override
	public void trackResume() {
	    PageTracker.onPageStart("AddFriendActivity");
	}

	@Override
	public void trackPause() {
		 PageTracker.onPageEnd("AddFriendActivity");
	}

	@Override
	public void releaseResources() {
		if(searching){
			searchTask.cancel(true);
		}
	}
	
}
