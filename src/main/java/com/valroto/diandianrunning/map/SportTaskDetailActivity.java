/*
 * Shows one recorded workout on a Baidu map with its stats, and lets the owner upload, delete or
 * share it. onCreate prepares the map, the start and end marker options and a loading dialog, then
 * initViews reads taskid and uid from the intent extras and either loads a local SportDatabase
 * record through loadRecord or starts a SubmitTask with code 10003. loadRecord fills the numeric
 * fields, parses the track into geoPoints, places the start and end markers and sends message 1 to
 * uiHandler; drawRoute turns geoPoints into polylines split at segment-break points. Sharing
 * starts in shareByType with an asynchronous map snapshot whose listener continues the flow, while
 * shareToWeixin and shareToFriends use the saved image.
 */
package com.valroto.diandianrunning.map;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import cn.ingenic.indroidsync.SportsApp;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.valroto.diandianrunning.FindFriendsSendMsg;
import com.valroto.diandianrunning.CompatUtils;
import com.valroto.diandianrunning.NetworkUtils;
import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.api.BitmapUtil;
import com.valroto.diandianrunning.api.DataFetchThread;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.util.CoordinateUtil;
import com.valroto.diandianrunning.util.SportUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import db.SportDatabase;
import model2.SportRecord;
import model2.UserStats;
import analytics.PageTracker;
import net.ActionLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SportTaskDetailActivity extends SWeiboBaseActivity implements
		View.OnClickListener {
	/**
	 * Handed to DataFetchThread by syncSportData, so fetched sync results come back through this
	 * handler.
	 */
	private ResultHandler syncListener = new ResultHandler(this);
	/**
	 * Static, so it outlives any single instance; onDestroy clears it and sets it to null.
	 */
	public static ArrayList<UserStats> sharedItems;
	String taskStartTime;
	/**
	 * markerType holds the share button type (1 to 4) chosen in shareByType; syncCount is passed
	 * unchanged to DataFetchThread.
	 */
	int pointCount, syncCount, markerType, taskId,
			sportDevice, sportTime, stepCount, mapType;
	double distance, calories, speed, heartRate;
	String sessionId, recordStartTime, latLngString;
	int uid, uploadState, sportType;
	Activity activity;
	private int currentUid;

	private ImageButton sportTypeButton;
	private RelativeLayout headerLayout;
	ImageButton uploadButton;
	private TextView timeView;
	private TextView distanceView;
	private TextView speedView;
	private TextView caloriesView;

	Dialog loadingDialog, confirmDialog;

	ResponseData api = null;
	private MapView mMapView = null;
	BaiduMap baiduMap;
	private UiSettings uiSettings;
	private MarkerOptions sMarkerOptions;
	private MarkerOptions eMarkerOptions;
	private MKOfflineMap offlineMap;

	/**
	 * Raw list of LatLng built by CoordinateUtil.parsePoints; entries whose latitude or longitude
	 * equals CoordinateUtil.segmentBreak mark gaps between track segments.
	 */
	List geoPoints = new ArrayList();
	/**
	 * Set to 1 only after a local record has been loaded in initViews.
	 */
	int loadState = 0;
	private SportsApp sportsApp;
	private String qqHealthData;
	/**
	 * True only when the login type is qqzone, the sport type is 0, 1 or 6, and non-empty QQ
	 * health data is stored under taskStartTime.
	 */
	boolean qqSyncPending;
	private boolean panelHidden = false;
	private LinearLayout controlsLayout;
	private RelativeLayout infoLayout;
	private RelativeLayout statsLayout;
	private RelativeLayout shareLayout;

	private ImageView leftIconView;
	private ImageView rightIconView;
	private ImageButton toggleButton;
	SportDatabase dbHelper;
	int swimType = 0;
	/**
	 * Set in onResume and passed to ActionLogger.logDuration in onPause, so the logged span covers
	 * one visible session.
	 */
	private long resumeTimestamp = 0;
	/**
	 * Hold valid track coordinates scaled by 1e6 to ints; after sorting, the first and last
	 * entries give the minimum and maximum.
	 */
	List<Integer> lngList = new ArrayList<Integer>();
	List<Integer> latList = new ArrayList<Integer>();
	List<Marker> extraPoints = new ArrayList<Marker>();
	/**
	 * Stay 0 unless the record's map type is 0, in which case loadRecord sets them before parsing
	 * points.
	 */
	double lngOffset = 0, latOffset = 0;
	private IWXAPI wxApi;
	/**
	 * loadRecord animates the map to the track's bounding box only when this is true.
	 */
	boolean shouldFitBounds = false;

	/**
	 * Fixed output file for share images; shareByType deletes it before each snapshot and
	 * shareToFriends adds it to the selected image list.
	 */
	public static final String shareImagePath = NetworkUtils.storagePath
			+ "shareImage.jpg";

	/**
	 * uiHandler receives message 1 from loadRecord once markers are placed.
	 */
	Handler dataHandler = new SportTaskHandler(this);
	private Handler uiHandler = new UiHandler(this);

	/**
	 * Picks an icon by type (1, 2 or 3), places it at point and returns the overlay cast to
	 * Marker. Any other type leaves the options null, so the position call throws
	 * NullPointerException.
	 */
	Marker addMarker(LatLng point, int type) {
		MarkerOptions _markerOptions = null;
		if (type == 1) {
			_markerOptions = new MarkerOptions()
					.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
							.decodeResource(SportTaskDetailActivity.this
									.getResources(),
									R.drawable.icon_tag_history)));
		} else if (type == 2) {
			_markerOptions = new MarkerOptions()
					.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
							.decodeResource(SportTaskDetailActivity.this
									.getResources(),
									R.drawable.icon_tag_picture)));
		} else if (type == 3) {
			_markerOptions = new MarkerOptions()
					.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
							.decodeResource(SportTaskDetailActivity.this
									.getResources(),
									R.drawable.icon_tag_voice)));
		}
		return (Marker) baiduMap.addOverlay(_markerOptions.position(point));
	}

	/**
	 * Builds a unique WeChat transaction id: "img" becomes "img" followed by the current
	 * millisecond count, and null gives only the millisecond count.
	 */
	private String appendTimestamp(String s) {
		if (s == null) {
			return String.valueOf(System.currentTimeMillis());
		}
		return new StringBuilder(String.valueOf(s)).append(
				System.currentTimeMillis()).toString();
	}

	/**
	 * Needs an open network; otherwise it only shows a toast. With network, the loading dialog is
	 * shown and the old image deleted, and a snapshot is taken only if external storage is
	 * mounted; without storage, the dialog is dismissed and an error toast shown.
	 */
	private void shareByType(int _type) {
		markerType = _type;
		if (sportsApp.isOpenNetwork()) {
			if (loadingDialog != null) {
				if (!loadingDialog.isShowing()) {
					loadingDialog.show();
				}
			}
			com.valroto.diandianrunning.login.ImageFileUtil
					.deleteFile(shareImagePath);
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				takeSnapshot();
			} else {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				Toast.makeText(activity,
						getString(R.string.alert_no_card_error), 1000).show();
			}

		} else {
			Toast.makeText(this, getString(R.string.network_not_open),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Centers the map on point at zoom level 18, animated over 1000 ms.
	 */
	private void animateToPoint(LatLng point) {
		MapStatusUpdate update = com.baidu.mapapi.map.MapStatusUpdateFactory
				.newLatLngZoom(point, 18);
		baiduMap.animateMapStatus(update, 1000);
	}

	/**
	 * Copies the record's values into fields through the getters as they stand, for example
	 * sportType from getStartTime and distance from getStartLat. A null record only produces a
	 * toast.
	 */
	void loadRecord(SportRecord _record) {
		if (_record != null) {
			recordStartTime = _record.getTitle();
			Log.v("SWeiboBaseActivity", "wmh startTime is " + recordStartTime);
			sportType = _record.getStartTime();
			swimType = _record.getDuration();
			// A negative sub-type is clamped to 0 so the icon and name lookups below get a
			// non-negative value.
			if (swimType < 0)
				swimType = 0;
			sportDevice = _record.getEndTime();
			sportTime = _record.getRank();
			distance = _record.getStartLat();
			calories = _record.getEndLat();
			speed = _record.getStartLng();
			heartRate = _record.getEndLng();
			stepCount = _record.getSpeed();
			mapType = _record.getAvgSpeed();
			if (mapType == 0) {
				lngOffset = 0.006f;
				latOffset = 0.0065f;
			}
			latLngString = _record.getMapImage();
			// An empty or null track string leaves geoPoints as it was, so no bounds are computed.
			if (!TextUtils.isEmpty(latLngString)) {
				geoPoints = CoordinateUtil.parsePoints(latLngString,
						lngOffset, latOffset);

				// 收集有效点的经纬度，用于计算轨迹范围
				for (Iterator it = geoPoints.iterator(); it.hasNext();) {
					LatLng _pt = (LatLng) it.next();
					if (_pt.latitude != CoordinateUtil.segmentBreak
							&& _pt.longitude != CoordinateUtil.segmentBreak) {
						// Scales to integer micro-degrees, e.g. latitude 39.9 becomes 39900000;
						// segment-break entries are skipped so they do not distort the range.
						lngList.add((int) (_pt.longitude * 1e6));
						latList.add((int) (_pt.latitude * 1e6));

					}
				}
				// After sorting, index 0 holds each minimum and the last index each maximum, so s,
				// e, w and n are the four corners of the track's bounding box.
				Collections.sort(lngList);
				Collections.sort(latList);
				// At least two valid points are needed before a bounding box is built.
				if (latList != null && latList.size() > 1)
					if (lngList != null && lngList.size() > 1) {
						LatLng s = new LatLng(
								latList.get(0) / 1e6,
								lngList.get(0) / 1e6);
						LatLng e = new LatLng(
								latList.get(0) / 1e6,
								lngList.get(lngList.size() - 1) / 1e6);
						LatLng w = new LatLng(
								latList.get(latList.size() - 1) / 1e6,
								lngList.get(0) / 1e6);
						LatLng n = new LatLng(
								latList.get(latList.size() - 1) / 1e6,
								lngList.get(lngList.size() - 1) / 1e6);
						LatLngBounds bounds = new LatLngBounds.Builder()
								.include(s).include(e).include(w).include(n)
								.build();
						if (shouldFitBounds)
							baiduMap.animateMapStatus(MapStatusUpdateFactory
									.newLatLngBounds(bounds));
					}
			}

			Log.i("mGeoPoints", geoPoints.toString());
			// A single point zooms to it and gets only the start marker. Otherwise the start
			// marker goes on the first point and the end marker on the last, or on the
			// second-to-last when the last is a segment break.
			if (geoPoints.size() > 0) {
				if (geoPoints.size() == 1) {
					LatLng point = (LatLng) geoPoints.get(0);
					animateToPoint(point);
					baiduMap.addOverlay(sMarkerOptions.position(point));
				} else {
					LatLng sLatLng = (LatLng) geoPoints.get(0);
					baiduMap.addOverlay(sMarkerOptions.position(sLatLng));
					LatLng eLatLng = (LatLng) geoPoints.get(geoPoints.size() - 1);
					if (eLatLng.latitude == CoordinateUtil.segmentBreak
							|| eLatLng.longitude == CoordinateUtil.segmentBreak) {
						eLatLng = (LatLng) geoPoints.get(geoPoints.size() - 2);
					}
					baiduMap.addOverlay(eMarkerOptions.position(eLatLng));
				}
				Log.i("GeoPoints", new StringBuilder().append(geoPoints.size())
						.toString());

				// Signals uiHandler with message 1 after the markers are placed.
				uiHandler.sendEmptyMessage(1);
			} else
				Toast.makeText(activity,
						getString(R.string.maps_activity_no_points),
						Toast.LENGTH_SHORT).show();

			Log.i("typeId.typeDetailId", new StringBuilder().append(sportType)
					.append(".").append(swimType).toString());

			ImageButton typeImage = (ImageButton) findViewById(R.id.sportTypeIcon);
			typeImage.setBackgroundResource(com.valroto.diandianrunning.NetworkUtils
					.getSportIcon(sportType, swimType));
			String type = getString(SportUtils.getSportNameRes(sportType,
					swimType));
			TextView tv = (TextView) findViewById(R.id.starttime);
			// Keeps the first 16 characters of the start time; a shorter string throws
			// StringIndexOutOfBoundsException.
			tv.setText(recordStartTime.subSequence(0, 16));

			tv = (TextView) findViewById(R.id.sport_type);
			tv.setText(new StringBuilder()
					.append(getString(R.string.profile_activity_sporttype))
					.append(type)
					.append(getString(R.string.tips_send_microblog_activity))
					.toString());

			timeView = (TextView) findViewById(R.id.timeValue);
			String timeText = com.valroto.diandianrunning.util.SportUtils
					.formatTime((long) sportTime);
			timeView.setText(timeText);

			distanceView = (TextView) findViewById(R.id.distanceValue);
			String distanceUnit = com.valroto.diandianrunning.util.SportUtils
					.formatDecimal(distance);
			distanceView.setText(distanceUnit);

			caloriesView = (TextView) findViewById(R.id.caloriesValue);
			// Calories are shown through String.valueOf, while distance and speed go through
			// SportUtils.formatDecimal.
			caloriesView.setText(String.valueOf(calories));

			speedView = (TextView) findViewById(R.id.speedValue);
			String speedText = SportUtils.formatDecimal(speed);
			speedView.setText(speedText);
		} else
			Toast.makeText(activity, getString(R.string.find_no_map_points),
					Toast.LENGTH_SHORT).show();
	}

	/**
	 * Binds views and click listeners, then picks the data source. The owner's record is read from
	 * the local database when found, and every other case starts a SubmitTask to fetch from the
	 * server.
	 */
	private void initViews() {
		sportTypeButton = (ImageButton) findViewById(R.id.sportTypeIcon);
		headerLayout = (RelativeLayout) findViewById(R.id.headerLayout);
		uploadButton = (ImageButton) findViewById(R.id.upload);
		sportTypeButton.setOnClickListener(this);
		shareLayout = (RelativeLayout) findViewById(R.id.shareLayout);
		infoLayout = (RelativeLayout) findViewById(R.id.mapDetailsLayout);
		statsLayout = (RelativeLayout) findViewById(R.id.statsLayout);
		controlsLayout = (LinearLayout) findViewById(R.id.controlsLayout);
		leftIconView = (ImageView) findViewById(R.id.left_icon);
		rightIconView = (ImageView) findViewById(R.id.right_icon);

		toggleButton = (ImageButton) findViewById(R.id.controlsToggle);
		toggleButton.setOnClickListener(this);
		findViewById(R.id.list_btn).setOnClickListener(this);
		findViewById(R.id.camera_btn).setOnClickListener(this);
		findViewById(R.id.audio_btn).setOnClickListener(this);
		findViewById(R.id.share_btn).setOnClickListener(this);

		sessionId = ((SportsApp) getApplication()).getSessionId();

		// getExtras is used without a null check; missing taskid or uid keys give 0 through
		// Bundle.getInt.
		Bundle bundle = getIntent().getExtras();
		taskId = bundle.getInt("taskid");
		uid = bundle.getInt("uid");
		currentUid = SportsApp.getInstance().getSportUser().getUid();
		Log.i("curUid---uid", new StringBuilder().append(currentUid)
				.append("-----").append(uid).append(",").append("taskid=")
				.append(taskId).toString());

		dbHelper = SportDatabase.getInstance(activity);

		// Only the owner of the record gets the delete button, the share layout and a local
		// lookup.
		if (currentUid == uid) {
			ImageButton deleteBtn = (ImageButton) findViewById(R.id.mapdelete);
			deleteBtn.setOnClickListener(this);
			deleteBtn.setVisibility(View.VISIBLE);

			shareLayout.setVisibility(View.VISIBLE);
			taskStartTime = bundle.getString("startTime");
			Log.i("SportTaskDetailActivity", "startTime = " + taskStartTime);
			SportRecord record = null;
			// A start time passed in the intent takes priority over the task id for the local
			// query.
			if (taskStartTime != null) {
				record = dbHelper.queryByStartTime(
						currentUid, taskStartTime);
				Log.i("本地查询", "startTime查询");
			} else {
				record = dbHelper.queryByTaskId(
						currentUid, taskId);
				Log.i("本地查询", "taskID查询");

			}
			if (record != null) {
				// uploadState comes from getCalories and mySportState from getSteps; both drive
				// the upload button check below.
				uploadState = record.getCalories();
				int mySportState = record.getSteps();
				loadRecord(record);
				loadState = 1;

				SharedPreferences qq_prefs = getSharedPreferences(
						"qq_health_sprots", 0);
				qqHealthData = qq_prefs.getString(taskStartTime, "");

				if (activity.getSharedPreferences("user_login_info", 0)
						.getString("weibotype", "").equals("qqzone")
						&& (sportType == 0 || sportType == 1 || sportType == 6)) {

					qqSyncPending = !TextUtils.isEmpty(qqHealthData);
				} else {

					qqSyncPending = false;
				}
				// The button is considered when the record is not uploaded (state below 1), when
				// it is uploaded but the other state is negative, or when QQ sync is pending.
				// SportUtils.canUpload then decides using the stored typeId (default 1), speed and
				// sportTime. If none of these hold, visibility is left as the layout set it.
				if ((uploadState < 1)
						|| (mySportState < 0 && uploadState == 1)
						|| qqSyncPending) {
					Log.i("uploadBtn", "uploadBtn:" + uploadState);
					int typeId = activity.getSharedPreferences(
							"sport_state_" + uid, Context.MODE_PRIVATE).getInt(
							"typeId", 1);
					Log.i("",
							"type speed" + typeId + "  " + speed);
					if (SportUtils.canUpload(typeId, speed,
							sportTime)) {
						uploadButton.setVisibility(View.VISIBLE);
						uploadButton.setOnClickListener(this);
					} else
						uploadButton.setVisibility(View.GONE);
				}
				// With a local record, the loading dialog shown in onCreate is closed here; on the
				// server paths it stays open.
				if (loadingDialog != null && loadingDialog.isShowing())
					loadingDialog.dismiss();
				Log.i("获取数据", "本地获取！");
			} else {
				SubmitTask task = new SubmitTask(this);
				task.execute(10003);
				Log.i("获取数据", "服务器获取！");
			}
		} else {
			SubmitTask task = new SubmitTask(this);
			task.execute(10003);
			// Records of other users cannot be shared from this screen.
			shareLayout.setVisibility(View.GONE);
			Log.i("获取数据", "服务器获取！");
		}
	}

	/**
	 * Starts a new MediaListLoadThread only for positive task ids; onResume calls it for the
	 * owner, so each resume starts another thread.
	 */
	final void loadMediaFiles() {
		if (taskId > 0) {
			Log.i("getMediaFiles", "获取媒体文件！");
			MediaListLoadThread thread = new MediaListLoadThread(this);
			thread.start();
		}
	}

	final void uploadRecord() {
		// The edited distance comes from preferences "sports" plus uid, defaulting to 0, and is
		// passed with the QQ health data to SportUtils.uploadHealthData.
		int editDistance = getSharedPreferences("sports" + uid,
				Context.MODE_PRIVATE).getInt("editDistance", 0);
		SportUtils.uploadHealthData(activity, sportType,
				editDistance, qqHealthData, SportUtils.parseHealthData(qqHealthData),
				uid, new UploadStateListener(this));
	}

	final void syncSportData() {
		DataFetchThread task = new DataFetchThread(syncCount,
				3, syncListener);
		task.start();
	}

	final void startBackgroundTask() {
		DetailFetchThread task = new DetailFetchThread(this);
		task.start();
	}

	final void shareToFriends() {
		// The share image is added only while fewer than 9 paths are selected; with 9 already, the
		// screen opens without it.
		int count = com.valroto.diandianrunning.publish.SelectedImages.paths
				.size();
		if (count < 9) {
			com.valroto.diandianrunning.publish.SelectedImages.paths
					.add(shareImagePath);
			Log.e("SWeiboBaseActivity", "SHARE_PATH : " + shareImagePath);
		}

		Intent intent = new Intent(this, FindFriendsSendMsg.class);
		startActivity(intent);
	}

	/**
	 * Checks that WeChat is installed and supports the API level needed, then sends the image at
	 * sharePath to the Timeline with a 150x150 thumbnail. The network is checked after the request
	 * is built, and nothing is sent when it is down.
	 */
	final void shareToWeixin() {
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		if (!wxApi.isWXAppInstalled()) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.weixin_install), Toast.LENGTH_SHORT).show();
			return;
		}
		// Clients whose supported API value is below this constant get an outdated-version toast
		// instead of a send.
		if (wxApi.getWXAppSupportAPI() < 553779201) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.weixin_outdate), Toast.LENGTH_SHORT).show();
			return;
		}

		// BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, and
		// the later scaling call needs a real bitmap.
		Bitmap bmp = BitmapFactory.decodeFile(sharePath);
		WXImageObject imgObj = new WXImageObject(bmp);

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;

		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150,
				150, true);
		// The full bitmap is recycled after the thumbnail is made from it.
		bmp.recycle();
		msg.thumbData = BitmapUtil.toPngBytes(thumbBmp, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = appendTimestamp("img");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneTimeline;

		if (!com.valroto.diandianrunning.NetworkUtils
				.isNetworkAvailable(this)) {
			Toast.makeText(this, getString(R.string.network_unavailable),
					Toast.LENGTH_LONG).show();
			return;
		}
		wxApi.sendReq(req);
		PageTracker.onEvent(activity, "shareto", "weixin");
	}

	/**
	 * Draws orange polylines 12 pixels wide between segment breaks. For A, B, break, C, D, the
	 * line A-B is drawn at the break, stop icons go on B and C, and C-D is drawn at the last
	 * index. With fewer than 2 points nothing is drawn.
	 */
	final void drawRoute() {

		int points = geoPoints.size();

		List tempList = new ArrayList();

		if (points > 1) {
			for (int i = 0; i < points; i++) {
				LatLng point = (LatLng) geoPoints.get(i);
				// 分段标记点：结束当前线段，并在断点两侧加标记
				if (point.latitude == CoordinateUtil.segmentBreak
						|| point.longitude == CoordinateUtil.segmentBreak) {

					// A run with only one point is dropped, since a polyline needs at least two.
					if (tempList.size() >= 2) {
						PolylineOptions polyLine = new PolylineOptions()
								.width(12).color(
										Color.argb(255, 242, 109, 27));
						polyLine.points(tempList);
						baiduMap.addOverlay(polyLine);
					}

					tempList.clear();
					// Breaks at the first or last index get no stop icons because they have no
					// point on both sides.
					if (i > 0 && i < points - 1) {
						MarkerOptions tempOptions = new MarkerOptions()
								.icon(BitmapDescriptorFactory
										.fromBitmap(BitmapFactory
												.decodeResource(
														SportTaskDetailActivity.this
																.getResources(),
														R.drawable.stop_icon)));
						baiduMap.addOverlay(tempOptions
								.position((LatLng) geoPoints.get(i - 1)));
						tempOptions = new MarkerOptions()
								.icon(BitmapDescriptorFactory
										.fromBitmap(BitmapFactory
												.decodeResource(
														SportTaskDetailActivity.this
																.getResources(),
														R.drawable.stop_icon)));
						baiduMap.addOverlay(tempOptions
								.position((LatLng) geoPoints.get(i + 1)));
					}

				} else {
					tempList.add(point);
					// The final run is flushed only when the last point is valid; a trailing break
					// already flushed it.
					if (i == points - 1 && tempList.size() >= 2) {
						PolylineOptions polyLine = new PolylineOptions()
								.width(12).color(
										Color.argb(255, 242, 109, 27));
						polyLine.points(tempList);
						baiduMap.addOverlay(polyLine);
					}

				}

			}
		}
	}

	final void saveRecord() {
		// sport_date takes the first 10 characters of the start time, so recordStartTime must have
		// at least 10.
		String syncDate = recordStartTime.substring(0, 10);

		dbHelper = SportDatabase.getInstance(getApplicationContext());

		ContentValues values = new ContentValues();
		values.put("uid", Integer.valueOf(uid));
		// The taskId column is written as 0, while the real id goes into sport_taskid.
		values.put("taskId", Integer.valueOf(0));
		values.put("sport_type", Integer.valueOf(sportType));
		values.put("sport_swim_type", Integer.valueOf(swimType));
		values.put("sport_device", Integer.valueOf(sportDevice));
		values.put("sport_start_time", recordStartTime);
		values.put("sport_time", Integer.valueOf(sportTime));
		values.put("sport_step", Integer.valueOf(stepCount));
		values.put("sport_distance", Double.valueOf(distance));
		values.put("sport_calories", Double.valueOf(calories));
		values.put("sport_speed", Double.valueOf(speed));
		values.put("sport_heart_rate", Double.valueOf(heartRate));
		values.put("sport_isupload", Integer.valueOf(uploadState));
		values.put("sport_date", syncDate);
		values.put("sport_taskid", Integer.valueOf(taskId));
		values.put("sport_lat_lng", latLngString);
		values.put("sport_map_type", Integer.valueOf(mapType));
		// The row is matched by recordStartTime, so a record with a different start time is not
		// updated.
		dbHelper.updateByStartTime(values, recordStartTime);
	}

	/**
	 * Type 1 builds a loading dialog and returns it without showing it. Type 2 builds and shows a
	 * confirm dialog, stores it in confirmDialog and returns null. handlerType goes to
	 * ActionClickListener for the confirm button: onClick passes 10006 for delete and 10002, 10007
	 * or 10008 for uploads.
	 */
	public Dialog createDialog(int stype, Bundle bundle, final int handlerType) {
		String message = bundle.getString("message");

		Dialog data = null;
		switch (stype) {
		// 加载对话框
		case 1:
			data = new Dialog(this, R.style.dialogNormalStyle);
			View v2 = getLayoutInflater().inflate(R.layout.loading_popupwindow,
					null);
			// Dialogs are given a minimum width of 80% of SportsApp.ScreenWidth.
			v2.setMinimumWidth((int) (0.8 * SportsApp.ScreenWidth));
			data.setContentView(v2);
			data.setCancelable(true);
			data.setCanceledOnTouchOutside(false);
			break;

		case 2:
			confirmDialog = new Dialog(this, R.style.dialogNormalStyle);
			View dlgView = getLayoutInflater().inflate(
					R.layout.comfirm_popupwindow, null);
			dlgView.setMinimumWidth((int) (0.8 * SportsApp.ScreenWidth));
			TextView tv = (TextView) dlgView.findViewById(R.id.dialog_message);
			tv.setText(message);
			confirmDialog.setContentView(dlgView);
			View yesButton = dlgView.findViewById(R.id.comfirmButton);
			yesButton.setOnClickListener(new ActionClickListener(this,
					handlerType));
			View noButton = dlgView.findViewById(R.id.cancelButton);
			noButton.setOnClickListener(new DismissClickListener(this));
			confirmDialog.setCancelable(true);
			confirmDialog.setCanceledOnTouchOutside(false);
			confirmDialog.show();
		}
		return data;
	}

	/**
	 * Stacks bottomBitmap under topBitmap on a canvas as wide as the top image, with the shadow
	 * drawn over the top image's corner. Both inputs are recycled, so callers must not use them
	 * afterwards.
	 */
	public Bitmap mergeBitmaps(Bitmap topBitmap, Bitmap bottomBitmap) {

		int topWidth = topBitmap.getWidth();
		int topHeight = topBitmap.getHeight();
		int totalHeight = topHeight + bottomBitmap.getHeight();

		Bitmap alphaBitmap = Bitmap.createBitmap(topWidth, totalHeight,
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(alphaBitmap);

		Bitmap shadowBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.shadow_image_bg);
		canvas.drawBitmap(topBitmap, 0, 0, null);
		canvas.drawBitmap(shadowBitmap, 0, 0, null);
		canvas.drawBitmap(bottomBitmap, 0, topHeight, null);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		if (topBitmap != null && !topBitmap.isRecycled())
			topBitmap.recycle();
		if (bottomBitmap != null && !bottomBitmap.isRecycled())
			bottomBitmap.recycle();
		return alphaBitmap;
	}

	/**
	 * Crops the window's drawing cache to the strip below the status bar, header and map and above
	 * the share layout, at full display width. With status bar 50, header 100, map 1000, share 200
	 * and display height 1920, the crop starts at y 1150 with height 570.
	 */
	public Bitmap captureScreen() {
		int shareLayoutHeight = shareLayout.getHeight();
		int shareLayoutWidth = shareLayout.getWidth();
		Log.i("SportTaskDetailActivity.shot()", "shareLayoutWidth:"
				+ shareLayoutWidth + "shareLayoutHeight:" + shareLayoutHeight);
		View view0 = getWindow().getDecorView();
		Display display = getWindowManager().getDefaultDisplay();

		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		Log.e("sporttask", headerLayout.getHeight() + "," + statusBarHeight);
		view0.setDrawingCacheEnabled(true);

		Bitmap bitmap = Bitmap.createBitmap(view0.getDrawingCache(), 0,
				headerLayout.getHeight() + statusBarHeight
						+ mMapView.getHeight(), display.getWidth(),
				display.getHeight() - headerLayout.getHeight()
						- statusBarHeight - mMapView.getHeight()
						- shareLayoutHeight);
		// The cache is released once the cropped copy exists.
		view0.destroyDrawingCache();
		return bitmap;
	}

	/**
	 * The snapshot is asynchronous; MapSnapshotListener receives the result.
	 */
	public void takeSnapshot() {
		// The listener gets this activity so it can continue the share flow once the image is
		// ready.
		baiduMap.snapshot(new MapSnapshotListener(this));
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View view) {
		Bundle bundle;
		switch (view.getId()) {

		// Deleting needs the network and a confirmation with code 10006.
		case R.id.mapdelete:
			if (sportsApp.isOpenNetwork()) {
				bundle = new Bundle();
				bundle.putString("title", getString(R.string.warr_msg_title));
				bundle.putString("message",
						getString(R.string.delete_task_msg));
				createDialog(2, bundle, 10006);
			} else {
				Toast.makeText(this, getString(R.string.network_not_open),
						Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.upload:

			// Users who are not logged in get a login prompt instead of an upload.
			if (sportsApp.LoginOption) {
				Log.i("uploadBtn", "isUpload:" + uploadState);

				if (sportsApp.isOpenNetwork()) {
					// An uploaded record with pending QQ data asks with code 10008. Otherwise code
					// 10007 is used when both a start time and a positive task id are known, and
					// 10002 when either is missing.
					if (uploadState == 1 && qqSyncPending) {
						bundle = new Bundle();
						bundle.putString("title",
								getString(R.string.warr_msg_title));
						bundle.putString("message",
								getString(R.string.health_task_upload_msg));
						createDialog(2, bundle, 10008);
					} else {
						bundle = new Bundle();
						bundle.putString("title",
								getString(R.string.warr_msg_title));
						bundle.putString("message",
								getString(R.string.group_task_upload_msg));
						if (taskStartTime != null && taskId > 0)
							createDialog(2, bundle, 10007);
						else
							createDialog(2, bundle, 10002);
					}
				} else {
					Toast.makeText(this, getString(R.string.network_not_open),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				sportsApp.TyrLoginAction(this,
						getString(R.string.tips_logon_hint_comment),
						getString(R.string.login_in_hint));
			}
			break;
		// Each share button maps to shareByType with its own type number, 1 to 4.
		case R.id.list_btn:
			shareByType(1);
			break;
		case R.id.camera_btn:
			shareByType(2);
			break;
		case R.id.audio_btn:
			shareByType(3);
			break;
		case R.id.share_btn:
			shareByType(4);
			break;
		// Shows or hides the controls, info, stats and both icon views together and swaps the
		// toggle icon to match.
		case R.id.controlsToggle:
			if (panelHidden) {
				controlsLayout.setVisibility(View.VISIBLE);
				infoLayout.setVisibility(View.VISIBLE);
				statsLayout.setVisibility(View.VISIBLE);
				leftIconView.setVisibility(View.VISIBLE);
				rightIconView.setVisibility(View.VISIBLE);
				toggleButton.setBackgroundResource(R.drawable.buttondown);
				panelHidden = false;

			} else {
				controlsLayout.setVisibility(View.GONE);
				infoLayout.setVisibility(View.GONE);
				statsLayout.setVisibility(View.GONE);
				leftIconView.setVisibility(View.GONE);
				rightIconView.setVisibility(View.GONE);
				toggleButton.setBackgroundResource(R.drawable.buttonup);
				panelHidden = true;
			}

			break;

		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		// Window features must be requested before setContentView, or Android throws; this path is
		// taken only when no action bar is used.
		boolean less = CompatUtils.useActionBar();
		if (!less) {
			getWindow().setUiOptions(0);
			getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		}

		setContentView(R.layout.sporttask_layout);
		activity = this;
		sportsApp = (SportsApp) getApplication();
		sharePath = shareImagePath;

		mMapView = (MapView) findViewById(R.id.baiduMapView);
		// 获取地图控制器
		if (baiduMap == null) {
			baiduMap = mMapView.getMap();

			for (int i = 0; i < mMapView.getChildCount(); i++) {
				View child = mMapView.getChildAt(i);
				if (child instanceof ZoomControls) {
					child.setVisibility(View.GONE);
					break;
				}
			}

			uiSettings = baiduMap.getUiSettings();
			uiSettings.setZoomGesturesEnabled(true);
			uiSettings.setCompassEnabled(false);
			baiduMap.setOnMapLoadedCallback(new MapLoadedListener(this));
			baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
		}
		// These options are reused by loadRecord, which only changes their position before each
		// addOverlay.
		sMarkerOptions = new MarkerOptions()
				.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
						.decodeResource(SportTaskDetailActivity.this
								.getResources(), R.drawable.sport_start)));
		eMarkerOptions = new MarkerOptions()
				.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
						.decodeResource(SportTaskDetailActivity.this
								.getResources(), R.drawable.stop_icon)));
		if (less) {
			getActionBar().setDisplayShowHomeEnabled(false);
			getActionBar().setDisplayShowTitleEnabled(false);
			CompatUtils.applyTitleStyle(getActionBar(), true);
			CompatUtils.applyHomeStyle(getActionBar(), true);
		}

		Bundle localBundle = new Bundle();
		localBundle.putString("message", getResources()
				.getString(R.string.loading_msg));
		// The loading dialog is shown before initViews so that a slow server fetch starts with it
		// visible.
		loadingDialog = createDialog(1, localBundle, 0);
		loadingDialog.show();
		initViews();

	}

	@Override
	protected void onDestroy() {
		// Releases the map and clears the point lists and static sharedItems.
		if (baiduMap != null) {
			baiduMap.clear();
			baiduMap = null;
		}
		if (mMapView != null) {
			mMapView.onDestroy();
			mMapView = null;
		}
		if (geoPoints != null) {
			geoPoints.clear();
			geoPoints = null;
		}
		if (sharedItems != null) {
			sharedItems.clear();
			sharedItems = null;
		}

		if (lngList != null) {
			lngList.clear();
			lngList = null;
		}
		if (latList != null) {
			latList.clear();
			latList = null;
		}
		if (extraPoints != null) {
			extraPoints.clear();
			extraPoints = null;
		}

		// Only the owner's screen sends message 3 to the application handler when it closes.
		if (currentUid == uid && sportsApp != null
				&& sportsApp.getmHandler() != null)
			sportsApp.getmHandler().sendEmptyMessage(3);
		sportsApp = null;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {

		// Back finishes the activity, and super.onKeyDown still runs afterwards.
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;

		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// The offline map is created fresh in each onResume, so it is destroyed here to pair with
		// that.
		if (offlineMap != null) {
			offlineMap.destroy();
			offlineMap = null;
		}

		if (mMapView != null) {
			mMapView.onPause();
		}

		PageTracker.onPageEnd("SportTaskDetailActivity");

		PageTracker.onPause(this);

		ActionLogger.logDuration(this, 9, resumeTimestamp);
		super.onPause();

	}

	@Override
	protected void onResume() {
		// Re-reads the session id when it was missing at startup.
		if (sessionId == null || sessionId.equals("")) {
			sessionId = ((SportsApp) getApplication()).getSessionId();
		}

		// Media files are loaded for the owner only, on every resume.
		if (currentUid == uid)
			loadMediaFiles();

		if (mMapView != null) {
			mMapView.onResume();
		}
		offlineMap = new MKOfflineMap();
		offlineMap.init(new OfflineMapListener(this));

		PageTracker.onPageStart("SportTaskDetailActivity");

		PageTracker.onResume(this);

		resumeTimestamp = ActionLogger.currentTime();
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
