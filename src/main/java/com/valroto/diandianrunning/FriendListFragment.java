package com.valroto.diandianrunning;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valroto.diandianrunning.view.PullToRefreshListView;

import java.util.ArrayList;

/**
 * The rank page: users ranked by the backend (rankType), a page at a time; a pull down reloads from
 * the first page and a pull up adds the next one.
 */
public class FriendListFragment extends Fragment {
	int rankType = 0;
	int page = 0;
	ArrayList friendItems = new ArrayList();
	RankAdapter adapter;
	ListView listView;
	PullToRefreshListView refreshLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activityrankingfragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		refreshLayout = (PullToRefreshListView) getView().findViewById(R.id.rank_list);
		listView = refreshLayout.getRefreshableView();
		refreshLayout.setOnRefreshListener(new FriendListRefreshListener(this));
		loadRankList();
	}

	void loadRankList() {
		new FriendListLoadTask(this).execute();
	}

	void onLoadFinished() {
		refreshLayout.onRefreshComplete();
	}
}
