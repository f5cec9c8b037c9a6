/*
 * Runs as a foreground service. Each onStartCommand builds an ongoing, non-clearable notification
 * whose tap opens SportingMapActivity when the app's mCurMapType is 1 and SportingMapActivityGaode
 * otherwise, then calls startForeground with id 10; onDestroy removes it again. Binding returns a
 * StepBinder, and each listener field wraps this service. stepCount is static and public, so it is
 * shared by every caller in the process.
 */
package com.valroto.diandianrunning.pedometer;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.map.SportingMapActivity;
import com.valroto.diandianrunning.map.SportingMapActivityGaode;

public class StepService extends Service {
    private final IBinder binder = new StepBinder(this);

    private StepListener stepListener = new StepListenerImpl(this);

    private SportResult sessionListener = new SportResultImpl(this);

    private StepSessionListener sessionListenerExtra = new StepSessionListenerImpl(
            this);

    private SportCallback stateListener = new SportCallbackImpl(this);

    private StepStateListener stateListenerExtra = new StepStateListenerImpl(
            this);
    
    public static int stepCount = 0;
	private SportsApp sportsApp;
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
		// Passing true also removes the ongoing notification.
		stopForeground(true);
    }

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("SERVICE", "I have started");
		// Assigned here rather than in onCreate, so sportsApp stays null until the first start
		// command.
		sportsApp = (SportsApp) this.getApplication();
		Notification notificationNo = new Notification(
				R.drawable.notification_about, getText(R.string.step_running),
				System.currentTimeMillis());
		notificationNo.flags |= Notification.FLAG_ONGOING_EVENT;
		notificationNo.flags |= Notification.FLAG_NO_CLEAR;
		final Intent notificationIntent;
		if(sportsApp.mCurMapType==1){
			notificationIntent = new Intent(this,
					SportingMapActivity.class);
		}else{
			notificationIntent = new Intent(this,
					SportingMapActivityGaode.class);
		}
		notificationIntent.setAction(Intent.ACTION_MAIN);
		notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// FLAG_ACTIVITY_NEW_TASK lets the notification start the activity from outside an activity
		// context.
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
				  Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		PendingIntent contentIntent = PendingIntent.getActivity(this,
				0, notificationIntent, 0);
		notificationNo.setLatestEventInfo(this,
				getText(R.string.sports_label),
				getText(R.string.steps_counting), contentIntent);
		// 开始前台服务
		startForeground(10, notificationNo);
		// super.onStartCommand calls onStart, which here only calls super, and its return value
		// becomes this method's result.
		return super.onStartCommand(intent, Service.START_STICKY, startId);
	}
}
