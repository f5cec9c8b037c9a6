/*
 * Runs SportServices' background loop that repeats a phone-registration call built from SportData
 * every five seconds. The SportData instance is fetched once, but its fields are reread each call,
 * so changes apply on the next cycle.
 */
package com.valroto.diandianrunning;

import android.os.Message;
import android.util.Log;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.api.ServerException;

/**
 * While owner.running is true, calls registerByPhone with the stored SportData fields. A server
 * error posts 2 to owner.tickTask.
 */
class SportsPollThread extends Thread{
	final SportServices owner;
	SportsPollThread(SportServices sportservices){
		super();
        owner = sportservices;
	}
	public void run(){
		 SportData data = SportData.getInstance();
		 // running is checked once per cycle, so clearing it stops the loop only after the current
		 // sleep and call.
		 while(owner.running){
			 Log.e("SportServices", "w lai l");
			 try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			 ResponseData back = null;
		    	try {
		    		back = ApiJsonParser.registerByPhone(data.getPhone(),data.getPassword(), data.getNickname(), data.getSex(), data.getHeight(), data.getWeight());
		    		Log.e("SportServices", "back flag="+back.getCode()+";back="+back.toString());
		    	} catch (ServerException e) {
					e.printStackTrace();
					Message.obtain(owner.tickTask, 2).sendToTarget();
				}
		 }
	}
}
