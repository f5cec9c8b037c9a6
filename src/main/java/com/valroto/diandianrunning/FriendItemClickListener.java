/*
 * Item-click listener for SlimFriendState's friend list; when friendItems is non-null it reads its
 * size, and the click has no further effect.
 */
package com.valroto.diandianrunning;

import android.view.View;
import android.widget.AdapterView;

class FriendItemClickListener implements AdapterView.OnItemClickListener {
	final SlimFriendState owner;
	FriendItemClickListener(SlimFriendState slimfriendstate) {
        super();
        owner = slimfriendstate;
    }
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l){
		if(owner.friendItems != null){
			owner.friendItems.size();
		}
			
	}
}
