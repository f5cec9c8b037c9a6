/*
 * Loads a page of friend rankings off the UI thread and merges it into the FriendFragment grid.
 * doInBackground reaches fetchFriends, which moves the fragment's shared page counter by mode and
 * calls ApiJsonParser.getRankList with type 2 and the session id. onPostExecute then hands the
 * list to showFriends on the UI thread. Mode 1 appends the next page, mode 2 reloads from page 0
 * and replaces the friends, and other modes build a fresh adapter. Server and network failures are
 * reported by posting message 2 or 1 to the fragment's helper handler.
 */
package com.valroto.diandianrunning;

import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;
import android.view.View;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ServerException;

import java.util.Iterator;
import java.util.List;

import model2.UserRank;

class FriendLoadTask extends AsyncTask {
	final FriendFragment fragment;

	/**
	 * Paging behaviour: 1 loads the next page, 2 restarts at page 0, and any other value, 0 by
	 * default, leaves page unchanged.
	 */
	private int mode = 0;
	
	public FriendLoadTask(FriendFragment fragment,int mode) {
		this.fragment = fragment;
		this.mode = mode;
	}

	protected List fetchFriendsInBackground(String... args) {
		Log.i("refresh", "refresh4");
		return this.fetchFriends(args[0]);
	}

	@Override
	protected Object doInBackground(Object... args) {
		return this.fetchFriendsInBackground((String) args[0]);
	}

	@Override
	protected void onPostExecute(Object object) {
		this.showFriends((List) object);
	}

	private List<UserRank> fetchFriends(String query) {
		List<UserRank> list = null;
		// Returns null without any request when the fragment is detached, there is no network or
		// there is no session; showFriends then only closes the dialog and the refresh indicator.
		if ((this.fragment.getActivity() == null) || !NetworkUtil.isNetworkAvailable(this.fragment.getActivity())
				|| SportsApp.getInstance().getSessionId() == null) {
			return list;
		}
		
        // The page moves before the request, so a failed next-page load must undo it below; for
        // example page 3 becomes 4 and returns to 3 if no list arrives.
        if(mode == 1){
			this.fragment.page++;
			Log.e("FriendFragment", "------------ 下拉刷新--refresh--------times=" + this.fragment.page);
		}else if(mode == 2){
			this.fragment.page = 0;
		}
        
		try {
			list = ApiJsonParser.getRankList(2, this.fragment.page, SportsApp.getInstance()
					.getSessionId());
		} catch (ServerException e) {
			e.printStackTrace();
			// Message.obtain binds the message to helper, so sendToTarget delivers what 2 to its
			// handleMessage; code 1 below marks a network failure.
			Message msg =  Message.obtain(this.fragment.helper, 2);
			msg.sendToTarget();
		} catch (NetworkException e) {
			e.printStackTrace();
			Message msg =  Message.obtain(this.fragment.helper, 1);
			msg.sendToTarget();
		}
		if (list == null && mode == 1) {
			this.fragment.page--;
		}

		Log.i("refresh", "refresh5");
		return list;
	}

	@SuppressWarnings("unchecked")
	protected void showFriends(List list) {
		if (this.fragment.gridView != null && list != null) {
			// A list that prints as something other than "[]" holds results; an empty one falls to
			// the size check below.
			if (!list.toString().equals("[]")) {
				Iterator<Object> iterator = list.iterator();
				this.fragment.tipView.setVisibility(View.GONE);
				
	            // Mode 2 replaces rather than appends, so the old friends and the loader's own
	            // data are cleared before the new entries are added.
	            if (mode == 2) {
	            	if(this.fragment.friends != null){
	            		this.fragment.friends.clear();
	            	}
	            	if(this.fragment.infoLoader != null){
	            		this.fragment.infoLoader.clearAll();
	            	}
				}
	            
				while (iterator.hasNext()) {
					this.fragment.friends.add((UserRank) iterator.next());
				}

	            // Modes 1 and 2 reuse an existing adapter and only notify it, since it already
	            // wraps the same friends list; any other mode always creates a new
	            // FriendInfoLoader and attaches it.
	            if (mode == 1) {
					if (this.fragment.infoLoader != null){
						this.fragment.infoLoader.notifyDataSetChanged();
					}else {
						this.fragment.infoLoader = new FriendInfoLoader(
								this.fragment.getActivity(),
								this.fragment.imageWorker, this.fragment.friends);
						this.fragment.gridView.setAdapter(this.fragment.infoLoader);
						// A ColorDrawable with color 0 is transparent, so the grid shows no
						// selection highlight.
						this.fragment.gridView.setSelector(new ColorDrawable(0));
					}
				} else if(mode == 2){
					if(this.fragment.infoLoader != null){
						this.fragment.infoLoader.notifyDataSetChanged();	
					}else{
						this.fragment.infoLoader = new FriendInfoLoader(this.fragment.getActivity(),
								this.fragment.imageWorker, this.fragment.friends);
						this.fragment.gridView.setAdapter(this.fragment.infoLoader);
						this.fragment.gridView.setSelector(new ColorDrawable(0));
					}
				}else {
					this.fragment.infoLoader = new FriendInfoLoader(
							this.fragment.getActivity(), this.fragment.imageWorker,
							this.fragment.friends);
					this.fragment.gridView.setAdapter(this.fragment.infoLoader);
					this.fragment.gridView.setSelector(new ColorDrawable(0));
				}
			} else if (list.size() == 0) {
				if (this.fragment.infoLoader != null)
					this.fragment.infoLoader.notifyDataSetChanged();
				else if (this.fragment.infoLoader == null) {
					this.fragment.infoLoader = new FriendInfoLoader(
							this.fragment.getActivity(),
							this.fragment.imageWorker,
							this.fragment.friends);
					this.fragment.gridView
							.setAdapter(this.fragment.infoLoader);
					this.fragment.gridView
							.setSelector(new ColorDrawable(0));
				}

				if (mode == 0 && this.fragment.friends.size() == 0) {
					this.fragment.tipView.setVisibility(View.VISIBLE);
				}

				if (mode == 2) {
					this.fragment.infoLoader.clearAll();
					this.fragment.infoLoader.notifyDataSetChanged();
					this.fragment.tipView.setVisibility(View.VISIBLE);
				}
			}
			
			// The dialog and the pull indicator are closed whether or not a list arrived. On null,
			// the grid is also made visible.
			if (this.fragment.getActivity() != null && this.fragment.loadingDialog.isShowing()) {
				this.fragment.loadingDialog.dismiss();
			}
			
			if (this.fragment.pullRefreshGridView != null) {
				this.fragment.pullRefreshGridView.onRefreshComplete();
			}
			
			Log.i("refresh", "refresh6");
			super.onPostExecute(list);
		} else {
			if (this.fragment.getActivity() != null && this.fragment.loadingDialog.isShowing()) {
				this.fragment.loadingDialog.dismiss();
			}
			if (this.fragment.pullRefreshGridView != null) {
				this.fragment.pullRefreshGridView.setVisibility(View.VISIBLE);
				this.fragment.pullRefreshGridView.onRefreshComplete();
			}
		}
	}
}
