/*
 * On what 1, publishes the freshly loaded friendItems on this handler's looper thread: it creates
 * and attaches the adapter the first time and refreshes it otherwise, then closes the loading
 * dialog and the pull-to-refresh spinner and clears the refresh flag. Other codes are ignored.
 */
package com.valroto.diandianrunning;

import android.os.Handler;
import android.os.Message;

class FriendListHandler extends Handler {
	final SlimFriendState owner;
	FriendListHandler(SlimFriendState slimfriendstate) {
        super();
        owner = slimfriendstate;
    }
	public void handleMessage(Message msg) {
        switch (msg.what) {
          default:
            return;
            
          case 1:
        	  // Does nothing once the fragment is detached, since getActivity() is needed to build
        	  // the adapter.
        	  if(owner.getActivity()  != null){
        		  if (owner.friendAdapter == null) {
        			  owner.friendAdapter = new FriendListAdapter(owner.friendItems, owner.getActivity());
        			  owner.friendList.setAdapter(owner.friendAdapter);
        		  } else {
        			  owner.friendAdapter.notifyDataSetChanged();
        		  }

        		  if (owner.loading) {
        			  owner.friendAdapter.notifyDataSetChanged();
        		  }

        		  if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
        			  owner.loadingDialog.dismiss();
        		  }

        		  owner.pullRefreshList.onRefreshComplete();
        		  SlimFriendState.refreshNeeded = false;
        	  }
          	return;

        }
	}
}
