/*
 * Writes a batch of private messages to the local database on its own thread, so the UI thread
 * isn't blocked, and logs the DAO's result.
 */
package com.valroto.diandianrunning;

import android.util.Log;

import java.util.List;

/**
 * 后台保存最近消息到数据库
 *
 */
class LatestMsgSaveThread extends Thread{
	LatestMsgSaveThread(SportsPersonalMsg msg, List contactMsgs){
		owner=msg;
		this.msgs=contactMsgs;
	}
	@Override
	public void run() {
		Log.d("SportsPersonalMsg","save latest msg to db :" + owner.sportsApp.getSportsDAO().replacePrivateMsgOneBatch(this.msgs));
	}
	
	private final List msgs;
	final SportsPersonalMsg owner;
}
