/*
 * Opens the pedometer screen of the friend whose avatar was tapped in a FriendListAdapter row,
 * passing that friend's user ID as the "ID" extra.
 */
package com.valroto.diandianrunning;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.valroto.diandianrunning.pedometer.PedometerActivity;

import model2.UserFollowMsg;

class FriendAvatarClickListener implements View.OnClickListener {
	final FriendListAdapter adapter;
    private final int position;
    FriendAvatarClickListener(FriendListAdapter friendListAdapter, int pos) {
    	this.adapter = friendListAdapter;
    	this.position = pos;
    }
    public void onClick(View view) {
    	// A position outside the current list is ignored, since the loader can clear the list
    	// after the row was bound; with no network only a toast is shown.
    	if (adapter.items != null && position < adapter.items.size()) {
			if (!adapter.app.isOpenNetwork()) {
				Toast.makeText(adapter.context,
						adapter.context.getResources().getString(R.string.no_network), Toast.LENGTH_LONG).show();
			}else{
				Intent intent = new Intent(adapter.context, PedometerActivity.class);
				intent.putExtra("ID", ((UserFollowMsg)adapter.items.get(position)).getUserId());
				adapter.context.startActivity(intent);
			}
		}
    	
    }
}
