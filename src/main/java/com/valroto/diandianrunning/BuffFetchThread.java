/*
 * Fetches, on a background thread, the profile detail for one id through
 * ApiJsonParser.getUserProfile, using the activity's session id. Message 14 goes to the activity's
 * messageHandler, which shows a no-buff toast, in four cases: a null response, an image equal to a
 * fixed server address string, a ServerException, or a NetworkException. Otherwise the detail is
 * wrapped in one FeedEntry.
 */
package com.valroto.diandianrunning;

import android.os.Message;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ServerException;

import model2.FeedEntry;
import model2.ImageDetail;

import java.util.ArrayList;
import java.util.List;

class BuffFetchThread extends Thread {
	private int buffId = 0;
	final SportsPersonalMsg activity;

	public BuffFetchThread(SportsPersonalMsg friendsinbox, int buffId) {
		this.activity = friendsinbox;
		this.buffId = buffId;
	}
	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		try {
			ImageDetail response = ApiJsonParser.getUserProfile(
					this.activity.mSportsApp.getSessionId(), this.buffId);
			if (response == null
					|| "http://server.example".equals(response.getPimg())) {
				Message msg = Message.obtain(this.activity.messageHandler, 14);
				msg.sendToTarget();
			} else {
				List list = new ArrayList();
				// The entry carries the id, the image string as its title, the like count and the
				// full detail.
				FeedEntry feed = new FeedEntry();
				feed.setEntryId(this.buffId);
				feed.setTitle(response.getPimg());
				feed.setCount(response.getLikes());
				feed.setDetail(response);
				list.add(feed);
				list.size();
			}
		} catch (ServerException e1) {
			e1.printStackTrace();
			Message.obtain(this.activity.messageHandler, 14).sendToTarget();
		} catch (NetworkException e2) {
			e2.printStackTrace();
			Message.obtain(this.activity.messageHandler, 14).sendToTarget();
		}
	}
}
