/*
 * Fetches the friend list on its own thread and hands the result to the owner's handler in two
 * steps: a posted runnable merges the items into friendItems, then a what 1 message makes the
 * handler refresh the views.
 */
package com.valroto.diandianrunning;

import android.os.Message;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ServerException;

import java.util.ArrayList;

import model2.UserFollowMsg;

class FriendListLoader extends Thread {
	final SlimFriendState owner;
	private int page = 0;
	
	public FriendListLoader(SlimFriendState state,
			int pageIndex) {
		super();
		owner = state;
		page = pageIndex;
	}

	public void run() {

		ArrayList items = new ArrayList();
		try {
			// retryCount is passed, then incremented; on a server or network error the empty list
			// stays, so what 1 still arrives and ends the refresh.
			items = (ArrayList)ApiJsonParser.getSportsUploadList(owner.user.getSessionId(), owner.retryCount++);
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (NetworkException e) {
			e.printStackTrace();
		}
		// The list that the adapter shows changes on the handler's thread only, before what=1.
		final ArrayList loaded = items;
		owner.friendLoader.post(new Runnable() {
			public void run() {
				// In loading mode the list and the seen set are cleared first; otherwise new items
				// are appended.
				if(owner.loading){
					owner.seenIds.clear();
					owner.friendItems.clear();
				}
				if(loaded != null){
					for(UserFollowMsg msg : (ArrayList<UserFollowMsg>) loaded){
						// Items already in seenIds are skipped, so repeated pages add no
						// duplicates.
						if(owner.seenIds.add(msg)){
							owner.friendItems.add(msg);
						}
					}
				}
			}
		});
		
		
		Message.obtain(owner.friendLoader, 1).sendToTarget();
	}
	
}
