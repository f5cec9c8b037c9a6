/*
 * Runs a live workout screen on a Baidu map: it starts, pauses, resumes and stops a recorded
 * session, traces the route, and shows distance, speed, pace and calories. Baidu location fixes
 * reach onLocationResult, which filters out jumps, adds whole metres to totalDistance, and appends
 * points to pathPoints and the current segmentPoints. refreshOverlays draws the markers and the
 * polyline from those two lists. Session state lives in shared flags (recording, paused,
 * sportActive, startAllowed, tabState) that beginSport, pauseSport, resumeSport and stopSport
 * change, triggered by buttons, action-bar tabs or the back key. Photo, voice and video results
 * return through onActivityResult to worker threads. insertSportRecord inserts the session row
 * once and then keeps updating it.
 */
package com.valroto.diandianrunning.map;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import cn.ingenic.indroidsync.SportsApp;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.model.LatLng;
import com.valroto.diandianrunning.CompatUtils;
import com.valroto.diandianrunning.NetworkUtils;
import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.UploadActivity;
import com.valroto.diandianrunning.api.DataFetchThread;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.lockscreen.SliderRelativeLayout;
import com.valroto.diandianrunning.login.SettingKeys;
import com.valroto.diandianrunning.pedometer.AlarmScheduler;
import com.valroto.diandianrunning.pedometer.CalorieCalculator;
import com.valroto.diandianrunning.pedometer.ClimbCalorieCalculator;
import com.valroto.diandianrunning.pedometer.CyclingCalorieCalculator;
import com.valroto.diandianrunning.pedometer.ExpenditureCalculator;
import com.valroto.diandianrunning.pedometer.MetCalorieCalculator;
import com.valroto.diandianrunning.pedometer.RunCalorieCalculator;
import com.valroto.diandianrunning.pedometer.RunCalorieCalculator2;
import com.valroto.diandianrunning.pedometer.WalkCalorieCalculator;
import com.valroto.diandianrunning.pedometer.WalkCalorieCalculator2;
import com.valroto.diandianrunning.util.CoordinateUtil;
import com.valroto.diandianrunning.util.SportUtils;
import com.umeng.message.PushAgent;

import analytics.StatisticsAgent;
import clock.SportClock;
import db.SportDatabase;

import java.io.File;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements both listener interfaces so the same session actions can be reached from action-bar
 * tabs when CompatUtils.usesActionBar is true, and from the on-screen start, pause and stop
 * buttons otherwise.
 */
