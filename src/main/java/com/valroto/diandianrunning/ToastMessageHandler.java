/*
 * Shows toasts with the app context from SportsApp, so it can be built without an activity: what 1
 * shows the hard-data text and what 2 the connection-success text.
 */
package com.valroto.diandianrunning;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.ingenic.indroidsync.SportsApp;

public class ToastMessageHandler extends Handler {
	private Context context = null;
	private Toast toast = null;
	public ToastMessageHandler(){
		this.context = SportsApp.getContext();
	}
	public void handleMessage(Message msg){
		switch(msg.what){
		case 1:
			// Only code 1 cancels the prior toast, so repeated code-1 messages replace each other.
			if(toast != null)
				toast.cancel();
			toast = Toast.makeText(context, context.getResources().getString(R.string.hard_data), Toast.LENGTH_SHORT);
			toast.show();
			break;
		case 2:
			toast = Toast.makeText(context, context.getResources().getString(R.string.sports_conn_success), Toast.LENGTH_SHORT);
			toast.show();
			break;
		}
		
	}
}
