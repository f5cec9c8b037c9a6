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
import android.util.Log;
import android.view.KeyEvent;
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

import cn.ingenic.indroidsync.SportsApp;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.valroto.diandianrunning.CompatUtils;
import com.valroto.diandianrunning.NetworkUtils;
import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.UploadActivity;
import com.valroto.diandianrunning.api.DataFetchThread;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.lockscreen.SliderRelativeLayout;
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
import com.valroto.diandianrunning.util.GaodeCoordinateUtil;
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
 * Live tracking screen for one sport session on the AMap map, the twin of SportingMapActivity.
 * Fixes come from Android's LocationManager. It gathers them into a track, shows distance, speed,
 * pace and calories, handles start, pause and stop plus media capture, and saves the record.
 */
public class SportingMapActivityGaode extends Activity implements ActionBar.TabListener,
		View.OnClickListener {
	public static int REQUEST_PHOTO = 1;
	public static int REQUEST_VIDEO = 2;
	public static int REQUEST_UPLOAD = 3;
	public static int UNLOCK_MSG = 1;

	TextView timeText;

	private RelativeLayout bottomBar;
	private ImageButton sportTypeButton;
	private ImageButton photoButton;
	private ImageButton videoButton;
	private ImageButton voiceButton;
	private Button startButton;
	private Button pauseButton;
	private Button stopButton;
	Timer tickTimer;
	private TimerTask tickTask;
	private RelativeLayout menuPanel;
	private ImageButton menuToggle;
	private TextView distanceView;
	private TextView caloriesView;
	private TextView speedView;
	private TextView paceView;

	ImageView gpsIcon;
	/**
	 * The start time as text; it keys the local database row.
	 */
	String sportKey;
	long startTimeMillis;
	private long sportStartMillis;

	int taskId;

	private MarkerOptions startMarkerOptions;
	private MarkerOptions endMarkerOptions;

	private SharedPreferences stateSharedPrefs;
	int sportMode;

	SportsApp app;
	Context context;

	Dialog pauseDialog;
	SharedPreferences prefs;
	RelativeLayout lockView;

	Map taskState;
	PowerManager.WakeLock wakeLock;
	private Polyline routeLine;
	private boolean useActionBar;

	Vibrator vibrator;
	int userId;
	int sportType;
	/**
	 * Seconds per km, from the speed of the last fix.
	 */
	double pace;
	double distanceKm;
	double speed;
	int calories;
	int stepNum;
	String mediaName;
	String mediaNote;
	SharedPreferences.Editor taskEditor;

	SportDatabase sportDb;
	LinearLayout countdownLayer;
	ImageView countdownImage;
	Animation countdownAnimation;
	AlarmScheduler pedometer;

	/**
	 * Coins earned by the distance; sent with the coin request after the upload.
	 */
	int coins;
	/**
	 * The upload result that follows the coin request to uiHandler: what and obj.
	 */
	int resultStatus;
	ResponseData lastResponse;

	PlaylistPlayer playlistPlayer;
	int randomCoinsAmount;
	public int mediaType;
	private MapView mapView = null;
	AMap aMap;
	private UiSettings uiSettings;
	private final String stepServiceAction = "com.valroto.diandianrunning.pedometer.STEPSERVICE";
	/**
	 * The last point drawn; null until a fix has been shown, which blocks starting.
	 */
	LatLng sportRecord = null;
	LatLng lastLatLng = null;
	/**
	 * Where the media being captured was taken; points takes it over when the upload starts.
	 */
	LatLng rawPoints = null;
	LatLng points = null;
	public double latitude = 0; // 纬度
	public double longitude = 0; // 经度
	/**
	 * The whole track across pauses, with an INVALID_VALUE pair between segments. This is the
	 * list that gets saved and uploaded.
	 */
	List<LatLng> pathPoints = new ArrayList<LatLng>();
	/**
	 * Points of the current segment only; used for the live polyline and cleared on pause.
	 */
	private List<LatLng> segmentPoints = new ArrayList<LatLng>();
	/**
	 * Set when a fix was skipped as a jump, so the next accepted fix inserts it too.
	 */
	private boolean segmentBreak = false;

	/**
	 * true while the sport is paused or ended.
	 */
	boolean stopped = false;
	private boolean serviceStarted = false; // 计步服务是否已启动
	private boolean menuHidden = false;
	int uploadState = 0;

	private double previousSpeed = 0; // 上两次的速度
	private double lastSpeed = 0; // 上一次的速度
	private int slowCount = 0; // 慢速出现的次数
	boolean invalidRecord = false;

	Dialog loadingDialog = null;
	Dialog progressDialog = null;

	int mediaOffsetX = 0;
	int mediaOffsetY = 0;
	int mediaDuration = 0;

	public int remoteTaskId = 0;
	boolean isMedia = false;
	int backFlag = 0;
	boolean uploadFailed = false;

	Marker startMarker = null;
	private Marker endMarker = null;

	/**
	 * true only while a started sport is not paused.
	 */
	Boolean recording = false;
	/**
	 * 1 before the start, 2 while running, 3 while paused. Drives the action bar tab handling.
	 */
	private int tabState = 1;
	LocationManager locationManager = null;// 声明定位管理器
	private GaodeLocationUpdateListener locationListener = null;// 声明定位监听器
	/**
	 * SportClock time of the start, logged with the finish.
	 */
	long gpsListener = 0;
	SliderRelativeLayout lockScreen = null;
	/**
	 * True until the first database insert; after that, saves become updates.
	 */
	private Boolean firstSave = true;
	Boolean confirmed = false;

	private int countdownSeconds = 0;
	int countdownIndex = 0;
	private Boolean countdownRemind = true;

	int[] countdownImages = new int[] { R.drawable.good_run, R.drawable.driving,
			R.drawable.judo, R.drawable.luge, R.drawable.cube,
			R.drawable.ski_climbing, R.drawable.downhill_skiing,
			R.drawable.skating, R.drawable.ice_hockey, R.drawable.skiing,
			R.drawable.awesome_run };

	/**
	 * true while the screen is in the background; speed and track are not redrawn then.
	 */
	boolean paused = false;
	/**
	 * true from the start until a stop dialog is opened.
	 */
	boolean resumed = false;

	private boolean startAllowed = true;

	Map coinsParams = new HashMap();

	int elapsedSeconds = 0;
	int baseSeconds = 0; // 记录暂停前的累计秒数，用于重开后续加计时

	Boolean screenOn = false;

	Boolean lockOpen = false;// 锁屏标记
	final Handler timerHandler = new GaodeTimerHandler(this);

	Handler uiHandler = new SportUploadHandler(this);

	private Handler uploadCallback = new ResultToastHandler(this);

	/**
	 * In metres; distanceKm is derived from it.
	 */
	private double totalDistance = 0;
	/**
	 * Next whole kilometre that triggers a coin draw; advances by 5.
	 */
	private int nextCoinKm = 5;
	/**
	 * Next whole kilometre to announce; advances by 1.
	 */
	private double nextMileKm = 1;

	String mediaFilePath = "";
	Handler lockHandler = new UnlockHandler(this);
	Handler countdownHandler = new CountdownHandler(this);

	BroadcastReceiver alarmReceiver = new AlarmClockReceiver(this);

	/**
	 * Set by undoLastSegment and cleared by the first fix after the pause.
	 */
	private boolean needNewSegment = false;

	GaodeGpsStatusListener gpsStatusListener = new GaodeGpsStatusListener(this);
	int gpsSignalLevel = 0;

	/**
	 * Writes the current totals to the local database. pathPoints is stored with its pause
	 * separators.
	 */
	int saveProgress(boolean sportFlag) {
		String pathString = null;
		if (pathPoints != null) {
			pathString = GaodeCoordinateUtil.toPointString(pathPoints);
		}

		Date sportDate = new Date(sportStartMillis);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String sportDate2 = simpleDateFormat.format(sportDate);
		sportDb = SportDatabase.getInstance(context.getApplicationContext());
		ContentValues values = new ContentValues();
		values.put("uid", userId);
		values.put("taskId", taskId);
		values.put("sport_type", sportType);
		values.put("sport_swim_type", sportMode);
		values.put("sport_start_time", sportKey);
		values.put("sport_time", elapsedSeconds);
		values.put("sport_step", stepNum);
		values.put("sport_distance", distanceKm);
		values.put("sport_calories", calories);
		values.put("sport_speed", elapsedSeconds > 0 ? (distanceKm * 3600.0) / elapsedSeconds : 0);
		values.put("sport_heart_rate", pace);
		values.put("sport_isupload", uploadState);
		values.put("sport_date", sportDate2);
		values.put("sport_taskid", remoteTaskId);
		values.put("sport_lat_lng", pathString);
		values.put("sport_map_type", app.mCurMapType);

		// Only the first save inserts; later saves update the row matched by userId and sportKey.
		if (firstSave) {
			int newid = sportDb.insert(values, sportFlag);
			firstSave = false;
			return newid;
		} else {
			return sportDb.update(values, userId, sportKey, confirmed);
		}
	}

	/**
	 * Takes one fix: shows its speed and pace, then, before the start, shows where the user is,
	 * and while recording adds it to the track.
	 */
	final void handleLocation(Location location) {
		// Any fix closes the start tip.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (!paused) // 在后台时不刷新显示
		{
			if (location != null) {
				speed = location.getSpeed() * 3.6f;// 米/秒 换算成 千米/小时
				if (speed != 0) {
					pace = 3600.0 / speed; // 每公里需要的秒数
				} else {
					pace = 0;
				}
			} else {
				speed = 0;
				pace = 0;
			}
			previousSpeed = lastSpeed;
			lastSpeed = speed;

			// 统计连续慢速的次数，超过5次视为速度过慢
			if (SportUtils.isSpeedOk(sportType, lastSpeed, elapsedSeconds)) {
				slowCount = 0;
			} else if (SportUtils.isSpeedOk(sportType, previousSpeed, elapsedSeconds)) {
				slowCount = 1;
			} else {
				slowCount++;
			}
			if (slowCount > 5) {
				invalidRecord = true;
			}

			speedView.setText(SportUtils.formatDecimal(speed));
			// Whole minutes and seconds, e.g. 333 s becomes 5'33". onLocationResult splits this
			// text at ' and ".
			paceView.setText(((int) (pace / 60)) + "'" + ((int) (pace % 60)) + "\"");
		}
		if (location == null) {
			return;
		}
		lastLatLng = new LatLng(location.getLatitude(), location.getLongitude());
		if (!app.isStartY) {
			sportRecord = lastLatLng;
			moveCamera(sportRecord);
			if (startMarker == null) {
				startMarker = aMap.addMarker(startMarkerOptions.position(sportRecord));
			} else {
				startMarker.setPosition(sportRecord);
			}
		} else if (recording && !stopped && onLocationResult(location)) {
			sportRecord = lastLatLng;
		}
	}

	// 在地图上平移
	void moveCamera(LatLng locate) {
		aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(locate, 18f), null);
	}

	/**
	 * Accepts or rejects one fix for the track. Returns true when the fix was added to pathPoints
	 * and false when it was dropped. The first fix only seeds the track; each later fix adds the
	 * whole metres moved since the previous reference point to totalDistance.
	 */
	private boolean onLocationResult(Location location) {
		int pointCount = pathPoints.size();
		if (pointCount == 0 || needNewSegment) {
			// 第一个点或暂停后的第一个点开始新的轨迹段
			needNewSegment = false;
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			pathPoints.add(new LatLng(latitude, longitude));
			segmentPoints.add(new LatLng(latitude, longitude));
			refreshOverlays();
			return true;
		}

		// 计算当前点与上一个点的距离
		int stepDistance = (int) Math.abs(SportUtils.calcDistance(latitude, longitude,
				location.getLatitude(), location.getLongitude()));

		if (sportRecord.latitude == location.getLatitude()
				&& sportRecord.longitude == location.getLongitude()) {
			return false;
		}

		// Steps of 0 m, or of 200 m and more, are not added to the track. The fix still becomes
		// the reference point for the next distance, and segmentBreak records the skip.
		if (stepDistance <= 0 || stepDistance >= 200) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			segmentBreak = true;
			return false;
		}

		// 跳过的点与轨迹最后一个点之间的距离
		int second = 0;
		if (segmentBreak) {
			LatLng last = pathPoints.get(pointCount - 1);
			if (last.latitude != GaodeCoordinateUtil.INVALID_VALUE
					&& last.longitude != GaodeCoordinateUtil.INVALID_VALUE) {
				second = (int) Math.abs(SportUtils.calcDistance(last.latitude, last.longitude,
						latitude, longitude));
			}
		}

		totalDistance = stepDistance + second + totalDistance;
		distanceKm = totalDistance / 1000;
		distanceView.setText(SportUtils.formatDecimal(distanceKm));

		double averageSpeed = (distanceKm * 3600) / elapsedSeconds;
		// 达到整公里播报,禁止慢速播报
		if (SportUtils.isSpeedOk(sportType, averageSpeed, elapsedSeconds) && !invalidRecord) {
			if ((distanceKm >= 1) && (Math.floor(distanceKm) % nextMileKm == 0)) {
				nextMileKm++;
				String paceText = String.valueOf(paceView.getText());
				coinsParams.put("gongli", String.valueOf((int) distanceKm));
				coinsParams.put("yongshi", String.valueOf(baseSeconds * 1000L
						+ System.currentTimeMillis() - startTimeMillis));
				coinsParams.put("peisu_fen", paceText.substring(0, paceText.indexOf("'")));
				coinsParams.put("peisu_miao", paceText.substring(paceText.indexOf("'") + 1,
						paceText.indexOf("\"")));
				playlistPlayer = new PlaylistPlayer(getApplicationContext(), "female",
						"moving", coinsParams);
				playlistPlayer.play();
			}
			if ((distanceKm >= 5) && (Math.floor(distanceKm) % nextCoinKm == 0)) { // 每5公里随机奖励金币
				nextCoinKm += 5;
				// 0 coins 69 % of the time, 1 coin 10 %, 2 coins 6 %, 5 coins 5 %, 10 coins 4 %,
				// 30 coins 4 % and 50 coins 2 %.
				int percentage = (int) (Math.random() * 100) + 1;
				if (percentage <= 69) {
					randomCoinsAmount = 0;
				} else if (percentage <= 79) {
					randomCoinsAmount = 1;
				} else if (percentage <= 85) {
					randomCoinsAmount = 2;
				} else if (percentage <= 90) {
					randomCoinsAmount = 5;
				} else if (percentage <= 94) {
					randomCoinsAmount = 10;
				} else if (percentage <= 98) {
					randomCoinsAmount = 30;
				} else {
					randomCoinsAmount = 50;
				}
				if (app.isOpenNetwork() && app.LoginOption) {
					new DataFetchThread(randomCoinsAmount, 2, new RandomCoinsHandler(this)).start();
				} else {
					prefs.edit().putInt("randomCoins", prefs.getInt("randomCoins", 0)
							+ randomCoinsAmount).commit();
				}
			}
		}

		// 根据运动类型计算卡路里. Types without a branch keep the previous value.
		if (sportType == 0) {
			calories = (int) WalkCalorieCalculator.calculateWalkCalories(distanceKm);
		} else if (sportType == 1) {
			calories = (int) MetCalorieCalculator.calcMetCalorie(distanceKm);
		} else if (sportType == 3) {
			calories = (int) ExpenditureCalculator.calculateExpenditure(distanceKm);
		} else if (sportType == 4) {
			calories = (int) ClimbCalorieCalculator.calculateClimbCalories(distanceKm);
		} else if (sportType == 5) {
			calories = (int) RunCalorieCalculator.calculateRunCalories(distanceKm);
		} else if (sportType == 6) {
			calories = (int) RunCalorieCalculator2.calcRunCalorie(distanceKm);
		} else if (sportType == 9) {
			calories = (int) CyclingCalorieCalculator.calculateCyclingCalories(distanceKm);
		} else if (sportType == 11) {
			calories = (int) WalkCalorieCalculator2.calcWalkCalorie(distanceKm);
		} else if (sportType == 2) {
			calories = (int) CalorieCalculator.calculateCaloriesForPace(totalDistance,
					elapsedSeconds, sportMode + 1);
		}
		caloriesView.setText(calories + "");

		// The skipped fix is inserted before the current one.
		if (segmentBreak) {
			pathPoints.add(new LatLng(latitude, longitude));
			segmentPoints.add(new LatLng(latitude, longitude));
			segmentBreak = false;
		}

		latitude = location.getLatitude();
		longitude = location.getLongitude();
		pathPoints.add(new LatLng(latitude, longitude));
		segmentPoints.add(new LatLng(latitude, longitude));
		if (!paused) {
			refreshOverlays();
		}
		return true;
	}

	private void initViews() {
		sportTypeButton = (ImageButton) findViewById(R.id.sporttypebtn);
		sportTypeButton.setOnClickListener(this);
		photoButton = (ImageButton) findViewById(R.id.cameraBtn);
		photoButton.setOnClickListener(this);
		videoButton = (ImageButton) findViewById(R.id.videoBtn);
		videoButton.setOnClickListener(this);
		voiceButton = (ImageButton) findViewById(R.id.voiceBtn);
		voiceButton.setOnClickListener(this);
		menuPanel = (RelativeLayout) findViewById(R.id.sport_sub_menu);
		menuToggle = (ImageButton) findViewById(R.id.sport_more);
		menuToggle.setOnClickListener(this);
		distanceView = (TextView) findViewById(R.id.distanceView);
		caloriesView = (TextView) findViewById(R.id.calView);
		speedView = (TextView) findViewById(R.id.speedView);
		paceView = (TextView) findViewById(R.id.paceView);
		timeText = (TextView) findViewById(R.id.gpsinfo);
		pauseButton = (Button) findViewById(R.id.sport_pause);
		pauseButton.setOnClickListener(this);
		startButton = (Button) findViewById(R.id.sport_start);
		startButton.setOnClickListener(this);
		stopButton = (Button) findViewById(R.id.sport_stop);
		stopButton.setOnClickListener(this);
		lockScreen = (SliderRelativeLayout) findViewById(R.id.slideView);
		lockView = (RelativeLayout) findViewById(R.id.lock_layout);
		bottomBar = (RelativeLayout) findViewById(R.id.sport_top);
		if (useActionBar) {
			bottomBar.setVisibility(View.GONE);
		}

		gpsIcon = (ImageView) findViewById(R.id.gpsImage);

		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		countdownImage = (ImageView) findViewById(R.id.countdown_image);
		countdownLayer = (LinearLayout) findViewById(R.id.layout_countdown);
		countdownAnimation = AnimationUtils.loadAnimation(this, R.anim.blink);
		SharedPreferences countdownPrefs = getSharedPreferences("save_djs", 0);
		countdownSeconds = countdownPrefs.getInt("djs_time", 3);
		countdownRemind = countdownPrefs.getBoolean("djs_remind", true);
		countdownIndex = countdownSeconds;
	}

	// 初始化运动状态数据
	private void initSportState() {
		// "sport_state_<uid>" holds the selected type; "sports<uid>" holds the type icon and the
		// user's options.
		userId = app.getSportUser().getUid();
		stateSharedPrefs = getSharedPreferences("sport_state_" + userId, Context.MODE_PRIVATE);
		prefs = getSharedPreferences("sports" + userId, 0);
		taskEditor = stateSharedPrefs.edit();

		sportType = stateSharedPrefs.getInt("typeId", 1);
		String typeName;
		if (sportType == 0 || sportType == 1 || sportType == 2) {
			sportMode = stateSharedPrefs.getInt("typeDetailId", 0);
			typeName = getString(SportUtils.getTypeNameRes(sportType, sportMode));
		} else {
			typeName = getString(SportUtils.getTypeNameRes(sportType));
		}

		sportTypeButton.setBackgroundResource(NetworkUtils.getTypeIconRes(prefs.getInt("type", 1)));
		taskState = new HashMap();
		taskState.put("type", typeName);
		taskState.put("save", "yes");
	}

	/**
	 * Fixes the start time that keys the database row and starts the tick timer.
	 */
	private void startRecording() {
		StatisticsAgent.trackEvent(this, "uploadtask", taskState.toString());
		startTimeMillis = System.currentTimeMillis();
		sportStartMillis = startTimeMillis;
		sportKey = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(startTimeMillis));

		tickTask = new GaodeTickTask(this);
		tickTimer = new Timer(true);
		// A daemon timer; the first tick comes after one second, then one every second.
		tickTimer.schedule(tickTask, 1000L, 1000L);
	}

	final void requestTaskUpload() {
		new DataFetchThread(coins, 3, uploadCallback).start();
	}

	final void createRemoteTask() {
		new GaodeUploadSportThread(this).start();
	}

	final void updateSportTask() {
		new GaodeUpdateSportThread(this).start();
	}

	private void uploadVideo() {
		new UploadTaskMediaThread(this).start();
	}

	public void syncSportRecord() {
		new GaodeUploadMediaFileThread(this).start();
	}

	final void resetUploadState() {
		new NotifyUpdateThread(this).start();
	}

	final void submitSportData() {
		new DeleteTaskThread(this).start();
	}

	/**
	 * Offers the record to the QQ Health report; the detail screen opens when that is done, or at
	 * once when no report was started.
	 */
	final void refreshUploadDialog() {
		boolean editable = SportUtils.openEditDialog(context, sportType,
				prefs.getInt("editDistance", 0), sportKey,
				String.valueOf(sportStartMillis / 1000), userId, new RefreshCallback(this));
		if (!editable) {
			refreshUi();
		}
	}

	final void refreshUi() {
		Intent intent = new Intent(context, SportTaskDetailActivityGaode.class);
		intent.putExtra("taskid", remoteTaskId);
		intent.putExtra("uid", app.getSportUser().getUid());
		intent.putExtra("startTime", sportKey);
		startActivity(intent);
		finish();
	}

	/**
	 * Marks an uploaded photo (1), voice (2) or video (3) on the map where it was taken.
	 */
	final void recordUploadedMedia(LatLng point, int mediaType) {
		int icon = mediaType == 1 ? R.drawable.media_photo
				: mediaType == 2 ? R.drawable.media_voice : R.drawable.media_video;
		aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory
				.fromBitmap(BitmapFactory.decodeResource(getResources(), icon))).position(point));
	}

	/**
	 * Draws the latest state. While the track has one point it places the start marker. When a
	 * segment has a single point after a pause it places a plain marker. Otherwise it moves the
	 * end marker and the polyline of the current segment. It then recentres the map.
	 */
	final void refreshOverlays() {
		int segmentCount = segmentPoints.size();
		if (segmentCount > 0) {
			sportRecord = segmentPoints.get(segmentCount - 1);
		}

		if (pathPoints.size() == 1) {
			if (startMarker == null) {
				startMarker = aMap.addMarker(startMarkerOptions.position(sportRecord));
			} else {
				startMarker.setPosition(sportRecord);
			}
		} else if (segmentCount == 1) { // 只有一个点，不绘制线条
			aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory
					.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.zhongdian)))
					.position(sportRecord));
		} else if (segmentCount > 1) {
			if (endMarker == null) {
				endMarker = aMap.addMarker(endMarkerOptions.position(sportRecord));
			} else {
				endMarker.setPosition(sportRecord);
			}
			if (routeLine == null) {
				routeLine = aMap.addPolyline(new PolylineOptions().width(12).geodesic(true)
						.color(Color.argb(255, 242, 109, 27)).addAll(segmentPoints));
			} else {
				routeLine.setPoints(segmentPoints);
			}
		}
		if (sportRecord != null) {
			moveCamera(sportRecord);
		}
	}

	private void startStepService() {
		startService(new Intent(stepServiceAction).setPackage(getPackageName()));
	}

	private void stopStepService() {
		stopService(new Intent(stepServiceAction).setPackage(getPackageName()));
	}

	/**
	 * GPS fixes at least 5 s and 1 m apart, from the start of the screen: the first one shows
	 * where the user is and allows the start.
	 */
	private void initLocationListener() {
		locationListener = new GaodeLocationUpdateListener(this);
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		locationManager.registerGnssStatusCallback(gpsStatusListener, null);
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000L, 1.0f,
				locationListener);
	}

	/**
	 * Switches the controls to running mode and starts timing, step counting, the wake lock and
	 * the alarm. The vibration repeats until message 4 reaches the countdown handler a second
	 * later.
	 */
	final void resumeSport() {
		if (useActionBar) {
			setTabs(R.drawable.zanting);
		} else {
			stopButton.setEnabled(true);
			startButton.setVisibility(View.GONE);
			pauseButton.setVisibility(View.VISIBLE);
		}

		if (countdownRemind) {
			vibrator.vibrate(new long[] { 100, 1000 }, 1);
			playlistPlayer = new PlaylistPlayer(getApplicationContext(), "female", "start", null);
			playlistPlayer.play();
			countdownHandler.sendEmptyMessageDelayed(4, 1000);
		}
		gpsListener = SportClock.now();
		startRecording();
		startStepService();
		serviceStarted = true;
		recording = true;
		app.isStartY = true;
		resumed = true; // 设置状态为运动中
		if (!screenOn && wakeLock != null && !wakeLock.isHeld()) {
			wakeLock.acquire();
		}
		// Message 2 is sent at once here; later ones go through scheduleHeartbeat with a 10 s
		// delay.
		if (!lockOpen) {
			timerHandler.sendEmptyMessage(2);
		}
		pedometer.startAlarm();
	}

	/**
	 * Tab 0 stops; tab 1 shows the given icon (start or pause).
	 */
	private void setTabs(int icon) {
		ActionBar actionBar = getActionBar();
		actionBar.removeAllTabs();
		actionBar.addTab(actionBar.newTab().setIcon(R.drawable.stop).setTabListener(this));
		actionBar.addTab(actionBar.newTab().setIcon(icon).setTabListener(this));
	}

	/**
	 * Does not end the activity. It clears the running flags, drops the wake lock, heartbeat and
	 * alarm, and shows the pause dialog, whose buttons finish, discard or continue.
	 */
	private void stopSport() {
		resumed = false;
		recording = false;
		Bundle bundle = new Bundle();
		bundle.putString("message", getString(R.string.end_info));
		createDialog(2, bundle);

		if (!screenOn && wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
		stopHeartbeat();
		pedometer.cancelAlarm();
	}

	private void continueSport() {
		if (useActionBar) {
			setTabs(R.drawable.zanting);
		} else {
			pauseButton.setText(getString(R.string.pause));
		}
		stopped = false;
		recording = true;
		if (!screenOn && wakeLock != null && !wakeLock.isHeld()) {
			wakeLock.acquire();
		}
		scheduleHeartbeat();
		pedometer.startAlarm();
		startTimeMillis = System.currentTimeMillis(); // 恢复计时时，重新记录开始时间
		baseSeconds = elapsedSeconds;
	}

	/**
	 * Pauses: stops timing-related work and the wake lock, then closes the current track segment.
	 * Also what a lost GPS signal does.
	 */
	final void onGpsLost() {
		if (useActionBar) {
			setTabs(R.drawable.start);
		} else {
			pauseButton.setText(getString(R.string.resume));
		}
		stopped = true;
		recording = false;
		if (!screenOn && wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
		stopHeartbeat();
		pedometer.cancelAlarm();
		undoLastSegment();
	}

	// 暂停时结束当前轨迹段，并在轨迹中插入分隔点
	private void undoLastSegment() {
		// A track of one point is cleared. If the last two points are real, a separator pair is
		// appended, the pause point gets a marker and the live polyline becomes a fixed one. A
		// lone point after a resume is removed. A separator at the end changes nothing.
		int pathCount = pathPoints.size();
		if (pathCount == 1) {
			pathPoints.clear();
			segmentPoints.clear();
		} else if (pathCount > 1) {
			LatLng last = pathPoints.get(pathCount - 1);
			if (last.latitude != GaodeCoordinateUtil.INVALID_VALUE
					&& last.longitude != GaodeCoordinateUtil.INVALID_VALUE) {
				LatLng before = pathPoints.get(pathCount - 2);
				if (before.latitude != GaodeCoordinateUtil.INVALID_VALUE
						&& before.longitude != GaodeCoordinateUtil.INVALID_VALUE) {
					pathPoints.add(new LatLng(GaodeCoordinateUtil.INVALID_VALUE,
							GaodeCoordinateUtil.INVALID_VALUE));
					aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory
							.fromBitmap(BitmapFactory.decodeResource(getResources(),
									R.drawable.zhongdian)))
							.position(segmentPoints.get(segmentPoints.size() - 1)));// 暂停点标记起来
					// routeLine is set to null so the next segment gets a polyline of its own.
					if (routeLine != null) {
						aMap.addPolyline(new PolylineOptions().width(12)
								.color(Color.argb(255, 242, 109, 27)).addAll(segmentPoints));
						routeLine.remove();
						routeLine = null;
					}
				} else {
					pathPoints.remove(pathCount - 1);
				}
				segmentPoints.clear();
				needNewSegment = true;
			}
		}
	}

	/**
	 * Rates the fix from 0 to 4 using satellites with a signal above 18 dB-Hz. For example, 7 such
	 * satellites averaging 26 give level 3. Starting needs a level above 0, which takes at least 4
	 * satellites averaging above 20.
	 */
	final void updateGpsSignal() {
		GnssStatus status = gpsStatusListener.status; // 取当前状态
		int availableCount = 0; // 可用卫星数量
		float snrSum = 0; // 可用卫星信噪比之和
		for (int i = 0; i < status.getSatelliteCount(); i++) {
			float snr = status.getCn0DbHz(i);
			if (snr > 18) {
				snrSum += snr;
				++availableCount;
			}
		}
		// With no satellite above 18 this is NaN, every comparison is false and the level stays 0.
		float snrAvg = snrSum / availableCount; // 平均信噪比
		gpsSignalLevel = 0;
		if (availableCount > 8 && snrAvg > 28) {
			gpsSignalLevel = 4;
		} else if (availableCount > 6 && snrAvg > 25) {
			gpsSignalLevel = 3;
		} else if (availableCount > 5 && snrAvg > 22) {
			gpsSignalLevel = 2;
		} else if (availableCount > 3 && snrAvg > 20) {
			gpsSignalLevel = 1;
		}
	}

	/**
	 * id 1 builds a non-cancelable message dialog and returns it without showing it. id 2 builds
	 * and shows pauseDialog and returns it.
	 */
	public Dialog createDialog(int id, Bundle args) {
		String tips = args.getString("message");
		Dialog dialog = new Dialog(this, R.style.CustomDialog1);
		View view;
		if (id == 1) {
			view = getLayoutInflater().inflate(R.layout.task_dialog2, null);
			dialog.setCancelable(false);
			dialog.setOnKeyListener(new GaodeBackKeyListener(this));
		} else {
			pauseDialog = dialog;
			view = getLayoutInflater().inflate(R.layout.task_dialog3, null);
			view.findViewById(R.id.finish_btn).setOnClickListener(new UploadSportClickListener(this));
			view.findViewById(R.id.delete_btn).setOnClickListener(new GaodeDiscardSportClickListener(this));
			view.findViewById(R.id.continue_btn).setOnClickListener(new ResumeClickListener(this));
			dialog.setOnKeyListener(new BackKeyResumeListener(this));
		}
		((TextView) view.findViewById(R.id.message_text)).setText(tips);
		view.setMinimumWidth((int) (SportsApp.ScreenWidth * 0.8));
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(view);
		if (id == 2) {
			dialog.show();
		}
		return dialog;
	}

	/**
	 * 1 takes a photo, 2 opens the upload screen and 3 records video. All three need mounted
	 * external storage.
	 */
	public void startMediaCapture(int mediaType) {
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(context, getString(R.string.no_sdcard), Toast.LENGTH_LONG).show();
			return;
		}
		rawPoints = lastLatLng;
		if (mediaType == 1) { // 上传图片
			try {
				File picDir = new File(Environment.getExternalStorageDirectory() + "/myimage/");
				if (!picDir.exists()) {
					picDir.mkdirs();
				}
				// The camera writes to EXTRA_OUTPUT; onActivityResult reads it back from
				// mediaFilePath.
				File pic = new File(picDir, System.currentTimeMillis() + ".jpg");
				mediaFilePath = pic.getPath();
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra("orientation", 0);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pic));
				startActivityForResult(intent, REQUEST_PHOTO);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, getString(R.string.no_camera), Toast.LENGTH_LONG).show();
			}
		} else if (mediaType == 2) { // 上传语音
			Intent uploadIntent = new Intent(context, UploadActivity.class);
			uploadIntent.putExtra("pointStr", GaodeCoordinateUtil.toPointString(rawPoints));
			uploadIntent.putExtra("mediaTypeID", mediaType);
			startActivityForResult(uploadIntent, REQUEST_UPLOAD);
		} else if (mediaType == 3) { // 上传视频
			Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
			intent.putExtra("autofocus", true);
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
			intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);
			startActivityForResult(intent, REQUEST_VIDEO);
		}
	}

	public void stopHeartbeat() {
		timerHandler.removeMessages(2);
	}

	/**
	 * Only schedules while recording, not paused and with no lock screen open.
	 */
	public void scheduleHeartbeat() {
		if (recording && !stopped && !lockOpen) {
			timerHandler.sendEmptyMessageDelayed(2, 10000L);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(context, getString(R.string.no_sdcard), Toast.LENGTH_SHORT).show();
			return;
		}
		if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK) {
			if (progressDialog != null && !progressDialog.isShowing()) {
				progressDialog.show();
			}
			mediaFilePath = NetworkUtils.compressImage(mediaFilePath);
			syncSportRecord();
		} else if (requestCode == REQUEST_VIDEO && resultCode == RESULT_OK && data != null) {
			Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				String videoPath = cursor.getString(cursor.getColumnIndex("_data"));
				mediaNote = cursor.getString(cursor.getColumnIndex("_display_name"));
				mediaName = videoPath;
				MediaPlayer player = new MediaPlayer();
				try {
					player.setDataSource(videoPath);
					player.prepare();
					// Duration is in milliseconds; anything under a second is rejected.
					int duration = player.getDuration();
					if (duration / 1000 < 1) {
						mediaDuration = 0;
						Toast.makeText(context, getString(R.string.video_length_too_little),
								Toast.LENGTH_SHORT).show();
					} else {
						if (progressDialog != null && !progressDialog.isShowing()) {
							progressDialog.show();
						}
						mediaOffsetX = player.getVideoWidth();
						mediaOffsetY = player.getVideoHeight();
						mediaDuration = duration;
						uploadVideo();
					}
				} catch (IOException e) {
					e.printStackTrace();
				} catch (RuntimeException e) {
					e.printStackTrace();
				} finally {
					player.release();
				}
			}
			if (cursor != null) {
				cursor.close();
			}
		} else if (requestCode == REQUEST_UPLOAD && data != null
				&& (resultCode == RESULT_OK || resultCode == REQUEST_UPLOAD)) {
			// The upload screen sends the voice itself; its result goes to uiHandler as 10008.
			Message msg = Message.obtain();
			msg.what = 10008;
			msg.obj = data.getExtras().getBoolean("isFinish");
			uiHandler.sendMessage(msg);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The media buttons need a login, a sport running, network, two track points and one
		// elapsed second. Without a remote task the task is created first, in the background.
		case R.id.voiceBtn: // 声音
		case R.id.videoBtn: // 视频
		case R.id.cameraBtn: // 照片
			if (!app.LoginOption) {
				app.TyrLoginAction(this, getString(R.string.need_login_to_upload),
						getString(R.string.has_account_login));
			} else if (!app.isStartY) {
				Toast.makeText(context, getString(R.string.cannot_click), Toast.LENGTH_SHORT).show();
			} else if (!app.isOpenNetwork()) {
				Toast.makeText(context, getString(R.string.no_network_upload),
						Toast.LENGTH_SHORT).show();
			} else if (pathPoints.size() < 2) {
				Toast.makeText(context, getString(R.string.upload_two_points),
						Toast.LENGTH_SHORT).show();
			} else if (elapsedSeconds > 0) {
				mediaType = v.getId() == R.id.cameraBtn ? 1 : v.getId() == R.id.voiceBtn ? 2 : 3;
				isMedia = true;
				taskEditor.putInt("mediaTypeID", mediaType);
				taskEditor.commit();
				if (remoteTaskId <= 0) {
					createRemoteTask();
				}
				startMediaCapture(mediaType);
			}
			break;

		case R.id.sport_more:
			menuPanel.setVisibility(menuHidden ? View.VISIBLE : View.GONE);
			menuToggle.setBackgroundResource(menuHidden ? R.drawable.upup : R.drawable.down);
			menuHidden = !menuHidden;
			break;

		case R.id.sport_pause: // 暂停
			togglePause();
			break;

		case R.id.sport_stop: // 停止
			if (resumed) {
				stopSport();
			} else {// 停止过了或未开始
				Toast.makeText(context, getString(R.string.cannot_click), Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.sport_start: // 开始
			start(new CountdownTickRunnable(this));
			break;

		default:
			break;
		}
	}

	/**
	 * Pauses a running sport or continues a paused one, each with its voice prompt.
	 */
	private void togglePause() {
		playlistPlayer = new PlaylistPlayer(getApplicationContext(), "female",
				stopped ? "continue" : "pause", null);
		playlistPlayer.play();
		if (stopped) {
			continueSport();
		} else {
			onGpsLost();
		}
	}

	/**
	 * Starts once, when a position is shown and the GPS signal has a level: through the countdown
	 * when one is set, else at once. Returns whether it started.
	 */
	private boolean start(Runnable countdown) {
		if (!startAllowed) {
			return false;
		}
		if (sportRecord != null && gpsSignalLevel > 0) {
			if (countdownSeconds > 0) {
				countdownIndex = countdownSeconds;
				new Thread(countdown).start();
			} else {
				resumeSport();
			}
			startAllowed = false;
			return true;
		}
		Toast.makeText(context, getString(gpsSignalLevel > 0 ? R.string.no_signal
				: R.string.is_finishing), Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		useActionBar = CompatUtils.usesActionBar();
		if (!useActionBar) {
			getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		}

		setContentView(R.layout.sporting_map_gaode);

		context = this;
		app = (SportsApp) getApplication();
		app.isStartY = false;
		app.addActivity(this);

		PushAgent.getInstance(this).onAppStart();

		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		uiSettings = aMap.getUiSettings();
		uiSettings.setZoomControlsEnabled(false);
		uiSettings.setZoomGesturesEnabled(true);
		uiSettings.setMyLocationButtonEnabled(false);
		aMap.setOnMapLoadedListener(new MapLoadedListener3(this));
		aMap.setOnMarkerClickListener(new MarkerClickListener4(this));
		aMap.setOnMapTouchListener(new GaodeMapTouchListener(this));

		startMarkerOptions = new MarkerOptions().icon(BitmapDescriptorFactory
				.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map_start)));
		endMarkerOptions = new MarkerOptions().icon(BitmapDescriptorFactory
				.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.zhongdian)));

		Bundle args = new Bundle();
		args.putString("message", getString(R.string.gps_notice));
		loadingDialog = createDialog(1, args);
		loadingDialog.show();
		Bundle args2 = new Bundle();
		args2.putString("message", getString(R.string.processing));
		progressDialog = createDialog(1, args2);

		initViews();
		initSportState();
		initLocationListener();

		if (useActionBar) {
			ActionBar actionBar = getActionBar();
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayShowTitleEnabled(false);
			CompatUtils.setTabsEnabled(actionBar, true);
			setTabs(R.drawable.start);
		}

		screenOn = prefs.getBoolean("lockScreen", false);
		lockOpen = false;
		prefs.edit().putBoolean("lockisopen", lockOpen).commit(); // 默认锁是关闭的

		pedometer = AlarmScheduler.getInstance(getApplicationContext());
		// Must stay paired with unregisterReceiver in onDestroy.
		registerReceiver(alarmReceiver, new IntentFilter(
				"com.valroto.diandianrunning.pedometer.TimerReceiver.alarmclock"));

		// A SCREEN_DIM wake lock keeps the screen on, dimmed, while recording. It is used only
		// when the lock screen option is off.
		wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(
				PowerManager.SCREEN_DIM_WAKE_LOCK, getClass().getCanonicalName());
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		// Releases what onCreate and resumeSport started, and drops pending countdown messages.
		locationManager.removeUpdates(locationListener);
		locationManager.unregisterGnssStatusCallback(gpsStatusListener);
		if (tickTimer != null) {
			tickTimer.cancel();
		}
		pedometer.cancelAlarm();
		aMap.clear();
		mapView.onDestroy();
		if (sportDb != null) {
			sportDb.close();
		}
		if (serviceStarted) {
			stopStepService();
			serviceStarted = false;
		}
		if (!screenOn && wakeLock.isHeld()) {
			wakeLock.release();
		}
		stopHeartbeat();
		for (int what = 1; what <= 4; what++) {
			countdownHandler.removeMessages(what);
		}
		unregisterReceiver(alarmReceiver);
		vibrator.cancel();
		app.removeActivity(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed. While the lock screen is open it does nothing; during an
		// active sport it opens the pause dialog instead of leaving.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!lockOpen) {
				if (resumed) {
					stopSport();
				} else {
					finish();
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		paused = true;
		mapView.onPause();
		if (!screenOn && wakeLock.isHeld()) {
			wakeLock.release();
		}
		stopHeartbeat();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onPause();
		StatisticsAgent.endPage("SportingMapActivityGaode");
		StatisticsAgent.sessionPause(this);
	}

	@Override
	public void onResume() {
		paused = false;
		if (recording && !stopped) {
			if (!screenOn && !wakeLock.isHeld()) {
				wakeLock.acquire();
			}
			// Redraws the track collected while in the background.
			refreshOverlays();
		}
		mapView.onResume();
		super.onResume();
		scheduleHeartbeat();
		StatisticsAgent.beginPage("SportingMapActivityGaode");
		StatisticsAgent.sessionResume(this);
	}

	@Override
	protected void onStop() {
		vibrator.cancel();
		super.onStop();
	}

	/**
	 * Tab 0 is stop. Selecting it again after the start opens the pause dialog.
	 */
	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
		if (tab.getPosition() == 0 && tabState != 1) {
			if (resumed) {
				stopSport();
			} else {
				Toast.makeText(context, getString(R.string.cannot_click), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Tab 1 acts by tabState. In 1 it starts, with the same checks as the start button. In 2 it
	 * pauses and moves to 3. In 3 it continues and moves back to 2.
	 */
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		if (tab.getPosition() != 1) {
			return;
		}
		if (tabState == 1) {
			if (start(new DelayedStartTask(this))) {
				tabState = 2;
			} else if (startAllowed) {
				// When start is refused, tab 1 shows the start icon again.
				setTabs(R.drawable.start);
			}
		} else if (tabState == 2 && !stopped || tabState == 3 && stopped) {
			tabState = tabState == 2 ? 3 : 2;
			togglePause();
		}
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction) {
	}

	/**
	 * A touch cancels message 2 and lifting the finger schedules it 10 s later, so the lock
	 * screen comes after 10 s without touch while recording.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			stopHeartbeat();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			scheduleHeartbeat();
			break;
		}
		return super.onTouchEvent(event);
	}
}