public class SportingMapActivity extends Activity implements ActionBar.TabListener,
		View.OnClickListener {
	/**
	 * Request codes given to startActivityForResult and matched again in onActivityResult, so both
	 * ends read the same static values.
	 */
	public static int REQUEST_PHOTO = 1;
	public static int REQUEST_VIDEO = 2;
	public static int REQUEST_UPLOAD = 3;
	public static int REQUEST_LOCK_SCREEN = 4;
	public static int MODE_IDLE = 1;
	/**
	 * Satellite signal grade from 0 to 4, set by updateGpsLevel; start is refused while it is 0,
	 * and being static it is shared by every instance of this activity.
	 */
	public static int gpsLevel = 0;

	TextView statusText;

	private RelativeLayout bottomBar;
	private ImageButton sportTypeButton;
	private ImageButton photoButton;
	private ImageButton videoButton;
	private ImageButton voiceButton;
	private Button startButton;
	private Button pauseButton;
	private Button stopButton;
	Timer recordTimer;
	private TimerTask recordTask;
	private RelativeLayout menuPanel;
	private ImageButton menuToggle;
	private TextView distanceView;
	private TextView caloriesView;
	private TextView speedView;
	private TextView paceView;

	ImageView headerImage;
	String startTimeText;
	/**
	 * Reset on every resume, so it measures only the current running stretch; sportStartMillis
	 * keeps the first start for the stored date and for the edit dialog.
	 */
	long startTimeMillis;
	private long sportStartMillis;

	int taskId;

	MarkerOptions startMarkerOptions;
	private MarkerOptions endMarkerOptions;

	private SharedPreferences stateSharedPrefs;
	private SharedPreferences sportPrefs;
	int sportMode;

	SportsApp app;

	Dialog stopDialog;
	SharedPreferences userPrefs;
	RelativeLayout lockLayout;

	Map taskParams;
	PowerManager.WakeLock wakeLock;
	private PolylineOptions routeOptions;
	private Polyline routeLine;
	private boolean useActionBar;

	Vibrator vibrator;
	int userId;
	int sportType;
	int deviceType;
	/**
	 * Seconds per kilometre derived from the speed of the last fix; 0 means stationary, not
	 * infinitely slow.
	 */
	private double paceSeconds;
	/**
	 * Kilometres, recomputed from totalDistance (metres) after every accepted fix.
	 */
	double distanceKm;
	double speedKmh;
	int calories;
	int stepCount;
	String videoName;
	String videoPath;
	SharedPreferences.Editor stateEditor;

	SportDatabase sportDb;
	LinearLayout countdownLayout;
	ImageView countdownImage;
	Animation blinkAnimation;
	private SharedPreferences countdownPrefs;
	AlarmScheduler stepCounter;

	int pendingTaskId;

	int lastSteps;

	PlaylistPlayer voicePlayer;
	int randomCoins;
	public int mediaType;
	Activity activity;
	private MKOfflineMap offlineMap;
	private MapView mapView = null;
	BaiduMap baiduMap;
	private UiSettings uiSettings;
	private final String stepServiceAction = "com.valroto.diandianrunning.pedometer.STEPSERVICE";
	LatLng currentLatLng = null;
	LatLng lastLatLng = null;
	LatLng uploadLatLng = null;
	public double latitude = 0; // 纬度
	public double longitude = 0; // 经度
	/**
	 * The whole route across all segments, with INVALID_COORD pairs inserted at pauses as
	 * separators; insertSportRecord serialises this list.
	 */
	List pathPoints = new ArrayList();
	/**
	 * Only the points since the last pause; the live polyline is drawn from this list, and
	 * undoLastSegment clears it.
	 */
	private List segmentPoints = new ArrayList();
	/**
	 * Set when a fix is rejected as a jump; the next accepted fix first inserts that rejected
	 * position and counts the gap to it.
	 */
	private boolean segmentBreak = false;

	boolean paused = false;
	private boolean userPaused = false;
	private boolean finishing = false;
	private boolean serviceStarted = false; // 计步服务是否已启动
	private boolean menuHidden = false;
	int sportSubType = 0;
	int uploadState = 0;

	double heartRate = 0;
	private double previousSpeed = 0; // 上两次的速度
	private double lastSpeed = 0; // 上一次的速度
	private int slowCount = 0; // 慢速出现的次数
	boolean tooSlow = false;

	Dialog startTipDialog = null;
	Dialog processDialog = null;

	int videoWidth = 0;
	int videoHeight = 0;
	int videoDuration = 0;

	public int remoteTaskId = 0;
	boolean mediaPending = false;
	private UploadResultHandler2 uploadCallback = null;

	Marker startMarker = null;
	private Marker endMarker = null;

	/**
	 * pauseSport and resumeSport keep recording and paused opposite; stopSport and the back key
	 * clear recording without setting paused.
	 */
	Boolean recording = false;
	/**
	 * Action-bar progress as onTabSelected moves it: 1 before start, 2 while running, 3 while
	 * paused.
	 */
	private int tabState = 1;
	LocationManager locationManager = null;// 声明定位管理器
	private LocationUpdateListener gpsListener = null;// 声明定位监听器
	long sportStartElapsed2 = 0;
	SliderRelativeLayout sliderLayout = null;
	/**
	 * Stays true until insertSportRecord has inserted the row once; every later call updates that
	 * same record.
	 */
	private Boolean firstSave = true;
	Boolean cloudSync = false;
	// 定位服务
	private LocationClient locationClient = null;
	public BaiduLocationListener baiduLocationListener = new BaiduLocationListener(
			this);

	/**
	 * Read from the save_djs preferences with a default of 3; a value of 0 makes start call
	 * beginSport directly instead of running the countdown thread.
	 */
	private int countdownSeconds = 0;
	int countdownRemain = 0;
	private Boolean countdownRemind = true;

	int[] iconIds = new int[] { R.drawable.good_run, R.drawable.driving,
			R.drawable.judo, R.drawable.luge, R.drawable.cube,
			R.drawable.ski_climbing, R.drawable.downhill_skiing,
			R.drawable.skating, R.drawable.ice_hockey, R.drawable.skiing,
			R.drawable.awesome_run };

	boolean inBackground = false;
	boolean sportActive = false;// 记录是否正在运动中

	ResponseData userApi = null;
	/**
	 * Cleared once a start is accepted, so repeated start taps do not launch a second countdown or
	 * timer.
	 */
	private boolean startAllowed = true;

	Map achievementData = new HashMap();

	int elapsedSeconds = 0;
	int pausedTimeBase = 0; // 记录暂停前的累计秒数，用于重开后续加计时

	Boolean lockScreenEnabled = false;

	Boolean lockOpened = false;// 锁屏标记
	/**
	 * Message 2 on this handler is the recurring heartbeat: scheduleHeartbeat posts it 10 s ahead,
	 * stopHeartbeat removes it, and touch handling defers it.
	 */
	final Handler heartbeatHandler = new SportingMapHandler(this);

	Handler uiHandler = new UploadResultHandler(this);

	private Handler locationHandler = new LocationHandler(this);

	/**
	 * Metres gathered from accepted fixes; it is a double but only ever grows by whole-metre
	 * integers.
	 */
	private double totalDistance = 0;
	/**
	 * Next kilometre marks for coin rewards (every 5 km) and voice announcements (every 1 km);
	 * each advances once its mark is reached.
	 */
	private int nextCoinKm = 5;
	private double nextMileKm = 1;

	String photoPath = "";
	Handler stepHandler = new UnlockScreenHandler(this);
	int countdownRemaining = 0;
	Handler countdownHandler = new SportingMapMessageHandler(this);

	BroadcastReceiver alarmReceiver = new SportingMapAlarmReceiver(this);

	/**
	 * Set by undoLastSegment; the first fix after a pause is then appended without adding
	 * distance, so ground covered while paused is never counted.
	 */
	private boolean needNewSegment = false;
	private int segmentLength = 5;

	private boolean gpsReady = false;
	private long pauseStartTime = 0;

	GpsStatusListener gpsStatusListener = new GpsStatusListener(this);

	/**
	 * Packs the session totals into ContentValues. The first call inserts them and returns the new
	 * row id; later calls update the row keyed by userId and startTimeText and return that result.
	 * sportFlag is passed only to the insert.
	 */
	int insertSportRecord(boolean sportFlag) {
		String pathString = null;
		if (pathPoints != null) {
			pathString = CoordinateUtil.toPointString(pathPoints);
		}

		Date sportDate = new Date(sportStartMillis);
		// sport_date keeps only the calendar day of the first start; sport_start_time keeps the
		// full timestamp text set in startRecording.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String sportDate2 = simpleDateFormat.format(sportDate);
		Log.i("sporttest", "sportDate_0:" + sportDate2);
		sportDb = SportDatabase.getInstance(activity.getApplicationContext());
		ContentValues values = new ContentValues();
		values.put("uid", userId);
		values.put("taskId", taskId);
		values.put("sport_type", sportType);
		values.put("sport_swim_type", sportSubType);
		values.put("sport_device", deviceType);
		values.put("sport_start_time", startTimeText);
		values.put("sport_time", elapsedSeconds);
		values.put("sport_step", stepCount);
		values.put("sport_distance", distanceKm);
		values.put("sport_calories", calories);
		// Average speed over the whole session, not the last fix. For example, 3 km in 1200 s
		// gives 3 × 3600 / 1200 = 9 km/h. With no elapsed time it stores 0 rather than dividing by
		// zero.
		double speedKmhCalc = elapsedSeconds > 0 ? (distanceKm * 3600.0) / elapsedSeconds : 0;
		values.put("sport_speed", speedKmhCalc);
		values.put("sport_heart_rate", heartRate);
		values.put("sport_isupload", uploadState);
		values.put("sport_date", sportDate2);
		values.put("sport_taskid", remoteTaskId);
		values.put("sport_lat_lng", pathString);
		values.put("sport_map_type", app.mCurMapType);

		if (firstSave) {
			int newid = sportDb.insert(values, sportFlag);
			Log.i("ContentValues0", "values:" + values);
			Log.i("insert0---", "insert id=" + newid);
			firstSave = false;
			return newid;
		} else {
			return sportDb.update(values, userId, startTimeText, cloudSync);
		}
	}

	// 根据定位结果更新速度和配速显示
	void updateSpeed(Location location) {
		if (!inBackground) // 在后台时不刷新显示
		{
			if (location != null) {
				// The fix speed is in m/s, and multiplying by 3.6 gives km/h. Example: 2.5 m/s
				// becomes 9 km/h, so the pace is 3600 / 9 = 400 s, shown below as 6'40".
				speedKmh = location.getSpeed() * 3.6f;// 米/秒 换算成 千米/小时
				if (speedKmh != 0) {
					paceSeconds = 3600.0 / speedKmh; // 每公里需要的秒数
				} else {
					paceSeconds = 0;
				}
				Log.i("updateSpeed", "location = " + location.toString());
				Log.i("updateSpeed", "pace =" + paceSeconds);
			} else {
				speedKmh = 0;
				paceSeconds = 0;
			}
			// previousSpeed and lastSpeed form a two-sample window. A slow reading after a good
			// one restarts the count at 1, two slow readings in a row increment it, and a good
			// reading resets it to 0.
			previousSpeed = lastSpeed;
			lastSpeed = speedKmh;

			// 统计连续慢速的次数，超过5次视为速度过慢
			if (SportUtils.isSpeedOk(sportType, lastSpeed, elapsedSeconds)) {
				slowCount = 0;
			} else {
				// 看上一次是不是也是慢速
				if (SportUtils.isSpeedOk(sportType, previousSpeed,
						elapsedSeconds)) {
					slowCount = 1;
				} else {
					slowCount++;
				}
			}
			// This class only ever sets tooSlow to true. After more than five slow readings in a
			// row, onLocationResult stops the kilometre announcements and coin rewards for the
			// rest of the session.
			if (slowCount > 5) {
				tooSlow = true;
			}

			String speed = SportUtils.formatDecimal(speedKmh);
			speedView.setText(speed);
			// Minutes and seconds are truncated, not rounded, and onLocationResult later parses
			// this exact ' and " format back out of paceView.
			String pace = ((int) (paceSeconds / 60)) + "'"
					+ ((int) (paceSeconds % 60)) + "\"";
			paceView.setText(pace);
		}
	}

	// 在地图上平移
	void moveCamera(LatLng locate) {
		// Always zooms to level 18 while panning over 1000 ms, so each refresh replaces any zoom
		// the user set.
		baiduMap.animateMapStatus(
				MapStatusUpdateFactory.newLatLngZoom(locate, 18f), 1000);
	}

	/**
	 * Code 1 draws end_position, 2 draws stop_run and 3 draws start_position. The marker is added
	 * as an overlay without keeping a reference, so it can't be moved or removed on its own later.
	 */
	private void addMarker(LatLng locate, int i) {

		MarkerOptions markerOptions = null;
		if (i == 1) {
			markerOptions = new MarkerOptions()
					.icon(BitmapDescriptorFactory
							.fromBitmap(BitmapFactory.decodeResource(
									getResources(), R.drawable.end_position)));
		} else if (i == 2) {
			markerOptions = new MarkerOptions()
					.icon(BitmapDescriptorFactory
							.fromBitmap(BitmapFactory.decodeResource(
									getResources(), R.drawable.stop_run)));
		} else if (i == 3) {
			markerOptions = new MarkerOptions()
					.icon(BitmapDescriptorFactory
							.fromBitmap(BitmapFactory.decodeResource(
									getResources(), R.drawable.start_position)));
		}

		// 在地图上添加Marker，并显示
		baiduMap.addOverlay(markerOptions.position(locate));

	}

	/**
	 * GPS是否打开
	 * 
	 * @param context
	 * @return true 表示开启
	 */
	public static final boolean isGpsEnabled(Context context) {
		// Reports only whether the GPS provider is enabled in system settings, not whether a fix
		// has been obtained.
		LocationManager locationManager = ((LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE));
		boolean isGpsEnabled = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		return isGpsEnabled;
	}

	/**
	 * Filters and stores one Baidu fix, and returns true when the fix was kept. There are three
	 * paths: an empty path stores the first point; the first fix after a pause opens a new segment
	 * without adding distance; the normal case measures the step, rejects jumps, updates distance,
	 * milestones and calories, then appends the point. While recording and not paused, it posts
	 * message 1 to locationHandler after storing a point.
	 */
	boolean onLocationResult(BDLocation paramLocation) {
		int geoPointLenth = pathPoints.size();
		if (geoPointLenth != 0) {
			if (geoPointLenth > 0) {
				if (paramLocation == null) {
					return false;
				}
				// 暂停后的第一个点开始新的轨迹段
				if (needNewSegment) {
					needNewSegment = false;

					// 记录这次点的经纬度
					latitude = paramLocation.getLatitude();
					longitude = paramLocation.getLongitude();
					pathPoints.add(new LatLng(latitude, longitude));
					segmentPoints.add(new LatLng(latitude, longitude));
					if (recording && !paused) {
						locationHandler.sendEmptyMessage(1);
					}
					return true;
				}

				// 计算当前点与上一个点的距离
				double landValue = SportUtils.calcDistance(latitude, longitude,
						paramLocation.getLatitude(), paramLocation
								.getLongitude());
				// latitude and longitude hold the previous fix, whether accepted or rejected, so
				// the step is measured from there and not always from the last path point. The
				// distance is truncated to whole metres.
				int paramLocationDistance = (int) Math.abs(landValue);

				// A fix identical to currentLatLng (the last drawn segment point) is dropped
				// without updating latitude or longitude.
				if (currentLatLng.latitude == paramLocation.getLatitude()
						&& currentLatLng.longitude == paramLocation
								.getLongitude()) {
					return false;
				}

				// Steps that truncate to 0 m (under one metre) or reach 200 m are kept out of the
				// path. Their position is remembered and segmentBreak is set, so the next good fix
				// can bridge the gap.
				if ((paramLocationDistance <= 0)
						|| (paramLocationDistance >= 200)) {
					// 记录最新点的经纬度

					latitude = paramLocation.getLatitude();
					longitude = paramLocation.getLongitude();
					segmentBreak = true;
					return false;
				}

				// 跳过的点与轨迹最后一个点之间的距离
				int second = 0;
				// Example: last path point P, a rejected jump J 250 m from P, then a fix Q 30 m
				// from J. Here second is 250 and the step is 30, so 280 m is added and the path
				// gets J, then Q. If P is a pause separator, second stays 0.
				if (segmentBreak) {
					LatLng localGeoPoint1 = (LatLng) pathPoints
							.get(geoPointLenth - 1);
					if ((localGeoPoint1.latitude != CoordinateUtil.INVALID_COORD)
							&& (localGeoPoint1.longitude != CoordinateUtil.INVALID_COORD)) {
						double second2 = SportUtils.calcDistance(
								localGeoPoint1.latitude, localGeoPoint1.longitude,
								latitude, longitude);
						second = (int) Math.abs(second2);
					}
				}

				int totalCount = paramLocationDistance + second;
				// 设置总距离
				totalDistance = totalCount + totalDistance;
				Log.i("disVal", "disVal = " + totalDistance);
				double calcDistance = totalDistance * 1.0 / 1000;
				distanceKm = calcDistance;
				String distance = SportUtils.formatDecimal(calcDistance);
				distanceView.setText(distance);

				// Average speed for the session so far. Kilometre announcements and coin rewards
				// fire only when SportUtils.isSpeedOk accepts it and tooSlow is still false.
				double speedKmh2 = (distanceKm * 3600) / elapsedSeconds;

				boolean isSpeedOk = SportUtils.isSpeedOk(sportType, speedKmh2,
						elapsedSeconds); // 速度是否正常
				// 达到整公里播报,禁止慢速播报
				if (isSpeedOk && !tooSlow) {
					// The floor and modulus fire once per whole kilometre. nextMileKm starts at 1,
					// so at 1.02 km, 1 % 1 == 0 triggers an announcement and moves it to 2. At 1.5
					// km, 1 % 2 is not 0. At 2.0 km it announces again and moves to 3.
					if ((distanceKm >= 1)
							&& (Math.floor(distanceKm) % nextMileKm == 0)) {
						nextMileKm++;
						String pace = String.valueOf(paceView.getText());
						achievementData
								.put("gongli", String.valueOf((int) distanceKm));
						// Active time in milliseconds: the seconds banked before the last resume
						// plus the time since startTimeMillis. Example: 600 s banked and 120 s
						// since resuming gives 720000.
						achievementData.put("yongshi",
								String.valueOf(pausedTimeBase * 1000L
										+ System.currentTimeMillis()
										- startTimeMillis));
						// Splits the pace text built by updateSpeed, so 6'40" gives 6 minutes and
						// 40 seconds; this relies on that exact format.
						achievementData.put("peisu_fen",
								pace.substring(0, pace.indexOf("'")));
						achievementData.put(
								"peisu_miao",
								pace.substring(pace.indexOf("'") + 1,
										pace.indexOf("\"")));
						voicePlayer = new PlaylistPlayer(getApplicationContext(),
								"female", "moving", achievementData);
						voicePlayer.play();
					}
					// Same mark logic every 5 km: nextCoinKm goes 5, 10, 15 and so on, and each
					// mark pays at most once.
					if ((distanceKm >= 5)
							&& (Math.floor(distanceKm) % nextCoinKm == 0)) { // 每5公里随机奖励金币
						nextCoinKm += 5;
						// percentage is uniform over 1–100. That gives 0 coins 69% of the time, 1
						// coin 10%, 2 coins 6%, 5 coins 5%, 10 coins 4%, 30 coins 4% and 50 coins
						// 2%.
						int percentage = (int) (Math.random() * 100) + 1;
						if (percentage >= 1 && percentage <= 69) {
							randomCoins = 0;
						} else if (percentage >= 70 && percentage <= 79) {
							randomCoins = 1;
						} else if (percentage >= 80 && percentage <= 85) {
							randomCoins = 2;
						} else if (percentage >= 86 && percentage <= 90) {
							randomCoins = 5;
						} else if (percentage >= 91 && percentage <= 94) {
							randomCoins = 10;
						} else if (percentage >= 95 && percentage <= 98) {
							randomCoins = 30;
						} else if (percentage >= 99 && percentage <= 100) {
							randomCoins = 50;
						}

						// When logged in with a network, the reward goes to a DataFetchThread with
						// 2 as its second argument and a CoinsResultHandler. Otherwise it is added
						// to the local randomCoins counter in userPrefs.
						if (app.isOpenNetwork() && app.LoginOption) {
							DataFetchThread instance = new DataFetchThread(randomCoins,
									2, new CoinsResultHandler(this));
							instance.start();
						} else {
							int coins = userPrefs.getInt("randomCoins", 0);
							userPrefs.edit().putInt("randomCoins", coins + randomCoins)
									.commit();
						}
					}

				}

				// 根据运动类型计算卡路里
				Log.i("SportingMapActivity.LocationUpdate", "typeId:"
						+ sportType);
				// Each listed sport type feeds its own calculator with kilometres. Type 2 alone
				// passes metres, elapsed seconds and sportSubType + 1 to CalorieCalculator. Types
				// not listed, such as 7, 8 and 10, leave calories unchanged.
				if (sportType == 0) {
					double calories2 = WalkCalorieCalculator.calculateWalkCalories(distanceKm);
					calories = (int) calories2;
				} else if (sportType == 1) {
					double calories2 = MetCalorieCalculator.calcMetCalorie(distanceKm);
					calories = (int) calories2;
				} else if (sportType == 3) {
					double calories2 = ExpenditureCalculator.calculateExpenditure(distanceKm);
					calories = (int) calories2;
				} else if (sportType == 4) {
					double calories2 = ClimbCalorieCalculator.calculateClimbCalories(distanceKm);
					calories = (int) calories2;
				} else if (sportType == 5) {
					double calories2 = RunCalorieCalculator.calculateRunCalories(distanceKm);
					calories = (int) calories2;
				} else if (sportType == 6) {
					double calories2 = RunCalorieCalculator2.calcRunCalorie(distanceKm);
					calories = (int) calories2;
				} else if (sportType == 9) {
					double calories2 = CyclingCalorieCalculator.calculateCyclingCalories(distanceKm);
					calories = (int) calories2;
				} else if (sportType == 11) {
					double calories2 = WalkCalorieCalculator2.calcWalkCalorie(distanceKm);
					calories = (int) calories2;
				} else if (sportType == 2) {
					double calories2 = CalorieCalculator
							.calculateCaloriesForPace(totalDistance,
									elapsedSeconds, sportSubType + 1);
					calories = (int) calories2;
				}
				caloriesView.setText(calories + "");

				// The bridging point goes in before the current fix so the path stays in time
				// order.
				if (segmentBreak) {
					// 加个起始点
					pathPoints.add(new LatLng(latitude, longitude));
					segmentPoints.add(new LatLng(latitude, longitude));
					segmentBreak = false;

				}

				// 记录这次点的经纬度
				latitude = paramLocation.getLatitude();
				longitude = paramLocation.getLongitude();
				pathPoints.add(new LatLng(latitude, longitude));
				segmentPoints.add(new LatLng(latitude, longitude));

				// Redraw requests are skipped while in the background; onResume posts one to catch
				// up.
				if (!inBackground) {
					if (recording && !paused) {
						locationHandler.sendEmptyMessage(1);
					}
				}
			}

		} else {// 第一个点没有轨迹
			if (paramLocation == null) {
				return false;
			}
			// The first fix is taken without any jump or duplicate check, and it adds no distance.
			latitude = paramLocation.getLatitude();
			longitude = paramLocation.getLongitude();

			// 加入第一个点
			pathPoints.add(new LatLng(latitude, longitude));
			segmentPoints.add(new LatLng(latitude, longitude));
			if (recording && !paused) {
				locationHandler.sendEmptyMessage(1);
			}
		}
		Log.i("LocationUpdate", "mGeoPoints的大小:" + pathPoints.size());
		return true;
	}

	/**
	 * Binds all widgets and click listeners and reads the countdown settings, so it must run after
	 * setContentView. The bottom bar is hidden when the action bar carries the controls.
	 */
	private void initViews() {
		sportTypeButton = (ImageButton) activity.findViewById(R.id.sporttypebtn);
		sportTypeButton.setOnClickListener(this);
		photoButton = (ImageButton) activity.findViewById(R.id.cameraBtn);
		photoButton.setOnClickListener(this);
		videoButton = (ImageButton) activity.findViewById(R.id.videoBtn);
		videoButton.setOnClickListener(this);
		voiceButton = (ImageButton) activity.findViewById(R.id.voiceBtn);
		voiceButton.setOnClickListener(this);
		menuPanel = (RelativeLayout) activity.findViewById(R.id.sport_sub_menu);
		menuToggle = (ImageButton) activity.findViewById(R.id.sport_more);
		menuToggle.setOnClickListener(this);
		distanceView = (TextView) activity.findViewById(R.id.distanceView);
		caloriesView = (TextView) activity.findViewById(R.id.calView);
		speedView = (TextView) activity.findViewById(R.id.speedView);
		paceView = (TextView) activity.findViewById(R.id.paceView);
		statusText = (TextView) activity.findViewById(R.id.gpsinfo);
		pauseButton = (Button) activity.findViewById(R.id.sport_pause);
		pauseButton.setOnClickListener(this);
		startButton = (Button) activity.findViewById(R.id.sport_start);
		startButton.setOnClickListener(this);
		stopButton = (Button) activity.findViewById(R.id.sport_stop);
		stopButton.setOnClickListener(this);
		sliderLayout = (SliderRelativeLayout) findViewById(R.id.slideView);
		lockLayout = (RelativeLayout) findViewById(R.id.lock_layout);
		bottomBar = (RelativeLayout) findViewById(R.id.sport_top);
		if (useActionBar) {
			bottomBar.setVisibility(View.GONE);
		}

		headerImage = (ImageView) findViewById(R.id.gpsImage);

		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		countdownImage = (ImageView) findViewById(R.id.countdown_image);
		countdownLayout = (LinearLayout) findViewById(R.id.layout_countdown);
		// countdownRemain is the working copy counted down during a start; it is reset from
		// countdownSeconds here and again on each accepted start.
		blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.blink);
		countdownPrefs = getSharedPreferences("save_djs", 0);
		countdownSeconds = countdownPrefs.getInt("djs_time", 3);
		countdownRemind = countdownPrefs.getBoolean("djs_remind", true);
		countdownRemain = countdownSeconds;
	}

	/**
	 * Reads the sport type from the sports+userId preferences (default 1) and maps it to an icon
	 * through NetworkUtils. It needs sportPrefs, which initSportState assigns just before calling
	 * it.
	 */
	private void updateTypeIcon() {
		// Updates the icon of the sport type button to the selected sport type
		int selectedType = sportPrefs.getInt("type", 1);
		int typeIcon = NetworkUtils.getTypeIconRes(selectedType);
		ImageButton titlebType = (ImageButton) findViewById(R.id.sporttypebtn);
		titlebType.setBackgroundResource(typeIcon);
	}

	// 初始化运动状态数据
	private void initSportState() {
		// Loads the user's saved sport type, sub-type and device from the sport_state_+userId
		// preferences and builds taskParams for the analytics event sent at start. If a saved
		// coordinate parses and is not 0,0, the camera is moved there first.
		userId = app.getSportUser().getUid();
		((SportsApp) activity.getApplication()).getSessionId();
		stateSharedPrefs = this.activity.getSharedPreferences("sport_state_"
				+ userId, Context.MODE_PRIVATE);
		sportPrefs = getSharedPreferences("sports" + userId, 0);
		stateEditor = stateSharedPrefs.edit();
		String latString = SettingKeys.emptyText;
		String lngString = SettingKeys.emptyValue;
		String typeName;
		if (!TextUtils.isEmpty(lngString) || !TextUtils.isEmpty(lngString)) {
			double lat = Double.valueOf(latString);
			double lng = Double.valueOf(lngString);
			if (lat != 0 || lng != 0)
				try {
					// 定位到保存的位置
					moveCamera(new LatLng(lat, lng));
				} catch (Exception e) {
					e.printStackTrace();
				}
		}

		// Type 2 and types 0/1 build their label with the sub-type. Types 0 and 1 call toggleGps
		// only for sub-type 0, while every other type except 2 calls it whenever GPS is enabled.
		sportType = stateSharedPrefs.getInt("typeId", 1);
		if (sportType == 2)
		{
			sportSubType = stateSharedPrefs.getInt("typeDetailId", 0);
			typeName = getString(SportUtils.getTypeNameRes(sportType,
					sportSubType));
		} else if (sportType != 0 && sportType != 1) {
			typeName = getString(SportUtils.getTypeNameRes(sportType));
			if (isGpsEnabled(activity)) {
				toggleGps(activity, true);
			}
		} else {
			sportSubType = stateSharedPrefs.getInt("typeDetailId", 0);
			if (sportSubType == 0) {
				if (isGpsEnabled(activity)) {
					toggleGps(activity, true);
				}
			}
			typeName = getString(SportUtils.getTypeNameRes(sportType,
					sportSubType));
		}

		deviceType = stateSharedPrefs.getInt("deviceId", 0);

		updateTypeIcon();
		taskParams = new HashMap();
		taskParams.put("type", typeName);
		taskParams.put("save", "yes");
	}

	/**
	 * Stamps both start times and formats startTimeText, which insertSportRecord later uses as the
	 * record key. It then starts a daemon Timer running TimerTickTask every second after a 1 s
	 * delay, and asks for platform GPS updates at most every 5 s and at least 1 m apart.
	 */
	private void startRecording() {
		StatisticsAgent.trackEvent(this, "uploadtask",
				taskParams.toString());
		startTimeMillis = System.currentTimeMillis();
		sportStartMillis = startTimeMillis;
		Date timestamp = new Date(startTimeMillis);
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		startTimeText = dateFormat.format(timestamp);

		recordTask = new TimerTickTask(this);
		recordTimer = new Timer(true);
		recordTimer.schedule(recordTask, 1000L, 1000L);
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
				5000L, 1.0f, gpsListener);
	}

	/**
	 * Sends pendingTaskId through a DataFetchThread with 3 as its second argument, reporting to
	 * the uploadCallback created in onCreate.
	 */
	final void requestTaskUpload() {
		DataFetchThread instance = new DataFetchThread(pendingTaskId,
				3, uploadCallback);
		instance.start();
	}

	/**
	 * Each of these wrappers starts a new worker thread that holds this activity, and none waits
	 * for it, so callers continue at once.
	 */
	final void createRemoteTask() {
		Thread instance = new UploadSportThread(this);
		instance.start();
	}

	final void fetchTaskInfo() {
		Thread instance = new UpdateSportThread(this);
		instance.start();
	}

	private void uploadVideo() {
		Thread instance = new UploadMediaInfoThread(this);
		instance.start();
	}

	final void fetchRemoteData() {
		Thread instance = new DelayedNotifyThread(this);
		instance.start();
	}

	final void submitSportData() {
		Thread instance = new DeleteSportThread(this);
		instance.start();
	}

	/**
	 * Opens the edit dialog through SportUtils.openEditDialog, passing the user's editDistance
	 * limit and the start time in seconds. When it reports not editable, this goes straight to the
	 * task detail screen; otherwise SportRefreshCallback handles the next step.
	 */
	final void confirmSaveSport() {
		int maxRun = userPrefs.getInt("editDistance", 0);
		boolean editable = SportUtils.openEditDialog(activity, sportType,
				maxRun, startTimeText,
				String.valueOf(sportStartMillis / 1000), userId,
				new SportRefreshCallback(this));
		if (!editable) {
			openTaskDetail();
		}
	}

	/**
	 * Marks an uploaded photo (1), voice (2) or video (3) on the live map at the point where it
	 * was taken.
	 */
	static void saveMediaRecord(SportingMapActivity activity, LatLng point, int mediaType) {
		int icon = mediaType == 1 ? R.drawable.media_photo
				: mediaType == 2 ? R.drawable.media_voice : R.drawable.media_video;
		activity.baiduMap.addOverlay(new MarkerOptions().icon(BitmapDescriptorFactory
				.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), icon)))
				.position(point));
	}

	/**
	 * Passes the remote task id, user id and start time to SportTaskDetailActivity and finishes
	 * this screen, so onDestroy cleanup follows.
	 */
	final void openTaskDetail() {
		Intent intent = new Intent(activity, SportTaskDetailActivity.class);
		intent.putExtra("taskid", remoteTaskId);
		intent.putExtra("uid", app.getSportUser().getUid());
		intent.putExtra("startTime", startTimeText);
		startActivity(intent);
		finish();
	}

	/**
	 * Redraws the live route from segmentPoints. A one-point path places or moves the start
	 * marker, and a one-point segment (first fix after a pause) adds a fixed marker. Longer
	 * segments move the end marker and create or update the polyline. The camera then follows
	 * currentLatLng.
	 */
	final void refreshOverlays() {
		int segmentCount = segmentPoints.size();
		if (segmentCount > 0) {
			// In this class currentLatLng is assigned only here, so it stays null until the first
			// refresh; the start button depends on it.
			currentLatLng = (LatLng) segmentPoints.get(segmentCount - 1);
		}

		if (pathPoints.size() == 1) {
			if (startMarker == null) {
				startMarker = (Marker) baiduMap.addOverlay(
						startMarkerOptions.position(currentLatLng));
			} else {
				startMarker.setPosition(currentLatLng);
			}
		} else if (segmentCount == 1) { // 只有一个点，不绘制线条
			MarkerOptions markerOptions = new MarkerOptions()
					.icon(BitmapDescriptorFactory
							.fromBitmap(BitmapFactory.decodeResource(
									getResources(), R.drawable.zhongdian)));
			baiduMap.addOverlay(markerOptions.position(currentLatLng));
		} else if (segmentCount > 1) {

			if (endMarker == null) {
				endMarker = (Marker) baiduMap.addOverlay(
						endMarkerOptions.position(currentLatLng));
			} else {
				endMarker.setPosition(currentLatLng);
			}

			if (routeLine == null) {
				// The polyline is created for the first multi-point segment after start and after
				// each pause, because undoLastSegment removes the live line and sets routeLine to
				// null.
				routeOptions.points(segmentPoints);
				routeLine = (Polyline) baiduMap.addOverlay(routeOptions);
			} else {
				routeLine.setPoints(segmentPoints);
			}
		}

		try {
			if(mapView != null && currentLatLng != null){
				moveCamera(currentLatLng);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Targets the step service action inside this package. serviceStarted records the start so
	 * onDestroy stops the service only if it was started.
	 */
	private void startStepService() {
		Intent stepIntent = new Intent(stepServiceAction).setPackage(getPackageName());
		startService(stepIntent);
	}

	private void stopStepService() {
		Intent stepIntent = new Intent(stepServiceAction).setPackage(getPackageName());
		stopService(stepIntent);
	}

	/**
	 * Creates the platform GPS listener used by startRecording, and registers the GNSS status
	 * callback whose status updateGpsLevel reads.
	 */
	private void initLocationListener() {
		gpsListener = new LocationUpdateListener(this);
		locationManager = (LocationManager) activity
				.getSystemService(Context.LOCATION_SERVICE);
		locationManager.registerGnssStatusCallback(gpsStatusListener, null);
	}

	/**
	 * Switches the controls to running mode and plays the start cue if reminders are on. It then
	 * starts timing, GPS, the step service, the heartbeat and the step alarm. isStartY, recording
	 * and sportActive become true only after startRecording has created the timer.
	 */
	final void beginSport() {
		if (useActionBar) {
			getActionBar().removeAllTabs();
			ActionBar actionBar = getActionBar();
			actionBar.addTab(actionBar.newTab().setIcon(R.drawable.stop)
					.setTabListener(this));
			actionBar.addTab(actionBar.newTab().setIcon(R.drawable.zanting)
					.setTabListener(this));
		} else {
			stopButton.setEnabled(true);
			startButton.setVisibility(View.GONE);
			pauseButton.setVisibility(View.VISIBLE);
		}

		if (countdownRemind) {
			// Repeat index 1 loops the 1000 ms vibration until vibrator.cancel, which onStop and
			// onDestroy call; countdownHandler then gets message 4 after 1 s.
			vibrator.vibrate(new long[] { 100, 1000 }, 1);
			voicePlayer = new PlaylistPlayer(getApplicationContext(), "female",
					"start", null);
			voicePlayer.play();
			countdownHandler.sendEmptyMessageDelayed(4, 1000);
		}
		// Marks the sport start on SportClock; startRecording sets the wall-clock start times
		// right after.
		sportStartElapsed2 = SportClock.now();
		startRecording();
		startStepService();
		serviceStarted = true;
		recording = true;
		app.isStartY = true;
		sportActive = true; // 设置状态为运动中
		// With the lock-screen option off, a dim wake lock keeps the screen on while running.
		// Pause, stop and onPause release it, and resume or onResume take it again.
		if (!lockScreenEnabled && wakeLock != null && !wakeLock.isHeld()) {
			wakeLock.acquire();
		}

		if (heartbeatHandler != null && !lockOpened) {
			heartbeatHandler.sendEmptyMessage(2);
		}
		if (stepCounter != null) {
			stepCounter.startAlarm();
		}
	}

	/**
	 * Ends recording and shows the finish, discard and continue dialog (createDialog case 2); what
	 * each choice does is left to its listener. This method does not cancel the timer, GPS updates
	 * or the step service.
	 */
	private void stopSport() {
		sportActive = false;
		recording = false;
		Bundle bundle = new Bundle();
		bundle.putString("title", getString(R.string.note));
		bundle.putString("message", getString(R.string.end_info));
		createDialog(2, bundle, 0);

		if (!lockScreenEnabled && wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
		stopHeartbeat();
		if (stepCounter != null) {
			stepCounter.cancelAlarm();
		}
	}

	/**
	 * Restores running state and restarts the wake lock, heartbeat and alarm, then rebases active
	 * time. pausedTimeBase takes the seconds counted so far and startTimeMillis restarts, so
	 * yongshi in onLocationResult keeps growing from the paused total.
	 */
	private void resumeSport() {
		if (useActionBar) {
			getActionBar().removeAllTabs();
			ActionBar actionBar = getActionBar();
			actionBar.addTab(actionBar.newTab().setIcon(R.drawable.stop)
					.setTabListener(this));
			actionBar.addTab(actionBar.newTab().setIcon(R.drawable.zanting)
					.setTabListener(this));
		} else {
			pauseButton.setText(getString(R.string.pause));
		}
		paused = false;
		recording = true;
		if (!lockScreenEnabled && wakeLock != null && !wakeLock.isHeld()) {
			wakeLock.acquire();
		}
		scheduleHeartbeat();
		if (stepCounter != null) {
			stepCounter.startAlarm();
		}
		startTimeMillis = System.currentTimeMillis(); // 恢复计时时，重新记录开始时间
		pausedTimeBase = elapsedSeconds;
	}

	/**
	 * Enters the paused state, releases the wake lock, stops the heartbeat and alarm, and closes
	 * the current segment through undoLastSegment. The first tab added to an empty action bar
	 * becomes selected, and onTabSelected ignores position 0, so rebuilding the tabs triggers no
	 * extra action.
	 */
	final void pauseSport() {
		if (useActionBar) {
			getActionBar().removeAllTabs();
			ActionBar actionBar = getActionBar();
			actionBar.addTab(actionBar.newTab().setIcon(R.drawable.stop)
					.setTabListener(this));
			actionBar.addTab(actionBar.newTab().setIcon(R.drawable.start)
					.setTabListener(this));
		} else {
			pauseButton.setText(getString(R.string.resume));
		}
		paused = true;
		recording = false;
		if (!lockScreenEnabled && wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
		stopHeartbeat();
		if (stepCounter != null) {
			stepCounter.cancelAlarm();
		}
		undoLastSegment();
	}

	// 暂停时结束当前轨迹段，并在轨迹中插入分隔点
	private void undoLastSegment() {
		// Three outcomes. A one-point path is discarded entirely. A segment of at least two points
		// is closed with an INVALID_COORD separator, a pause marker and a frozen copy of its
		// polyline. A lone point right after a separator is removed, so no one-point segment
		// survives. If the last point is already a separator, nothing changes.
		int pathCount = this.pathPoints.size();
		if (pathCount > 0) {
			if (pathCount == 1) {
				this.pathPoints.clear();
				segmentPoints.clear();
			} else {
				LatLng latlng1 = (LatLng) this.pathPoints.get(pathCount - 1);
				if ((latlng1.latitude != CoordinateUtil.INVALID_COORD)
						&& (latlng1.longitude != CoordinateUtil.INVALID_COORD)) {
					latlng1 = (LatLng) this.pathPoints.get(pathCount - 2);
					if ((latlng1.latitude != CoordinateUtil.INVALID_COORD)
							&& (latlng1.longitude != CoordinateUtil.INVALID_COORD)) {
						this.pathPoints.add(new LatLng(
								CoordinateUtil.INVALID_COORD,
								CoordinateUtil.INVALID_COORD));
						MarkerOptions markerOptions = new MarkerOptions()
								.icon(BitmapDescriptorFactory
										.fromBitmap(BitmapFactory
												.decodeResource(getResources(),
														R.drawable.zhongdian)));
						baiduMap.addOverlay(markerOptions
								.position((LatLng) segmentPoints.get(segmentPoints.size()-1)));// 暂停点标记起来

						if (routeLine != null) {
							// The frozen copy uses the live line's width and colour, so the
							// finished stretch looks the same after routeLine is removed and set
							// to null.
							PolylineOptions polyline = new PolylineOptions()
									.width(12).color(
											Color.argb(255, 242, 109, 27));
							polyline.points(segmentPoints);
							baiduMap.addOverlay(polyline);
							routeLine.remove();
							routeLine = null;
						}

						segmentPoints.clear();
						needNewSegment = true;
					} else {
						this.pathPoints.remove(pathCount - 1);
						segmentPoints.clear();
						needNewSegment = true;
					}
				}
			}
		}
	}

	/**
	 * Grades the signal from the latest GnssStatus: satellites with C/N0 above 18 dB-Hz count as
	 * usable, and their count and average set the level. Example: 9 usable at an average of 30
	 * gives 4; 5 usable at 24 gives 1, because level 2 needs more than 5. With none usable the
	 * average is NaN, but every level needs more than 3 satellites, so it stays 0.
	 */
	final void updateGpsLevel() {
		GnssStatus status = gpsStatusListener.status; // 取当前状态
		int maxSatellites =  status.getSatelliteCount(); // 最大卫星数量
		// 已搜索到的卫星
		int availableCount = 0; // 可用卫星数量
		float snrSum = 0; // 可用卫星信噪比之和
		for (int i = 0; i < maxSatellites; i++) {
			float snr = status.getCn0DbHz(i);
			if (snr > 18) {
				snrSum += snr;
				++availableCount;
			}
		}
		float snrAvg = snrSum / availableCount; // 平均信噪比
		// GPS信号等级
		gpsLevel = 0;
		if (availableCount > 8 && snrAvg > 28) {
			gpsLevel = 4;
		} else if (availableCount > 6 && snrAvg > 25) {
			gpsLevel = 3;
		} else if (availableCount > 5 && snrAvg > 22) {
			gpsLevel = 2;
		} else if (availableCount > 3 && snrAvg > 20) {
			gpsLevel = 1;
		}
	}

	/**
	 * Id 1 builds and returns a dialog that can't be cancelled, without showing it. Id 2 builds
	 * the end-of-sport dialog, stores it in stopDialog, shows it and returns null. Any other id
	 * returns null. The text comes from the message entry of args.
	 */
	public Dialog createDialog(int id, Bundle args, int colorindex) {
		String tips = args.getString("message");
		switch (id) {
		case 1: {

			Dialog dialog = new Dialog(this, R.style.CustomDialog1);
			View view = this.getLayoutInflater().inflate(R.layout.task_dialog2,
					null);
			TextView messageView = (TextView) view
					.findViewById(R.id.message_text);
			messageView.setText(tips);
			view.setMinimumWidth((int) (SportsApp.ScreenWidth * 0.8));
			dialog.setContentView(view);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnKeyListener(new KeyDismissListener(this));
			return dialog;
		}
		case 2: {
			stopDialog = new Dialog(this, R.style.CustomDialog1);
			stopDialog.setCanceledOnTouchOutside(false);
			View view = this.getLayoutInflater().inflate(
					R.layout.task_dialog3, null);
			TextView messageView = (TextView) view
					.findViewById(R.id.message_text);
			messageView.setText(tips);
			View finishBtn=view.findViewById(R.id.finish_btn);
			// The finish, delete and continue buttons each get their own listener holding this
			// activity, and key presses go through BackKeyListener.
			finishBtn.setOnClickListener(new FinishSportClickListener(this));
			View discardBtn=view.findViewById(R.id.delete_btn);
			discardBtn.setOnClickListener(new DiscardSportClickListener(this));
			View continueBtn=view.findViewById(R.id.continue_btn);
			continueBtn.setOnClickListener(new ResumeSportClickListener(this));
			stopDialog.setOnKeyListener(new BackKeyListener(this));
			view.setMinimumWidth((int) (SportsApp.ScreenWidth * 0.8));
			stopDialog.setCancelable(true);
			stopDialog.setContentView(view);
			stopDialog.show();
			break;
		}
		default:
			return null;
		}
		return null;

	}

	/**
	 * Starts UploadMediaFileThread; onActivityResult calls this after the photo at photoPath has
	 * been compressed.
	 */
	public void syncSportRecord() {
		Thread instance = new UploadMediaFileThread(this);
		instance.start();
	}

	/**
	 * Launches capture for media type 1 (photo), 2 (voice through UploadActivity) or 3 (video).
	 * External storage must be mounted; otherwise only a toast appears. Results come back to
	 * onActivityResult under the matching request code.
	 */
	public void startMediaCapture(int mediaType) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			if (mediaType == 1) { // 上传图片
				// 指定调用相机拍照后照片的储存路径
				try {
					File picDir = new File(Environment
							.getExternalStorageDirectory() + "/myimage/");
					if (!picDir.exists()) {
						picDir.mkdirs();
					}
					// The file is named with the current millisecond time under myimage on
					// external storage; photoPath keeps it so onActivityResult can compress that
					// same file.
					File pic = new File(picDir, String.valueOf(System
							.currentTimeMillis()) + ".jpg");
					photoPath = pic.getPath();
					Uri imageUri = Uri.fromFile(pic);

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra("orientation", 0);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
					startActivityForResult(intent, REQUEST_PHOTO);

				} catch (ActivityNotFoundException e) {
					Toast toast = Toast.makeText(this, getResources()
							.getString(R.string.no_camera),
							Toast.LENGTH_LONG);
					toast.show();
				}
			} else if (mediaType == 2) { // 上传语音
				// Voice attaches the last known position as point text. The type it passes on is
				// the mediaType field, which the click handlers set to the same value before
				// calling.
				uploadLatLng = lastLatLng;
				String pointStr = CoordinateUtil.toPointString(uploadLatLng);
				Log.i("pointStr", pointStr);
				Intent uploadIntent = new Intent(activity, UploadActivity.class);

				uploadIntent.putExtra("pointStr", pointStr);
				uploadIntent
						.putExtra("mediaTypeID", this.mediaType);

				startActivityForResult(uploadIntent,
						SportingMapActivity.REQUEST_UPLOAD);
			} else if (mediaType == 3) { // 上传视频

				Intent intent = new Intent(
						MediaStore.ACTION_VIDEO_CAPTURE);
				intent.putExtra("autofocus", true);
				// Quality 0 asks the camera for low quality, and the duration limit caps a
				// recording at 30 seconds.
				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
				intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);
				startActivityForResult(intent, REQUEST_VIDEO);
			}
		} else {
			Toast.makeText(activity, getString(R.string.no_sdcard),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Acts only when the GPS provider is already enabled. If the secure allowed-providers string
	 * lacks gps, it broadcasts to the settings widget provider; when GPS is disabled it only logs.
	 */
	public void toggleGps(Context context, Boolean clickable) {
		if (isGpsEnabled(context)) {
			if (!Settings.Secure.getString(
					activity.getContentResolver(),
					Settings.Secure.LOCATION_PROVIDERS_ALLOWED)
					.contains(LocationManager.GPS_PROVIDER)) {

				Intent intent = new Intent();

				intent.setClassName("com.android.settings",
						"com.android.settings.widget.SettingsAppWidgetProvider");

				intent.addCategory("android.intent.category.ALTERNATIVE");

				intent.setData(Uri.parse("3"));

				activity.sendBroadcast(intent);
			}

			Log.i("toggleGPS", "GPS已开启!");

		} else {

			Log.i("toggleGPS", "GPS未开启!");

		}

	}

	/**
	 * Clears any pending heartbeat; it is called on pause, stop, back, onPause, onDestroy and
	 * touch-down or move.
	 */
	public void stopHeartbeat() {
		if (heartbeatHandler != null) {
			heartbeatHandler.removeMessages(2);
		}
	}

	/**
	 * Posts the next heartbeat only while running, not paused, and without the lock screen open.
	 */
	public void scheduleHeartbeat() {
		if (recording && !paused && heartbeatHandler != null && !lockOpened) {
			heartbeatHandler.sendEmptyMessageDelayed(2, 10000L);
		}
	}

	/**
	 * Results returning from the lock screen are only logged. Every other result needs mounted
	 * external storage: photos are compressed and synced, videos are measured and uploaded, and
	 * UploadActivity results go to uiHandler as message 10008 carrying the isFinish flag.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_LOCK_SCREEN && resultCode == RESULT_OK) {
			Log.v("SportingMapActivity",
					"onActivityResult back from lockscreen activity");
		} else {

			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				Log.i("SportingMapActivity", "sd card unmount");
				Toast.makeText(activity, getString(R.string.no_sdcard),
						Toast.LENGTH_SHORT).show();
			} else {
				Log.i("onActivityResult", "返回结果！");
				if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK) {

					if (processDialog != null && !processDialog.isShowing()) {
						processDialog.show();
					}
					photoPath = NetworkUtils.compressImage(photoPath);

					syncSportRecord();

				} else if (requestCode == REQUEST_VIDEO
						&& resultCode == RESULT_OK && data != null) {
					Log.i("getData", data.toString());
					Uri uri = data.getData();
					// The returned video URI is resolved through the content resolver to a file
					// path and display name. MediaPlayer is used only to read the duration and
					// size, and is released in finally.
					Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
					if (cursor.moveToFirst()) {
						String picturePath = cursor.getString(cursor
								.getColumnIndex("_data"));
						videoName = cursor.getString(cursor
								.getColumnIndex("_display_name"));
						videoPath = picturePath;

						MediaPlayer player = new MediaPlayer();
						try {
							player.setDataSource(picturePath);
							player.prepare();
							int duration = player.getDuration();
							Log.i("getDuration",
									String.valueOf(player.getDuration())
											+ "---" + duration);
							// Duration is in milliseconds. Under 1000 ms the video is rejected
							// with a toast (850 ms becomes 0 s); otherwise the full millisecond
							// value is stored in videoDuration.
							int duration2 = duration / 1000;
							if (duration2 < 1) {
								videoDuration = 0;
								Toast.makeText(activity,
										getString(R.string.video_length_too_little),
										Toast.LENGTH_SHORT).show();
							} else {
								if (processDialog != null
										&& !processDialog.isShowing()) {
									processDialog.show();
								}
								videoWidth = player.getVideoWidth();
								videoHeight = player.getVideoHeight();
								videoDuration = duration;
								uploadVideo();
							}
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						} finally {
							if (player != null) {
								player.release();
							}
						}

						Log.i("SportingMapActivity", "Video saved to:\n"
								+ picturePath + ",时长：" + videoDuration);
					}
					cursor.close();
				} else if (requestCode == REQUEST_UPLOAD && resultCode == RESULT_OK && data != null) {
					Log.i("getData", data.toString());
					Boolean isfinish = data.getExtras().getBoolean("isFinish");
					Log.i("isfinish", "-------->" + isfinish);
					Message msg3 = Message.obtain();
					msg3.what = 10008;
					msg3.obj = isfinish;
					uiHandler.sendMessage(msg3);
				} else {
					// Result code 3 from UploadActivity is forwarded the same way as RESULT_OK,
					// and the log line below still runs for it.
					if (requestCode == REQUEST_UPLOAD && resultCode == 3) {
						Boolean isfinish = data.getExtras().getBoolean("isFinish");
						Log.i("isfinish", "-------->" + isfinish);
						Message msg3 = Message.obtain();
						msg3.what = 10008;
						msg3.obj = isfinish;
						uiHandler.sendMessage(msg3);
					}
					Log.i("SportingMapActivity", "onActivityResult参数出错！requestCode, resultCode, data"
									+ requestCode
									+ resultCode
									+ data);
				}
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * Photo, voice and video share one gate: logged in, sport started (isStartY), network on, at
	 * least two route points and elapsed time above zero. The chosen type is saved as mediaTypeID.
	 * Without a remote task id, createRemoteTask starts and capture begins without waiting for it.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.voiceBtn: // 声音
			if (app.LoginOption) {
				if (app.isStartY) {
					if (app.isOpenNetwork()) {
						if (pathPoints.size() < 2) {
							Toast.makeText(activity, getString(R.string.upload_two_points), Toast.LENGTH_SHORT).show();
							return;
						}
						if (elapsedSeconds > 0) {
							mediaType = 2;
							mediaPending = true;
							stateEditor.putInt("mediaTypeID",mediaType);
							stateEditor.commit();

							if (remoteTaskId > 0) {
								startMediaCapture(mediaType);
							} else {
								createRemoteTask();
								startMediaCapture(mediaType);
							}
						}
					} else {
						Toast.makeText(activity,
								getString(R.string.no_network_upload),
								Toast.LENGTH_SHORT).show();
					}
					Log.i("voiceBtn", "taskID =" + remoteTaskId
							+ ",mediaTypeID =" + mediaType);
				} else {
					Toast.makeText(activity,
							getString(R.string.cannot_click),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				app.TyrLoginAction(this,
						getString(R.string.need_login_to_upload),
						getString(R.string.has_account_login));
			}
			break;

		case R.id.videoBtn: // 视频
			if (app.LoginOption) {
				if (app.isStartY) {
					if (app.isOpenNetwork()) {
						if (pathPoints.size() < 2) {
							Toast.makeText(activity, getString(R.string.upload_two_points), Toast.LENGTH_SHORT).show();
							return;
						}
						if (elapsedSeconds > 0) {
							mediaType = 3;
							mediaPending = true;
							stateEditor.putInt("mediaTypeID",mediaType); 
							stateEditor.commit();

							if (remoteTaskId > 0) {
								startMediaCapture(mediaType);
							} else {
								createRemoteTask();
								startMediaCapture(mediaType);
							}
						}
					} else {
						Toast.makeText(activity,
								getString(R.string.no_network_upload),
								Toast.LENGTH_SHORT).show();
					}
					Log.i("videoBtn", "taskID =" + remoteTaskId
							+ ",mediaTypeID =" + mediaType);
				} else {
					Toast.makeText(activity,
							getString(R.string.cannot_click),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				app.TyrLoginAction(this,
						getString(R.string.need_login_to_upload),
						getString(R.string.has_account_login));
			}
			break;

		case R.id.cameraBtn: // 照片
			if (app.LoginOption) {
				if (app.isStartY) {
					if (app.isOpenNetwork()) {
						if (pathPoints.size() < 2) {
							Toast.makeText(activity, getString(R.string.upload_two_points), Toast.LENGTH_SHORT).show();
							return;
						}
						if (elapsedSeconds > 0) {
							mediaType = 1;
							mediaPending = true;
							stateEditor.putInt("mediaTypeID",mediaType);
							stateEditor.commit();
							if (remoteTaskId > 0) {
								startMediaCapture(mediaType);
							} else {
								createRemoteTask();
								startMediaCapture(mediaType);
							}
						}
					} else {
						Toast.makeText(activity,
								getString(R.string.no_network_upload),
								Toast.LENGTH_SHORT).show();
					}
					Log.i("cameraBtn", "taskID =" + remoteTaskId
							+ ",mediaTypeID =" + mediaType);
				} else {
					Toast.makeText(activity,
							getString(R.string.cannot_click),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				app.TyrLoginAction(this,
						getString(R.string.need_login_to_upload),
						getString(R.string.has_account_login));
			}
			break;

		case R.id.sport_more:
			// Toggles the sub-menu panel and swaps the arrow icon; menuHidden tracks which state
			// is shown.
			if (menuHidden) {
				menuPanel.setVisibility(View.VISIBLE);
				menuToggle.setBackgroundResource(R.drawable.upup);
				menuHidden = false;
			} else {
				menuPanel.setVisibility(View.GONE);
				menuToggle.setBackgroundResource(R.drawable.down);
				menuHidden = true;
			}
			break;

		// Pause toggles on the paused flag and is refused while finishing; userPaused records that
		// the pause came from the user.
		case R.id.sport_pause: // 暂停
			if (finishing) {
				Toast.makeText(activity, getString(R.string.is_finishing),
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (paused) {

				voicePlayer = new PlaylistPlayer(getApplicationContext(),
						"female", "continue", null);
				voicePlayer.play();
				resumeSport();
				userPaused = false;

			} else {

				voicePlayer = new PlaylistPlayer(getApplicationContext(),
						"female", "pause", null);
				voicePlayer.play();
				pauseSport();
				userPaused = true;

			}
			break;
		// Stop works only while sportActive; after a stop or before a start it only shows a toast.
		case R.id.sport_stop: // 停止
			if (sportActive) {
				stopSport();
			} else {// 停止过了或未开始
				Toast.makeText(activity, getString(R.string.cannot_click),
						Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.sport_start: // 开始

			// Start needs a drawn position and a gpsLevel above 0. With a countdown, a
			// LoseGpsRunnable thread starts and beginSport is not called here; either way
			// startAllowed is cleared, so later taps are ignored. On refusal, gpsLevel above 0
			// means the position is still missing, so no_signal is shown; otherwise the
			// is_finishing text appears.
			if (startAllowed) {

				if (currentLatLng != null && gpsLevel > 0) {
					if (countdownSeconds > 0) {
						countdownRemain = countdownSeconds;
						new Thread(new LoseGpsRunnable(this)).start();
					} else {
						beginSport();
					}
					startAllowed = false;
				} else {
					if (gpsLevel > 0) {
						Toast.makeText(activity, getString(R.string.no_signal),
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(activity,
								getString(R.string.is_finishing),
								Toast.LENGTH_SHORT).show();
					}

				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Set-up order matters: window features come before setContentView, then the map and location
	 * clients, dialogs, views and sport state. userPrefs is read only after initSportState has set
	 * userId, because its file name includes it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		useActionBar = CompatUtils.usesActionBar();
		// requestFeature must come before setContentView, or the platform throws.
		if (!useActionBar) {
			getWindow().setUiOptions(0);
			getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		}

		setContentView(R.layout.sporting_map2);

		activity = this;
		app = (SportsApp) getApplication();
		app.isStartY = false;
		app.addActivity(this);

		PushAgent.getInstance(this).onAppStart();

		mapView = (MapView) activity.findViewById(R.id.map);

		// The map handle and its listeners are set up once. The child loop hides the SDK's
		// ZoomControls view, while pinch zoom stays enabled.
		if (baiduMap == null) {
			baiduMap = mapView.getMap();
			// 隐藏缩放控件
			for (int i = 0; i < mapView.getChildCount(); i++) {
				View v = mapView.getChildAt(i);
				if (v instanceof ZoomControls) {
					v.setVisibility(View.GONE);
					break;
				}
			}

			uiSettings = baiduMap.getUiSettings();
			uiSettings.setZoomGesturesEnabled(true);
			uiSettings.setCompassEnabled(false);

			baiduMap.setMyLocationEnabled(true);

			baiduMap.setOnMapLoadedCallback(new MapLoadedCallback(this));

			baiduMap.setOnMarkerClickListener(new MarkerClickListener3(this));

			baiduMap.setOnMapStatusChangeListener(new MapStatusListener(this));
		}

		uploadCallback = new UploadResultHandler2(this);

		locationClient = new LocationClient(activity);

		LocationClientOption locationOption = new LocationClientOption();// 定位配置
		locationOption.setOpenGps(true); // 打开gps
		locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
		// Baidu delivers fixes every 5000 ms in high-accuracy mode, in bd09ll coordinates, the
		// frame used for path points and map overlays.
		locationOption.setScanSpan(5000);
		locationOption.setCoorType("bd09ll"); // 返回百度经纬度坐标
		locationClient.registerLocationListener(baiduLocationListener); // 注册定位监听接口
		locationClient.setLocOption(locationOption);
		locationClient.start();
		initLocationListener();

		routeOptions = new PolylineOptions().width(12).color(
				Color.argb(255, 242, 109, 27));

		startMarkerOptions = new MarkerOptions()
				.icon(BitmapDescriptorFactory
						.fromBitmap(BitmapFactory.decodeResource(getResources(),
								R.drawable.map_start)));
		endMarkerOptions = new MarkerOptions()
				.icon(BitmapDescriptorFactory
						.fromBitmap(BitmapFactory.decodeResource(getResources(),
								R.drawable.zhongdian)));

		final Bundle args = new Bundle();
		args.putString("message",
				getResources().getString(R.string.gps_notice));
		// startTipDialog is shown at once. processDialog is built the same way but shown only when
		// media processing starts in onActivityResult.
		startTipDialog = createDialog(1, args, 0);
		startTipDialog.show();
		final Bundle args2 = new Bundle();
		args2.putString("message",
				getResources().getString(R.string.processing));
		processDialog = createDialog(1, args2, 0);

		initViews();
		initSportState();

		if (useActionBar) {
			getActionBar().setDisplayShowHomeEnabled(false);
			getActionBar().setDisplayShowTitleEnabled(false);

			ActionBar actionBar = getActionBar();
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

			actionBar.addTab(actionBar.newTab().setIcon(R.drawable.stop)
					.setTabListener(this));
			actionBar.addTab(actionBar.newTab().setIcon(R.drawable.start)
					.setTabListener(this));

			CompatUtils.setHomeEnabled(actionBar, true);
			CompatUtils.setTabsEnabled(actionBar, true);
			CompatUtils.setTitleEnabled(actionBar, true);
		}

		userPrefs = getSharedPreferences("sports" + userId, 0);

		// Every creation writes lockisopen as false to the preferences, matching the in-memory
		// lockOpened.
		lockScreenEnabled = userPrefs.getBoolean("lockScreen", false);
		lockOpened = false;
		SharedPreferences.Editor lockShared = userPrefs.edit();
		lockShared.putBoolean("lockisopen", lockOpened); // 默认锁是关闭的
		lockShared.commit();

		// The alarm receiver registered here is unregistered in onDestroy; stepCounter is the
		// shared AlarmScheduler that start, pause and stop drive.
		stepCounter = AlarmScheduler.getInstance(getApplicationContext());
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.valroto.diandianrunning.pedometer.TimerReceiver.alarmclock");
		registerReceiver(alarmReceiver, filter);

		// The wake lock is created here but not acquired until a sport is running; its tag is the
		// class's canonical name.
		wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
				.newWakeLock(
						PowerManager.SCREEN_DIM_WAKE_LOCK,
						this.getClass().getCanonicalName());

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	/**
	 * Removes the Baidu and platform location listeners before pathPoints and segmentPoints are
	 * set to null. It then stops the timer, alarm, map, location client, database, step service
	 * and pending handler messages.
	 */
	@Override
	public void onDestroy() {
		if (baiduLocationListener != null && locationClient != null) {
			locationClient.unRegisterLocationListener(baiduLocationListener);
			Log.i("unregisterLocation", "注销定位监听！");
		}
		if (locationManager != null) {
			locationManager.removeUpdates(gpsListener);
			locationManager.unregisterGnssStatusCallback(gpsStatusListener);
		}

		if (recordTimer != null) {
			recordTimer.cancel();
		}
		if (stepCounter != null) {
			stepCounter.cancelAlarm();
		}

		if (baiduMap != null) {
			baiduMap.clear();
			baiduMap = null;
		}

		if (mapView != null) {
			mapView.onDestroy();
			mapView = null;
		}

		if (locationClient != null) {
			locationClient.stop();
		}

		if (pathPoints != null) {
			pathPoints.clear();
			pathPoints = null;
		}
		if (segmentPoints != null) {
			segmentPoints.clear();
			segmentPoints = null;
		}

		if (taskParams != null) {
			taskParams.clear();
			taskParams = null;
		}

		if (sportDb != null) {
			sportDb.close();
		}

		if (serviceStarted) {
			stopStepService();
			serviceStarted = false;
			Log.i("stopService", "关闭服务！");
		}
		// Released only when the lock-screen option is off, matching how it was acquired.
		if (!lockScreenEnabled && wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
		stopHeartbeat();
		// Clears messages 1 to 4 from countdownHandler so no countdown step runs against a
		// destroyed activity.
		if (countdownHandler != null) {
			countdownHandler.removeMessages(1);
			countdownHandler.removeMessages(2);
			countdownHandler.removeMessages(3);
			countdownHandler.removeMessages(4);
		}
		unregisterReceiver(alarmReceiver);
		vibrator.cancel();
		app = null;

		super.onDestroy();
	}

	/**
	 * Back is always consumed. With the lock screen open it does nothing. During a sport it
	 * repeats stopSport's steps except the wake-lock release and shows the end dialog. Otherwise
	 * it finishes the activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (!lockOpened) {
				if (sportActive) {
					Log.v("SportingMapActivity", "KEYCODE_BACK onKeyDown");
					sportActive = false;
					recording = false;
					Bundle bundle = new Bundle();
					bundle.putString("title", getString(R.string.note));
					bundle.putString("message", getString(R.string.end_info));
					createDialog(2, bundle, 0);
					stopHeartbeat();
					if (stepCounter != null) {
						stepCounter.cancelAlarm();
					}
				} else {
					finish();
				}
			}
			return true;

		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * inBackground stops fixes from updating the text and redrawing while the screen is hidden.
	 * The offline map is destroyed here and recreated in onResume, and an open processDialog is
	 * dismissed.
	 */
	@Override
	public void onPause() {
		inBackground = true;
		if (offlineMap != null) {
			offlineMap.destroy();
			offlineMap = null;
		}

		if (mapView != null) {
			mapView.onPause();
		}

		if (!lockScreenEnabled && wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}

		stopHeartbeat();

		if (processDialog != null && processDialog.isShowing()) {
			processDialog.dismiss();
		}

		super.onPause();

		Log.i("onPause", "onPause！");

		StatisticsAgent.endPage("SportingMapActivity");
		StatisticsAgent.sessionPause(activity);
	}

	/**
	 * Takes the wake lock again and forces one redraw only while running; message 1 is removed
	 * before being posted so at most one copy is queued. The heartbeat is rescheduled after
	 * super.onResume.
	 */
	@Override
	public void onResume() {
		inBackground = false;

		if (recording && !paused) {
			if (!lockScreenEnabled && wakeLock != null && !wakeLock.isHeld()) {

				wakeLock.acquire();
			}
		}

		if (mapView != null) {
			mapView.onResume();
		}

		offlineMap = new MKOfflineMap();
		offlineMap.init(new OfflineMapListener2(this));

		if (recording && !paused) {
			locationHandler.removeMessages(1);
			locationHandler.sendEmptyMessage(1);
		}

		super.onResume();
		scheduleHeartbeat();

		StatisticsAgent.beginPage("SportingMapActivity");
		StatisticsAgent.sessionResume(activity);
		Log.i("SportingMapActivity", "onResume()");
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Cancels the looping vibration started in beginSport.
	 */
	@Override
	protected void onStop() {
		vibrator.cancel();
		super.onStop();
	}


	/**
	 * Position 0 is the stop tab. Reselecting it stops only after a start (tabState not 1) and
	 * while sportActive.
	 */
	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
		if (tab.getPosition() == 0) {
			if (tabState != 1) {
				if (sportActive) {
					stopSport();
				} else {
					Toast.makeText(activity, getString(R.string.cannot_click),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Position 1 acts as start, pause or resume depending on tabState: 1 tries to start and moves
	 * to 2, 2 pauses and moves to 3, and 3 resumes and moves back to 2. Selecting position 0 does
	 * nothing, so rebuilding the tabs never stops a sport.
	 */
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		Log.i("", "trace arg0 getpostion2" + tab.getPosition() + "--"
				+ tabState);
		if (tab.getPosition() == 0) {

		} else if (tab.getPosition() == 1 && tabState == 2) {

			if (finishing) {
				Toast.makeText(activity, getString(R.string.is_finishing),
						Toast.LENGTH_SHORT).show();
			} else {
				tabState = 3;
				if (!paused) {

					voicePlayer = new PlaylistPlayer(getApplicationContext(),
							"female", "pause", null);
					voicePlayer.play();
					pauseSport();
					userPaused = true;

				}
			}

		} else if (tab.getPosition() == 1 && tabState == 1) {
			Log.i("", "trace access 刚进来");
			if (startAllowed) {
				if (currentLatLng != null && gpsLevel > 0) {
					if (countdownSeconds > 0) {
						countdownRemain = countdownSeconds;
						// With a countdown, DelayedRefreshRunnable runs on a new thread instead of
						// beginSport, yet tabState moves to 2 at once.
						new Thread(new DelayedRefreshRunnable(this)).start();
					} else {
						beginSport();
					}
					tabState = 2;
					startAllowed = false;
				} else {
					// A refused start rebuilds the tabs so the start tab can be selected again;
					// selecting a tab that is already selected would go to onTabReselected
					// instead.
					getActionBar().removeAllTabs();
					ActionBar actionBar = getActionBar();
					actionBar.addTab(actionBar.newTab().setIcon(R.drawable.stop)
							.setTabListener(this));
					actionBar.addTab(actionBar.newTab()
							.setIcon(R.drawable.start).setTabListener(this));

					if (gpsLevel > 0) {
						Toast.makeText(activity,
								getString(R.string.no_signal),
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(activity,
								getString(R.string.is_finishing),
								Toast.LENGTH_SHORT).show();
					}
				}
			}

		} else if (tab.getPosition() == 1 && tabState == 3) {
			if (finishing) {
				Toast.makeText(activity, getString(R.string.is_finishing),
						Toast.LENGTH_SHORT).show();
			} else {
				tabState = 2;
				if (paused) {
					Log.i("", "trace access 暂停3");

					voicePlayer = new PlaylistPlayer(getApplicationContext(),
							"female", "continue", null);
					voicePlayer.play();
					resumeSport();
					userPaused = false;

				}
			}
		}
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction) {

	}

	/**
	 * A touch down or move cancels the pending heartbeat, and lifting or cancelling posts it again
	 * 10 s later. The heartbeat therefore fires only after 10 s with no touches reaching the
	 * activity.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			stopHeartbeat();
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			stopHeartbeat();
			break;
		}
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP: {
			scheduleHeartbeat();
			break;
		}

		}
		return super.onTouchEvent(event);
	}
}
