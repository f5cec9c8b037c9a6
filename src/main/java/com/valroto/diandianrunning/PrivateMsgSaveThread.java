/*
 * Turns each message of a conversation into a UserPrimsgAll summary, filling the friend fields
 * from the owner and adding the current user's image. The batch is written to the
 * tb_privatemessageAll table, marked "read", on a background thread.
 */
package com.valroto.diandianrunning;

import android.util.Log;

import model2.UserPrimsgAll;
import model2.UserPrimsgOne;

import java.util.ArrayList;
import java.util.List;

class PrivateMsgSaveThread extends Thread{
	
	PrivateMsgSaveThread(SportsPersonalMsg msg,List privateMsgs){
		owner=msg;
		sourceMsgs=privateMsgs;
	}
	
	@Override
	public void run() {
	        for( UserPrimsgOne oneMsg : (List<UserPrimsgOne>) sourceMsgs )
	    	{
		        lastRecord = new UserPrimsgAll();
	            lastRecord.setAddTime(oneMsg.getAddTime());
	            lastRecord.setName(owner.friendName);
	            lastRecord.setUid(oneMsg.getUid());
	            lastRecord.setTouid(oneMsg.getTouid());
	            lastRecord.setUimg(owner.senderIcon);
	            lastRecord.setTouid(oneMsg.getTouid());
	            lastRecord.setBirthday(owner.friendBirthday);
	            // The unread count is zero, matching the "read" status passed to the batch write.
	            lastRecord.setCounts(0);
	            lastRecord.setSex(owner.friendSex);
	            lastRecord.setTouimg(owner.sportsApp.getSportUser().getUimg());
	    	    this.records.add(lastRecord);
	    	}
	    	owner.sportsApp.getSportsDAO().replacePrivateMsgAllBatch("tb_privatemessageAll", records, "read");

	    	// lastRecord holds the last message's record, or null when the source list is empty.
	    	Log.d("SportsPersonalMsg","save msg to PrivateMsgAll :" + lastRecord);
	}
	
	List<UserPrimsgAll> records = new ArrayList<UserPrimsgAll>();
	private final List sourceMsgs;
	UserPrimsgAll lastRecord = null;
	
	final SportsPersonalMsg owner;
}
