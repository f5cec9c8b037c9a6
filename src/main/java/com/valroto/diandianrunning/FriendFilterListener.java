/*
 * Reacts to the friend filter selection by restarting FriendListLoader at the owner's page index;
 * other types are ignored.
 */
package com.valroto.diandianrunning;

import com.valroto.diandianrunning.view.ItemSelectListener;

class FriendFilterListener implements ItemSelectListener {
	final SlimFriendState owner;
	FriendFilterListener(SlimFriendState slimfriendstate) {
        super();
        owner = slimfriendstate;
    }
    public void onItemSelected(int type) {
      switch (type) {
      default:
        break;
      case 1:
    	  // loading true makes the loader's posted step clear the shown list and the seen IDs
    	  // before adding, and retryCount restarts at 0.
    	  owner.loading = true;
    	  owner.retryCount = 0;
    	  SlimFriendState.refreshNeeded = true;
     	  new FriendListLoader(owner,owner.pageIndex).start();
     	  break;
      case 2:
     	  // With loading false the loaded items are appended to the current list instead.
     	  owner.loading = false;
    	  SlimFriendState.refreshNeeded = true;
    	  new FriendListLoader(owner,owner.pageIndex).start();
    	  break;
      }
    }
  }
