/*
 * Long-running service that connects the phone app to a paired watch through a WatchSyncModule
 * registered with DefaultSyncManager. onCreate sets up preferences, a receiver for system-dialog
 * and app-exit broadcasts, a cached thread pool, and a one-thread scheduler. That scheduler runs
 * PeriodicSyncTask every 30 seconds in the foreground or every 5 minutes in the background;
 * restartScheduler replaces it, and onDestroy tears everything down. Bound clients reach the
 * service through LocalBinder to send user, search and stop commands over syncConnection and to
 * register listeners and a SyncCallback. Fetched sport and message data are saved locally.
 */
package com.valroto.diandianrunning.api;

import android.app.Dialog;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.ingenic.indroidsync.DefaultSyncManager;
import cn.ingenic.indroidsync.SportsApp;
import cn.ingenic.indroidsync.services.SyncData;
import cn.ingenic.indroidsync.services.SyncException;

import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.pedometer.SportTaskDetail;

import db.SportDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class WatchService extends Service {
	private DefaultSyncManager syncManager;
	private XMLReader xmlReader;
	/**
	 * Captured once from the sync manager in onCreate; this class never updates it afterwards.
	 */
	private int syncState;
	/**
	 * Created in onCreate with this service and set to null in onDestroy; the send methods
	 * dereference it without a null check.
	 */
	WatchSyncModule syncConnection;

	/**
	 * Receives the weather results requested by requestWeather.
	 */
	protected Handler handler = new WeatherHandler(this);
	/**
	 * Registered for call-state changes in onStartCommand and unregistered in onDestroy.
	 */
	PhoneStateListener phoneListener = new CallStateListener(this);

	// Binder given to clients
	private final IBinder binder = new LocalBinder(this);

	SportsApp app;
	Boolean flag, flag2 = true;
	ProgressListener progressListener;
	private MessageListener listener;
	private SearchStateListener searchListener;
	BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

	SyncCallback callback;
	private int counter = 0;
	SharedPreferences prefs, userPrefs;
	/**
	 * sportDate and strTime hold the values that startSyncSport hands to TimeListSyncTask through
	 * these fields. uid stays 0 until startSyncSport resolves it from the app's current user.
	 */
	String sportDate;
	int uid = 0;
	String text = "";
	String strTime, uname;

	/**
	 * Handles the chat message lists that loadMessages posts as what 10.
	 */
	Handler msgHandler = new MessageSyncHandler(this);

	/**
	 * restartScheduler replaces this instance rather than reusing it, because a shut-down executor
	 * rejects new tasks.
	 */
	private ScheduledExecutorService scheduler;

	private SystemEventReceiver closeReceiver;

	public boolean enabled;
	boolean searchEnabled = true;

	/**
	 * Cached pool created in onCreate and stopped with shutdownNow in onDestroy, which interrupts
	 * running work.
	 */
	ExecutorService executor;

	/**
	 * Builds a non-cancelable dialog saying session creation failed, with only a confirm button,
	 * which is wired to LogoutClickListener with the dialog and the given context.
	 */
	void showDialog(final Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Dialog dialog = new Dialog(app, R.style.confirm_dialog);

		View view = inflater.inflate(R.layout.pop_function, null);
		TextView title = (TextView) view.findViewById(R.id.tv_title);
		title.setText(getResources().getString(R.string.create_session_failure));

		TextView close = (TextView) view.findViewById(R.id.tv_desc);
		close.setText(getResources().getString(R.string.screen_lock));
		view.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
		Button btnClose = (Button) view.findViewById(R.id.btn_confirm);
		btnClose.setText(getResources().getString(R.string.close_confirm));
		view.findViewById(R.id.btn_confirm).setOnClickListener(
				new LogoutClickListener(this, dialog, context));
		// The system-alert window type lets a service show the dialog without an activity window,
		// which requires the system alert window permission.
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setContentView(view);

		if (!dialog.isShowing()) {
			dialog.show();
			Log.i("PLog", "2");
		}

	}

	/**
	 * Inserts one sport record built from a SportTaskDetail into SportDatabase, marking it as
	 * uploaded and storing the detail's extra as sport_date. Failures are only logged, and the
	 * database is closed in every case.
	 */
	void saveSport(SportTaskDetail detail) {
		SportDatabase db = SportDatabase.getInstance(this);
		try {

			ContentValues values = new ContentValues();

			values.put("uid", detail.getUserId());
			values.put("sport_type", detail.getSportsType());
			values.put("sport_swim_type", detail.getScore());
			values.put("sport_device", detail.getEquipment());
			values.put("sport_start_time", detail.getStartTime());
			values.put("sport_time", detail.getSportTime());
			values.put("sport_distance", detail.getDistance());
			values.put("sport_speed", detail.getVelocity());
			values.put("sport_calories", detail.getCalorie());
			values.put("sport_heart_rate", detail.getHeartRate());
			values.put("sport_lat_lng", detail.getLatLng());
			values.put("sport_isupload", 1);
			values.put("sport_date", detail.getExtra());
			values.put("sport_taskid", detail.getTaskId());
			values.put("sport_step", detail.getStepNum());

			db.insert(values, false);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}

	void startSyncSport(String date, String time) {
		Log.e("WatchService", "wmh sportDate is " + date);
		Log.e("WatchService", "wmh strTime is " + time);

		// The uid is looked up only while it is still 0, so once set it is kept across later
		// calls.
		if (uid == 0) {
			uid = SportsApp.getInstance().getSportUser().getUid();
		}

		sportDate = date;
		strTime = time;

		Log.e("WatchService", "wmh uid is " + uid);

		// The fields are assigned before the thread starts, so the task reads this call's date and
		// time unless another call overwrites them first.
		new Thread(new TimeListSyncTask(this)).start();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * Builds the user JSON from the shared prefs. With nothing stored it yields
	 * {"set_time":"","personInfo":{"sex":"woman","height":170,"weight":60}}.
	 */
	final String buildUserInfo() {
		JSONObject user = new JSONObject();
		JSONObject uinfo = new JSONObject();
		Log.i("iiiiuser", "isuser");

		try {
			uinfo.put("sex", prefs.getString("sex", "woman"));
			uinfo.put("height", prefs.getInt("height", 170));
			uinfo.put("weight", prefs.getInt("weight", 60));
			user.put("set_time", prefs.getString("date", ""));
			user.put("personInfo", uinfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return String.valueOf(user);
	}

	/**
	 * 请求天气信息，结果发送到 handler。
	 */
	protected void requestWeather() {
		SportsApp.getInstance().getGaodeWeather(handler);
	}

	/**
	 * Fetches the private message list for id synchronously and posts a non-empty list to
	 * msgHandler as what 10. It always hands the list to a MessageSaveThread, even when the list
	 * is null after a caught exception; name is kept in uname.
	 */
	public void loadMessages(int id, final String name) {
		List chatMsgList = null;
		uname = name;
		Log.i("WatchService", "priuid=" + id + "uname=" + name);
		try {
			chatMsgList = ApiJsonParser.getPrivateMessageList(
					app.getSessionId(), id, 0);
			Log.i("WatchService", "msglist" + chatMsgList.size());
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (NetworkException e) {
			e.printStackTrace();
		}
		if (chatMsgList != null && chatMsgList.size() > 0) {
			Log.d("WatchService", "latestMsgList size:" + chatMsgList.size());
			Message msg = Message.obtain(msgHandler, 10);
			msg.obj = chatMsgList;
			msg.sendToTarget();
		}
		new MessageSaveThread(this, chatMsgList).start();
	}

	/**
	 * Does nothing until onCreate has created the first scheduler. Otherwise it shuts the old
	 * scheduler down, letting a running task finish, and schedules PeriodicSyncTask on a new one
	 * with times in seconds. For example, (1, 300) first runs after 1 s, then 300 s after each run
	 * ends.
	 */
	public void restartScheduler(long delay, long period) {
		if (scheduler == null) {
			return;
		}
		scheduler.shutdown();
		scheduler = Executors.newScheduledThreadPool(1);
		scheduler.scheduleWithFixedDelay(new PeriodicSyncTask(this), delay,
				period, TimeUnit.SECONDS);
	}

	public void setListener(MessageListener l) {
		listener = l;
	}

	public void setSearchListener(SearchStateListener l) {
		searchListener = l;
	}

	public void setCallback(SyncCallback callback) {
		this.callback = callback;
	}

	/**
	 * Sends searchDevice or finishSearch to the watch. If the module is not created it only shows
	 * a toast. A false send result is reported to searchListener, which must be set before this
	 * call.
	 */
	public void sendSearch(boolean searching) {
		SyncData data = new SyncData();

		Log.i("userconnected", "send search here");
		if (searching) {
			data.putString("type", "searchDevice");
		} else {
			data.putString("type", "finishSearch");
		}

		if (!syncConnection.isCreated()) {
			Toast.makeText(app, "SyncService has not been started",
					Toast.LENGTH_SHORT).show();
		} else {
			try {
				if (!syncConnection.send(data)) {
					searchListener.onSearchState(false);
				}
				Log.i("WatchService", "cModule" + data.toString());

			} catch (SyncException e) {
				e.printStackTrace();
			}
		}
	}

	public boolean deleteMessage(String username) {
		SyncData data = new SyncData();
		data.putString("type", "deletepri");
		data.putString("delete", username);
		try {
			if (syncConnection.send(data)) {
				return false;
			}
		} catch (SyncException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Sends the buildUserInfo JSON as a "user" message, or only shows a toast when syncConnection
	 * has not been created.
	 */
	public void sendUser() {
		SyncData data = new SyncData();
		Log.i("userconnected", "send user here");

		String user = buildUserInfo();

		data.putString("type", "user");
		data.putString("user", user);

		if (!syncConnection.isCreated()) {
			Toast.makeText(app, "SyncService has not been started",
					Toast.LENGTH_SHORT).show();
		} else {
			try {
				if (!syncConnection.send(data)) {
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean("isuser", true);
					editor.commit();
				}
				Log.i("WatchService", "cModule user" + data.toString());
			} catch (SyncException e) {
				e.printStackTrace();
			}
		}

	}

	public void setSearchEnabled(boolean enable) {
		searchEnabled = enable;
	}

	/**
	 * Unlike sendSearch, this sends without checking isCreated and ignores the send result.
	 */
	public void stopSearch() {
		SyncData data = new SyncData();
		data.putString("type", "stopsearch");
		try {
			syncConnection.send(data);
		} catch (SyncException e) {
			e.printStackTrace();
		}
	}

	public void clearCallback() {
		callback = null;
	}

	public String today() {
		Date today = new Date();
		// Uses the default locale and time zone, so the date is the device's local calendar day.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String date = format.format(today);

		Log.i("date", "date" + today);
		return date;
	}

	// 以 30 秒间隔重新开始定时同步
	public void restartForegroundScheduler() {
		restartScheduler(1, 30);
	}

	@Override
	public void onCreate() {
		new IntentFilter().setPriority(1000);
		// An existing module is kept; otherwise one is created, and it is then registered with the
		// shared DefaultSyncManager.
		if (syncConnection == null) {
			syncConnection = new WatchSyncModule(this, WatchService.this);
		}

		syncManager = DefaultSyncManager.getDefault();
		syncManager.register(syncConnection);
		syncState = syncManager.getState();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		try {
			// A parser setup failure is only logged and leaves xmlReader null.
			xmlReader = factory.newSAXParser().getXMLReader();
		} catch (ParserConfigurationException e2) {
			e2.printStackTrace();
		} catch (SAXException e2) {
			e2.printStackTrace();
		}

		app = (SportsApp) getApplication();
		prefs = getSharedPreferences("sports", 0);
		// The per-user prefs are keyed by the current uid, so the app's sport user must be set
		// before the service is created.
		userPrefs = getSharedPreferences(
				"sports" + app.getSportUser().getUid(), 0);
		closeReceiver = new SystemEventReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		filter.addAction("com.valroto.diandianrunning.exits");
		registerReceiver(closeReceiver, filter);

		executor = Executors.newCachedThreadPool();

		scheduler = Executors.newScheduledThreadPool(1);
		// Both branches use the same PeriodicSyncTask: in the foreground it runs first after 30 s
		// and then every 30 s; in the background it runs first after 1 minute and then every 5
		// minutes.
		if (app.isAppOnForeground()) {
			scheduler.scheduleWithFixedDelay(new PeriodicSyncTask(this), 30,
					30, TimeUnit.SECONDS);
		} else {
			scheduler.scheduleWithFixedDelay(new PeriodicSyncTask(this), 1, 5,
					TimeUnit.MINUTES);
		}

		super.onCreate();
	}

	@Override
	public void onDestroy() {
		if (executor != null) {
			// shutdownNow interrupts pooled work, while the scheduler's shutdown below lets a sync
			// that is already running finish.
			executor.shutdownNow();
		}

		if (scheduler != null) {
			scheduler.shutdown();
		}
		// Undoes the receiver registration from onCreate and the call-state listening started in
		// onStartCommand.
		unregisterReceiver(closeReceiver);
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
				.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		syncConnection = null;
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("SERVICE", "I have started");
		app = (SportsApp) getApplication();
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
				.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		return Service.START_STICKY;
	}
}
