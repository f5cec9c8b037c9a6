/*
 * Holds process-wide state for the app's screens: a static reference to itself set in onCreate,
 * the session id and signed-in user, handlers that screens register so others can reach them, and
 * a list of open activities that removeAllActivity finishes. onCreate also reads the screen width,
 * map type and config, and keeps mIsNetWork current through a connectivity receiver.
 * getGaodeWeather looks up the place and weather over the network on a worker thread and writes
 * them into the "sports" preferences, where setDataToLocal also writes the user's body data.
 */
package cn.ingenic.indroidsync;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.valroto.diandianrunning.ImageLoader;
import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.ToastMessageHandler;
import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.MessageService;
import com.valroto.diandianrunning.api.SportsApi;
import com.valroto.diandianrunning.publish.PublishData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.db.SportsDao;
import model2.TripleText;
import model2.UserDetail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's Application: the session, the signed-in user, the handlers that screens register
 * for each other, and the open activities.
 */
public class SportsApp extends Application {

	/**
	 * Set in onCreate, so getInstance and getContext return null, and dip2px cannot run, before
	 * the Application is created.
	 */
	private static SportsApp instance;

	public static Message eMsg;
	public static boolean mIsAdmin;
	public static int ScreenWidth;

	public boolean LoginOption = true;
	public boolean isStartY;
	public boolean mIsNetWork;
	public boolean LoginNet;
	public boolean isHomeKey;
	public int config;
	public int mCurMapType;
	public int ExitPreMessage;
	public int ExitSysMessage;
	public NotificationManager mNotificationManager;

