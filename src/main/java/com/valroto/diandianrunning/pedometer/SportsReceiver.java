/*
 * Posts a notification that plays the default sound and clears itself when tapped. The "isHome"
 * flag from the "sports" preferences, false when absent, picks the activity it opens.
 * AlarmScheduler's reminder PendingIntent targets this receiver.
 */
package com.valroto.diandianrunning.pedometer;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;

import com.valroto.diandianrunning.MainFragmentActivity;
import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.MainActivity;

/**
 * Posts an inactivity reminder. Tapping it opens MainFragmentActivity when the "isHome" preference
 * is true, otherwise the sign-in screen.
 */
public class SportsReceiver extends BroadcastReceiver{
	private Vibrator vibrator = null;
	@Override
	public void onReceive(Context ctx, Intent arg1) {
		NotificationManager nm = (NotificationManager) ctx
		.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = new Notification(
			R.drawable.stat_sys_download,
			"你已经一个小时没有运动了,快活动一下吧!",
			System.currentTimeMillis());
		// The |= adds sound to the existing defaults, while the plain assignment below replaces
		// all flags with auto-cancel.
		n.defaults |= Notification.DEFAULT_SOUND; 
		n.flags = Notification.FLAG_AUTO_CANCEL;
		Context mcontext=ctx.getApplicationContext();
		Intent intent;
		SharedPreferences settings = mcontext.getSharedPreferences(
				"sports", 0);
		Boolean isHome = Boolean.valueOf(settings.getBoolean(
				"isHome", false));
		if(isHome){
			intent = new Intent(mcontext,
					MainFragmentActivity.class);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
		}else{
			intent = new Intent(mcontext,
					MainActivity.class);
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
		}
		// FLAG_UPDATE_CURRENT keeps an existing matching PendingIntent and replaces its extras
		// rather than creating a second one.
		PendingIntent contentIntent = PendingIntent
				.getActivity(mcontext, 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
		n.setLatestEventInfo(mcontext, "点点跑步",
				"你已经一个小时没有运动了,快活动一下吧!", contentIntent);
		// Fixed id 0, so a new reminder replaces one that is still showing.
		nm.notify(0, n);
	}
}
