/*
 * Handles pull events from the friends grid. It starts a FriendLoadTask on the shared
 * FriendFragment, or without network ends the refresh animation and shows a toast.
 */
package com.valroto.diandianrunning;

import android.util.Log;
import android.widget.Toast;

import com.valroto.diandianrunning.view.ItemSelectListener;

class FriendRefreshListener implements ItemSelectListener{

	FriendRefreshListener(FriendFragment fragment) {
		this.fragment = fragment;
	}
	final FriendFragment fragment;

	@Override
	public void onItemSelected(int mode) {
		Log.i("TAG", "refresh to loading data");
		Log.i("refresh", "refresh1");
		if (fragment.app.mIsNetWork) {
			// Mode 1 maps to task mode 2 and mode 2 to task mode 1. Any other mode only logs and
			// never calls onRefreshComplete.
			if (mode == 1) {
				FriendLoadTask hot = new FriendLoadTask(
						fragment,
						2);
				hot.execute("0");
			} else if (mode == 2) {
				Log.e("FriendFragment", "------------ 上拉刷新----------");
				FriendLoadTask hot = new FriendLoadTask(
						fragment,
						1);
				hot.execute("0");
				Log.i("refresh", "refresh2_2");
			} else {
				Log.i("refresh", "refresh2_3");
			}
		} else {
			fragment.pullRefreshGridView.onRefreshComplete();
			Log.i("refresh", "refresh_NoNetwork");
			Toast.makeText(
					fragment.getActivity(),
					fragment.getResources().getString(
							R.string.check_the_network), Toast.LENGTH_LONG)
					.show();
		}
	}

}
