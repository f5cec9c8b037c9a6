/*
 * On a worker thread, calls getQqInfoSuccess and startQqLoadThread, then sends the stored nickname
 * and open id to the server through ApiJsonParser.combineWeibo with the platform "qqzone". The
 * server's message is posted to weiboHandler as code 2, in a Bundle under the key "msg".
 */
package com.valroto.diandianrunning.map;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.valroto.diandianrunning.WeiboConfig;
import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.api.ServerException;

class QqLoginThread extends Thread{
	 final SWeiboBaseActivity activity;
	 QqLoginThread(final SWeiboBaseActivity activity){
	        this.activity=activity;
	    }
    @Override
    public void run() {
        try {
			activity.getQqInfoSuccess();
			activity.startQqLoadThread();		
	        Log.d("SWeiboBaseActivity", "LoginByQQThread.run");	
	        ResponseData responseData = ApiJsonParser.combineWeibo("qqzone", 
	        		WeiboConfig.qqNickname, WeiboConfig.qqOpenId,1);
	        Message msg = Message.obtain(activity.weiboHandler,
	                2);
	        Bundle bundle = new Bundle();
	        bundle.putString("msg",responseData.getMessage());
	        msg.setData(bundle);
	        msg.sendToTarget();					
        } catch (ServerException e) {
			e.printStackTrace();
		}
    }
}
