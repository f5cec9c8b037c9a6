/*
 * Runs one updateSportTaskFlag request off the main thread and reports the outcome to the caller's
 * Handler. Message 256 carries the response when its code is 0. Message 768 is sent for code -1
 * with message "limit". Message 512 is sent for code -1 with "error", and for any other result,
 * including a null response after a caught exception. Code -1 with any other message sends
 * nothing.
 */
package com.valroto.diandianrunning.api;

import android.os.Handler;

import cn.ingenic.indroidsync.SportsApp;

public class DataFetchThread extends Thread{
	private Handler handler;
	private int userId;
	private int type;
	public DataFetchThread(int userId, int type, Handler handler){
		this.userId = userId;
		this.handler = handler;
		this.type = type;
	}
	
	@Override
	public void run() {
		ResponseData data = null;
		try {
			data = ApiJsonParser.updateSportTaskFlag(SportsApp.getInstance().getSessionId(), 1, userId, 0, 0, type);
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (NetworkException e) {
			e.printStackTrace();
		}
		if(data != null && data.getCode() == 0){
			if(SportsApp.getInstance().getMainHandler() != null){
				Handler h = SportsApp.getInstance().getMainHandler();
				// The success message is parsed as an integer and forwarded to the app's main
				// handler as what 9 with arg1 set to that value.
				h.sendMessage(h.obtainMessage(9, Integer.parseInt(data.getMessage()), 0));
			}
			if(handler != null){
				handler.sendMessage(handler.obtainMessage(256, data));
			}
		}else if(data != null && data.getCode() == -1){
			if(data.getMessage().equals("error")){
				if(handler != null){
					handler.sendMessage(handler.obtainMessage(512, data));
				}
			}else if(data.getMessage().equals("limit")){
				if(handler != null){
					handler.sendMessage(handler.obtainMessage(768, data));
				}
			}
		}else {
			if(handler != null){
				handler.sendMessage(handler.obtainMessage(512,data));
			}
		}
	}
}