	private String sessionId = "";
	private boolean login;
	private UserDetail sportUser = new UserDetail();
	private SportsDao sportsDao;
	private ToastMessageHandler exceptionHandler;
	/**
	 * Each handler stays null until a screen sets it, so callers must check before sending to it.
	 */
	private Handler mainHandler, mHandler, fHandler, friendsHandler, findHandler, mofHandler;
	private Activity sportMain, loginActivity;
	private int forgetPwdTime;
	private PublishData sendMsgDetail;
	/**
	 * The open activities in the order they were added; removeAllActivity finishes them and
	 * empties the list.
	 */
	private final List<Activity> activities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ScreenWidth = getResources().getDisplayMetrics().widthPixels;
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// The saved map type, or 0 when the "sports" preferences have no "map" key yet.
		mCurMapType = getSharedPreferences("sports", 0).getInt("map", 0);
		config = getResources().getInteger(R.integer.config_withsync);
		// Read once here so the flag is right before any connectivity broadcast arrives; the
		// receiver below updates it on each later change.
		mIsNetWork = isOpenNetwork();
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				mIsNetWork = isOpenNetwork();
			}
		}, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public static SportsApp getInstance() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating: 10 dp at density 1.5 gives 15 +
	 * 0.5 = 15.5, cast to 15; 11 dp gives 16.5 + 0.5 = 17.
	 */
	public static int dip2px(float dp) {
		return (int) (dp * instance.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Starts the background poll of the unread messages (MessageService). */
	public void StartMessageTask() {
		startService(new Intent(this, MessageService.class));
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public boolean isLogin() {
		return login;
	}

	public void setLogin(boolean login) {
		this.login = login;
	}

	public UserDetail getSportUser() {
		return sportUser;
	}

	public void setSportUser(UserDetail sportUser) {
		this.sportUser = sportUser;
	}

	/** Keeps the user's sex, height and weight in the "sports" preferences the watch sync reads. */
	public void setDataToLocal(UserDetail user) {
		if (user == null)
			return;
		// commit writes synchronously on the calling thread.
		getSharedPreferences("sports", 0).edit().putString("sex", user.getSex())
				.putInt("height", user.getHeight()).putInt("weight", user.getWeight()).commit();
	}

	/**
	 * Creates the DAO on the first call; synchronized, so two threads cannot each create one.
	 */
	public synchronized SportsDao getSportsDAO() {
		if (sportsDao == null)
			sportsDao = new SportsDao(this);
		return sportsDao;
	}

	/** A picture loader that scales pictures down to the given size. */
	public ImageLoader getImageWorker(Context context, int width, int height) {
		ImageLoader loader = new ImageLoader(context);
		loader.setImageSize(width, height);
		return loader;
	}

	public synchronized ToastMessageHandler getmExceptionHandler() {
		if (exceptionHandler == null)
			exceptionHandler = new ToastMessageHandler();
		return exceptionHandler;
	}

	public boolean isOpenNetwork() {
		NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// No active network (null) counts as offline, as does one that exists but is not
		// connected.
		return info != null && info.isConnected();
	}

	public boolean isAppOnForeground() {
		List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) getSystemService(
				ACTIVITY_SERVICE)).getRunningAppProcesses();
		// getRunningAppProcesses can return null, which is treated as not in the foreground.
		if (processes == null)
			return false;
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			// True only for this app's own process at foreground importance; any other importance,
			// such as visible or service, gives false.
			if (process.processName.equals(getPackageName())
					&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
				return true;
		}
		return false;
	}

	/**
	 * Keeps the weather of the city of the phone's last location in the preferences the watch sync
	 * reads, off the main thread, then asks the handler (what 1) to fetch the air quality of that
	 * city. Without a known location or city the preferences stay as they are.
	 */
	public void getGaodeWeather(final Handler handler) {
		// The last GPS fix is read on the calling thread. It is null when no fix is known, and the
		// thread then skips the lookups.
		final Location fix = ((LocationManager) getSystemService(LOCATION_SERVICE))
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		new Thread(() -> {
			// amap returns {} for a reply that isn't JSON, so a missing regeocode gives null here
			// and no weather is stored.
			JSONObject place = fix == null ? null : amap("geocode/regeo?location=" + fix.getLongitude()
					+ "," + fix.getLatitude()).optJSONObject("regeocode");
			if (place != null)
				storeWeather(place.optJSONObject("addressComponent"));
			// Sent whether or not weather was stored, so the handler hears from the thread either
			// way.
			handler.sendEmptyMessage(1);
		}).start();
	}

	/**
	 * Today's weather and temperatures from the weather service, the current temperature and the
	 * next two days from AMap's; what the city has no data for is left empty.
	 */
	private void storeWeather(JSONObject city) {
		String name = city.optString("city");
		TripleText today = ApiJsonParser.getWeatherInfo("http://weather.example/data/cityinfo?city=" + Uri.encode(name));
		if (today == null)
			today = new TripleText();
		// Each starts as an empty object, so optString below gives "" for whatever a failed lookup
		// leaves unset.
		JSONObject now = new JSONObject(), tomorrow = new JSONObject(), after = new JSONObject();
		try {
			// The lookups run in order and the first JSONException ends them. If "lives" is
			// missing or empty, now, tomorrow and after all stay empty. A forecast with only two
			// casts keeps now and tomorrow and leaves after empty.
			now = amap("weather/weatherInfo?extensions=base&city=" + city.optString("adcode"))
					.getJSONArray("lives").getJSONObject(0);
			JSONArray days = amap("weather/weatherInfo?extensions=all&city=" + city.optString("adcode"))
					.getJSONArray("forecasts").getJSONObject(0).getJSONArray("casts");
			tomorrow = days.getJSONObject(1);
			after = days.getJSONObject(2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// One commit writes all eleven keys together, the city name even when every lookup failed.
		getSharedPreferences("sports", 0).edit().putString("cityname", name)
				.putString("weather_imgurl", today.first).putString("temp_high", today.second)
				.putString("temp_low", today.third).putString("weather_degree", now.optString("temperature"))
				.putString("weather_tomorrow", tomorrow.optString("dayweather"))
				.putString("temp_tomorrow_high", tomorrow.optString("daytemp"))
				.putString("temp_tomorrow_low", tomorrow.optString("nighttemp"))
				.putString("weather_tomAftertom", after.optString("dayweather"))
				.putString("temp_tomAftertom_high", after.optString("daytemp"))
				.putString("temp_tomAftertom_low", after.optString("nighttemp")).commit();
	}

	/** The AMap web service's reply to the path, {} when it gives none. */
	private static JSONObject amap(String path) {
		try {
			// The path is appended as it is, so callers must encode its query values themselves.
			return new JSONObject(SportsApi.getByUrl("http://restapi.amap.com/v3/" + path).getBody());
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	public Handler getMainHandler() {
		return mainHandler;
	}

	public void setMainHandler(Handler handler) {
		mainHandler = handler;
	}

	public Handler getmHandler() {
		return mHandler;
	}

	public void setmHandler(Handler handler) {
		mHandler = handler;
	}

	public Handler getfHandler() {
		return fHandler;
	}

	public Handler getFriendsHandler() {
		return friendsHandler;
	}

	public void setFriendsHandler(Handler handler) {
		friendsHandler = handler;
	}

	public Handler getFindHandler() {
		return findHandler;
	}

	public void setFindHandler(Handler handler) {
		findHandler = handler;
	}

	/** The post just published, until a page that lists posts has shown it. */
	public PublishData getmSendMsgDetail() {
		return sendMsgDetail;
	}

	public void setmSendMsgDetail(PublishData data) {
		sendMsgDetail = data;
	}

	public Handler getmofHandler() {
		return mofHandler;
	}

	public void setmofHandler(Handler handler) {
		mofHandler = handler;
	}

	public Activity getSportMain() {
		return sportMain;
	}

	public Activity getLoginActivity() {
		return loginActivity;
	}

	public void setLoginActivity(Activity activity) {
		loginActivity = activity;
	}

	public int getForgetPwdTime() {
		return forgetPwdTime;
	}

	public void setForgetPwdTime(int seconds) {
		forgetPwdTime = seconds;
	}

	public String getCurrentDate() {
		// A new formatter on each call means no SimpleDateFormat is shared between threads; the
		// result is the device's local date as year-month-day.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * Asks a user who is not signed in to sign in: the message, and a button with loginText that
	 * opens the app's start (sign-in) screen.
	 */
	public void TyrLoginAction(final Activity activity, String message, String loginText) {
		// The sign-in button starts the app's launcher activity; cancel just closes the dialog.
		new AlertDialog.Builder(activity).setMessage(message)
				.setPositiveButton(loginText, (dialog, which) -> activity.startActivity(
						getPackageManager().getLaunchIntentForPackage(getPackageName())))
				.setNegativeButton(android.R.string.cancel, null).show();
	}

	public void removeAllActivity() {
		// Iterates over a copy, so removeActivity calls made while activities finish cannot change
		// the list being walked; clear then empties it whatever finish did.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}
