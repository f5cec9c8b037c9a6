/*
 * Applies the what-coded strings sent by DetailCallback to SportsDetail's views, on the thread of
 * this handler's looper. Codes 1, 2 and 4 set the first, second and fourth info texts, and code 0
 * sets the sport-type icon and three date labels.
 */
package com.valroto.diandianrunning;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class DetailMessageHandler extends Handler {
	final SportsDetail owner;
	
	DetailMessageHandler(SportsDetail sportsdetail) {
        super();
        owner = sportsdetail;
    }

    public void handleMessage(Message msg) {
    	String date;
        switch (msg.what) {
        
        case 0:
            date = (String) msg.obj;
            Log.i("tyepdate", "typeDate:" + date);
            // Expects "type,text": for "3,…" the icon is typeIcons[3], and the first 10 characters
            // of the second field fill all three date views, so that field needs at least 10
            // characters.
            String[] strs = date.split(",");
            int type = Integer.valueOf(strs[0]);
            owner.typeView.setBackgroundDrawable(owner.getResources().getDrawable(owner.typeIcons[type]));
            String tempDate=strs[1].substring(0, 10);
            owner.dateStartView.setText(tempDate);
            owner.dateEndView.setText(tempDate);
            owner.dateTitleView.setText(tempDate);
            break;
        case 1:
            date = (String) msg.obj;
            owner.firstInfoView.setText(date);
            break;
            
        case 2:
        	date = (String) msg.obj;
        	owner.secondInfoView.setText(date);
            break;
        case 3:
        	date = (String) msg.obj;
            break;
        case 4:
        	date = (String) msg.obj;
        	owner.fourthInfoView.setText(date);
        	break;
            
        }
    }

}
