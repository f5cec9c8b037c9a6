package com.valroto.diandianrunning.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.MainActivity;
import com.valroto.diandianrunning.WeiboConfig;
import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.api.ServerException;

/**
 * Signs in to the app's server with the QQ account the QQ sign-in left in WeiboConfig (nickname and
 * open id, type "qqzone"). Success posts what 2 with the server's "msg" (the session) to the
 * handler, a refusal what 3 with the message, and an unreachable server what 2 to the activity's
 * exception handler.
 */
public class DataSyncThread extends Thread {
	final MainActivity activity;
	final Handler handler;

	public DataSyncThread(MainActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			ResponseData responseData = ApiJsonParser.combineWeibo("qqzone", WeiboConfig.qqNickname,
					WeiboConfig.qqOpenId, 1);
			boolean success = responseData.getCode() == 0 || responseData.getCode() == 1;
			if (success) {
				SportsApp.mIsAdmin = responseData.getCode() == 1;
			}
			Message msg = Message.obtain(handler, success ? 2 : 3);
			Bundle bundle = new Bundle();
			bundle.putString("msg", responseData.getMessage());
			msg.setData(bundle);
			msg.sendToTarget();
		} catch (ServerException e) {
			e.printStackTrace();
			Message.obtain(activity.exceptionHandler, 2).sendToTarget();
		}
	}
}
