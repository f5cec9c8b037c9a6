/*
 * Sends one private message, text or voice, to the activity's toUid on a background thread and
 * reports each stage to messageHandler. With no session id it posts 2, which the handler ignores.
 * Otherwise it posts 4 to show the sending dialog and calls ApiJsonParser.sendMessage. On code 0
 * it builds a UserPrimsgOne, starts SaveMessageThread and SavePrivateMsgThread to store it, and
 * posts 1. A non-zero code posts 3 with the server's message; a ServerException or
 * NetworkException posts 3 with a fixed error string.
 */
package com.valroto.diandianrunning;

import android.os.Message;
import android.util.Log;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.api.ServerException;

import analytics.StatisticsAgent.PageTracker;

import model2.UserPrimsgOne;

class SendMessageThread extends Thread {
	/**
	 * mode is sent to the server and stored as the wav duration: 0 for typed text, the recording's
	 * duration for voice.
	 */
	private int mode;
	private String path;
	private String text;
	final SportsPersonalMsg activity;

	public SendMessageThread(SportsPersonalMsg sportsPersonalMsg, String path,
			String text, int mode) {
		this.activity = sportsPersonalMsg;
		this.path = path;
		this.text = text;
		this.mode = mode;
	}

	@Override
	public void run() {
		ResponseData response = new ResponseData();
		Log.d("SportsPersonalMsg", "mSportsApp.getSessionId():"
				+ this.activity.mSportsApp.getSessionId());
		try {
			// Comparing with "" first means a null id does not throw; both an empty and a null id
			// count as no session.
			if ("".equals(this.activity.mSportsApp.getSessionId())
					|| this.activity.mSportsApp.getSessionId() == null)
				Message.obtain(this.activity.messageHandler, 2).sendToTarget();
			else {
				Message.obtain(this.activity.messageHandler, 4).sendToTarget();
				response = ApiJsonParser.sendMessage(
						this.activity.mSportsApp.getSessionId(), this.activity.toUid, this.text, this.path, this.mode);
				if (response.getCode() == 0) {
					PageTracker.onEvent(this.activity.mContext, "sendprimsg");
					UserPrimsgOne privateMessage = new UserPrimsgOne();
					// The add time is in whole seconds, so 5999 milliseconds becomes 5.
					privateMessage.setAddTime(System.currentTimeMillis() / 1000);
					privateMessage.setCommentText(this.text);
					privateMessage.setCommentWav(this.path);
					privateMessage.setWavDuration(this.mode);
					Log.d("SportsPersonalMsg", "msg in server text" + this.text);
					privateMessage.setUid(this.activity.mSportsApp.getSportUser().getUid());
					privateMessage.setTouid(this.activity.toUid);
					// The current user is both the sender uid and the owner of the stored copy.
					privateMessage.setOwnerId(this.activity.mSportsApp.getSportUser().getUid());
					// Both save threads run concurrently and independently of message 1, so the
					// success toast can appear before the database writes finish.
					new SaveMessageThread(this, privateMessage).start();// 保存NewOnePrivateMsg
					new SavePrivateMsgThread(this, privateMessage).start();// 保存PrivateAll
					Message.obtain(this.activity.messageHandler, 1).sendToTarget();
				} else {
					Message.obtain(this.activity.messageHandler, 3, response.getMessage())
							.sendToTarget();
				}
			}

		} catch (ServerException e1) {
			e1.printStackTrace();
			Message.obtain(this.activity.messageHandler, 3, this.activity.getString(R.string.toast_err_return_code))
					.sendToTarget();
		} catch (NetworkException e2) {
			e2.printStackTrace();
			Message.obtain(this.activity.messageHandler, 3, this.activity.getString(R.string.toast_err_return_code))
					.sendToTarget();
		}
	}
}
