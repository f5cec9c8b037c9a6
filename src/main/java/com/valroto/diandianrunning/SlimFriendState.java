package com.valroto.diandianrunning;

import android.app.Dialog;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The followed users' latest sports, newest first, as FriendFilterListener, FriendListLoader and
 * FriendListHandler keep them; nothing shows it (FoxSportsFocus lists these sports).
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
}
