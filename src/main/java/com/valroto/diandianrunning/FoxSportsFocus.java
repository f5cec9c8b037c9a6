/*
 * Builds the pull-to-refresh list, hands item taps and pulls to listener objects that hold this
 * activity, shows a loading dialog, then starts the first load by calling FocusTabListener with 1.
 * The list, adapter, dialog, flags and page fields are package-visible so those helpers and the
 * handler can read and change them.
 */
package com.valroto.diandianrunning;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.view.PullToRefreshListView;

import java.util.ArrayList;

/**
 * The sports of the users one follows, newest first; a row opens that record. A pull down reloads,
 * a pull up adds the next page (FocusTabListener, SportsFocusLoadThread, FocusHandler).
 */
public class FoxSportsFocus extends AbstractBaseActivity {
	Context context = this;
	ArrayList taskList = new ArrayList();
	FriendListAdapter adapter;
	ListView listView;
	Dialog loadingDialog;
	PullToRefreshListView pullRefreshView;
	boolean isRefresh;
	int pageIndex;
	int loadParam;
	FocusHandler handler = new FocusHandler(this);

	@Override
	public void readIntent(Intent intent) {
		title = getString(R.string.focus_sports);
	}

	@Override
	public void initViews() {
		setContentLayout(R.layout.sports_focus_list);
		pullRefreshView = (PullToRefreshListView) findViewById(R.id.focus_list);
		// Taps go to the inner list view, while pulls are registered on the wrapper.
		listView = pullRefreshView.getRefreshableView();
		listView.setOnItemClickListener(new FocusItemClickListener(this));
		pullRefreshView.setOnRefreshListener(new FocusTabListener(this));
		loadingDialog = new Dialog(this, R.style.dialog_untran);
		View view = getLayoutInflater().inflate(R.layout.pinter_step_dialog, null);
		((TextView) view.findViewById(R.id.dialog_tv)).setText(R.string.loading_data);
		loadingDialog.setContentView(view);
		loadingDialog.show();
		// A new listener instance, separate from the one registered above; the dialog is already
		// showing when this load starts.
		new FocusTabListener(this).onItemSelected(1);
	}
}
