/*
 * Opens the task detail screen for the friend in the tapped row, picking the map variant from the
 * app's current map type.
 */
package com.valroto.diandianrunning;

import android.content.Intent;
import android.view.View;

import com.valroto.diandianrunning.map.SportTaskDetailActivity;
import com.valroto.diandianrunning.map.SportTaskDetailActivityGaode;

import model2.UserFollowMsg;

class FriendDetailClickListener implements View.OnClickListener {
	final FriendListAdapter adapter;
    private final int position;
    FriendDetailClickListener(FriendListAdapter friendListAdapter, int pos) {
        adapter = friendListAdapter;
        position = pos;
    }
    public void onClick(View view) {
    	Intent intent = null;
		// Map type 0 selects the Gaode-based activity; any other value selects the other one.
		if (adapter.app.mCurMapType == 0) {
			intent = new Intent(adapter.context,
					SportTaskDetailActivityGaode.class);	
		} else {
			intent = new Intent(adapter.context,
					SportTaskDetailActivity.class);
		}
		// taskid is read from the item's page-number field; position is expected to index items.
		intent.putExtra("uid",((UserFollowMsg) adapter.items.get(position)).getUserId());
		intent.putExtra("taskid", ((UserFollowMsg) adapter.items.get(position)).getPageNumber());
		adapter.context.startActivity(intent);
    	
    }
}
