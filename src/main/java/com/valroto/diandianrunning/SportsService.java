/*
 * Keeps the signed-in session for background polling. Each start takes the session id and admin
 * flag from the intent and rebuilds a daemon Timer that runs SportTimerTask 5 s later and then
 * every 10 s. SessionReceiver listens for the two session broadcasts from onCreate until
 * onDestroy, when the receiver, task and timer are all released.
 */
package com.valroto.diandianrunning;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.api.WatchService;

import model2.UserDetail;

import java.util.Timer;

public class SportsService extends Service{
	
	private ServiceConnection serviceConnection=new SportServiceConnection(this);
	
	private BroadcastReceiver sessionReceiver=new SessionReceiver(this);
	
	WatchService watchService;
	
	/**
	 * Stays empty until a start intent carries session_id; onStart sets it back to empty when
	 * there is no intent.
	 */
	String sessionId="";
	
	UserDetail messageBox=null;
	
	boolean isAdmin=false;
	
	private Timer timer;
	private SportTimerTask sessionTask;
	
	private SportsApp app;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null refuses binding, so the session arrives only through the start intent in
		// onStart.
		return null;
	}
	
	private static int serviceCount=0;
	
	/**
	 * onCreate方法最多只会在服务刚启动时被调用一次
	 */
	@Override
	public void onCreate(){
		super.onCreate();
		Log.e("SportService", "onCreate");
		app = (SportsApp)getApplication();
		new CleanupThread(this).start();
		IntentFilter snesionFilter=new IntentFilter();
		snesionFilter.addAction("com.valroto.sport.getSession");
		snesionFilter.addAction("com.valroto.sport.clearSession");
		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// service.
		registerReceiver(sessionReceiver, snesionFilter);
	}
	
	/**
	 * 服务销毁时注销广播并取消计时器
	 */
	@Override
	public void onDestroy(){
		super.onDestroy();
		unregisterReceiver(sessionReceiver);
		if(sessionTask!=null)sessionTask.cancel();
		if(timer!=null)timer.cancel();
	}
	
	/**
	 * onStart方法每次在启动服务时都会被调用
	 */
	@Override
	public void onStart(Intent intent, int startId){
		Log.e("SportService", "onStart");
		if(intent==null){
			sessionId="";
		}
		// Reading extras from a null intent throws; the catch resets the session to empty and the
		// timer is still rebuilt below.
		try{sessionId=intent.getStringExtra("session_id");isAdmin=intent.getBooleanExtra("is_admin", false);}catch(NullPointerException e){
			e.printStackTrace();
			sessionId="";
		}
		// Cancelling the old timer and task first keeps a single schedule however often the
		// service is started.
		if(timer!=null)timer.cancel();
		timer =new Timer(true);
		if(sessionTask!=null)sessionTask.cancel();
		sessionTask = new SportTimerTask(this);
		// For a start at t=0 the task runs at 5 s, 15 s, 25 s and so on; the timer's thread is a
		// daemon.
		timer.schedule(sessionTask, 5000L, 10000L);
		super.onStart(intent, startId);
	}
	
}
