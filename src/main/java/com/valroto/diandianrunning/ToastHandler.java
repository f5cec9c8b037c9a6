/*
 * Shows toasts on its looper's thread by what code: 1 shows the hard-data text, 2 and 3 both show
 * the connection-success text, and other codes are ignored.
 */
package com.valroto.diandianrunning;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class ToastHandler extends Handler {
	private Context context = null;
	private Toast toast = null;
	public ToastHandler(Context context){
		this.context = context;
	}
	
	public void handleMessage(Message msg){
		switch(msg.what){
		case 1:
			// Only code 1 cancels the previous toast first, so repeated 1s replace each other;
			// codes 2 and 3 leave an earlier toast showing.
			if(toast != null)
				toast.cancel();
			toast = Toast.makeText(context, context.getResources().getString(R.string.hard_data), Toast.LENGTH_SHORT);
			toast.show();
			break;
		case 2:
			toast = Toast.makeText(context, context.getResources().getString(R.string.sports_conn_success), Toast.LENGTH_SHORT);
			toast.show();
			break;
		case 3:
			toast = Toast.makeText(context, context.getResources().getString(R.string.sports_conn_success), Toast.LENGTH_SHORT);
			toast.show();
			break;
		}
		
	}
}
