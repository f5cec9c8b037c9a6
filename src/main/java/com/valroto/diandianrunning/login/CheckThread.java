/*
 * Fetches update info on a background thread by constructing UpdateInfo, then reports the outcome
 * to checkHandler as message 1 (exception), 2 (no version name) or 4 (info available).
 */
package com.valroto.diandianrunning.login;

import android.util.Log;

public class CheckThread extends Thread {  
    final AppUpdater updater;
    public CheckThread(AppUpdater updater) {
		this.updater = updater;
	}
	@Override
    public void run(){
        try {  
        	// Clearing first means a failed construction leaves null rather than the result of an
        	// earlier check.
        	updater.updateInfo = null;
        	updater.updateInfo = new UpdateInfo(updater.context);
        } catch (Exception e) {  
            e.printStackTrace();   
            //如果出现异常，发送出现网络异常消息
            Log.d("UpdateCheck","UPDATE_MESSAGE_NETWORKERR");
            updater.checkHandler.sendEmptyMessage(1);  
            return;  
        }  
          
        if (updater.updateInfo == null || updater.updateInfo.getVersionName() == null){
        	Log.d("UpdateCheck","UPDATE_MESSAGE_SERVERERR");
            updater.checkHandler.sendEmptyMessage(2);  
        }
        else{
        	Log.d("UpdateCheck","UPDATE_MESSAGE_UPDATE");
        	updater.checkHandler.sendEmptyMessage(4);  
        }
    }  
}
