/*
 * Builds the friends' feed page when the activity is ready. It wires the pull-to-refresh list to
 * FriendFilterListener and FriendItemClickListener, shows a loading dialog and then starts the
 * first load. The package-visible fields and friendLoader, a FriendListHandler bound to this
 * fragment, hold the list state those helpers share.
 */
package com.valroto.diandianrunning;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The followed users' latest sports, newest first (FriendListLoader fills it, FriendListHandler
 * shows it); a pull down reloads, a pull up adds the next page.
 */
public class SlimFriendState extends Fragment {
	static boolean refreshNeeded;
	boolean loading;
	int retryCount;
	int pageIndex;
	ArrayList friendItems = new ArrayList();
	Set seenIds = new HashSet();
	FriendListAdapter friendAdapter;
	ListView friendList;
	PullToRefreshListView pullRefreshList;
	Dialog loadingDialog;
	Handler friendLoader = new FriendListHandler(this);
	SportsApp user;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.slim_friend_state, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		user = SportsApp.getInstance();
		pullRefreshList = (PullToRefreshListView) getView().findViewById(R.id.slim_friend_list);
		// Item clicks go on the inner ListView that getRefreshableView returns, not on the
		// pull-to-refresh wrapper.
		friendList = pullRefreshList.getRefreshableView();
		pullRefreshList.setOnRefreshListener(new FriendFilterListener(this));
		friendList.setOnItemClickListener(new FriendItemClickListener(this));
		loadingDialog = new Dialog(getActivity(), R.style.dialog_untran);
		View view = getActivity().getLayoutInflater().inflate(R.layout.pinter_step_dialog, null);
		((TextView) view.findViewById(R.id.dialog_tv)).setText(R.string.loading_data);
		loadingDialog.setContentView(view);
		// The dialog is shown before the first load is started, so it is already up while that
		// load runs.
		loadingDialog.show();
		// A second FriendFilterListener, separate from the one handling pulls, starts the first
		// load with selection 1.
		new FriendFilterListener(this).onItemSelected(1);
	}
}
