/*
 * After a message is sent, writes one UserPrimsgAll summary row to "tb_privatemessageAll" through
 * replacePrivateMsgAllBatch, with "read" as the last argument. The row uses the friend's id, name,
 * image, birthday and sex from the activity, the current user's id and image, the sent message's
 * add time, and a count of 0.
 */
package com.valroto.diandianrunning;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import model2.UserPrimsgAll;
import model2.UserPrimsgOne;

class SavePrivateMsgThread extends Thread {
	final SendMessageThread sendTask;
	List savedMessages = new ArrayList();
	private final UserPrimsgOne message;

	SavePrivateMsgThread(SendMessageThread sendMessageThread, UserPrimsgOne one) {
		sendTask = sendMessageThread;
		this.message = one;
	}
	@Override
	public void run() {
		UserPrimsgAll privateAll = new UserPrimsgAll();
		privateAll.setAddTime(this.message.getAddTime());
		// uid holds the friend and touid the current user, the reverse of the sent UserPrimsgOne.
		privateAll.setUid(sendTask.activity.friendId);
		privateAll.setName(sendTask.activity.friendName);
		privateAll.setTouid(sendTask.activity.mSportsApp.getSportUser().getUid());
		privateAll.setUimg(sendTask.activity.friendImg);
		privateAll.setBirthday(sendTask.activity.friendBirthday);
		privateAll.setCounts(0);
		privateAll.setSex(sendTask.activity.friendSex);
		privateAll.setTouimg(sendTask.activity.mSportsApp.getSportUser().getUimg());
		this.savedMessages.add(privateAll);
		sendTask.activity.mSportsApp.getSportsDAO().replacePrivateMsgAllBatch("tb_privatemessageAll",
				this.savedMessages, "read");
		Log.d("SportsPersonalMsg", "save msg to PrivateMsgAll :" + privateAll);
	}
}
