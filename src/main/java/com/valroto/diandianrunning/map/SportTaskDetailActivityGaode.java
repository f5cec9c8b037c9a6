/*
 * Shows one recorded sport session on an AMap map and lets its owner upload, delete or share it.
 * onCreate sets up the map and the start and end marker templates, then initViews loads the
 * record. For the owner it reads the local database by start time or task id; otherwise, or when
 * no local row exists, it starts GaodeSubmitTask with 10003. queryLocalRecord fills the statistics
 * and fits the camera, and drawRoute draws the track split at invalid points. Sharing stores the
 * share type, takes an asynchronous map screenshot, merges it with a crop of the statistics panel,
 * saves it to shareImagePath and posts message 1209 to taskDetailHandler.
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
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ingenic.indroidsync.SportsApp;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.OnMapScreenShotListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.valroto.diandianrunning.CompatUtils;
import com.valroto.diandianrunning.FindFriendsSendMsg;
import com.valroto.diandianrunning.NetworkUtils;
import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.api.DataFetchThread;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.login.ImageFileUtil;
import com.valroto.diandianrunning.publish.SelectedImages;
import com.valroto.diandianrunning.util.GaodeCoordinateUtil;
import com.valroto.diandianrunning.util.SportUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import db.SportDatabase;
import model2.SportRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import analytics.StatisticsAgent;
import model2.UserStats;
import net.ActionLogger;

public class SportTaskDetailActivityGaode extends SWeiboBaseActivity implements
		OnClickListener, OnMapScreenShotListener {
	/**
	 * Static list shared by every instance of this activity; onDestroy clears it and sets it to
	 * null.
	 */
	public static ArrayList<UserStats> sharedItems;
	/**
	 * Path of the merged share image. shareByType deletes it before each snapshot and
	 * onMapScreenShot rewrites it; shareToFriends and shareToWeixin (through sharePath) read it.
	 */
	public final static String shareImagePath = NetworkUtils.CacheDir
			+ "shareImage.jpg";

	Activity activity;
	private int currentUid;
	private SportsApp sportsApp;

	private RelativeLayout shareLayoutHeader;
	private RelativeLayout shareLayout;
	private RelativeLayout bottomLayout;
	private RelativeLayout bottomLayout1;
	private LinearLayout bottomLayout2;
	private ImageView imageViewLeft;
	private ImageView imageViewRight;
	ImageButton commitBtn;
	private ImageButton sportType;

	private UiSettings uiSettings;
	private TextView distanceView;
	private TextView caloriesView;
	private TextView speedView;
	private TextView timeView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commit:
			if (sportsApp.LoginOption) {
				Log.i("uploadBtn", "isUpload:" + isUpload);
				if (sportsApp.isOpenNetwork()) {
					// A record gets an upload confirmation unless it is uploaded with a QQ sync
					// pending, which offers the sync (10008). Task 10007 is used when it was
					// opened by start time with a positive taskId, and 10002 otherwise.
					if (isUpload != 1 || !qq_need_sync) {
						Bundle data = new Bundle();
						data.putString("title", getString(R.string.warn_info));
						data.putString("message",
								getString(R.string.sport_task_detail_up));
						if (taskStartTime != null && taskId > 0) {
							createDialog(2, data, 10007);
						} else {
							createDialog(2, data, 10002);
						}
					} else {
						if (qq_need_sync) {
							Bundle data = new Bundle();
							data.putString("title", getString(R.string.warn_info));
							data.putString("message",
									getString(R.string.sport_summary_to_tryun));
							createDialog(2, data, 10008);
						}
					}
				} else {
					Toast.makeText(this, getString(R.string.warn_net),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				sportsApp.TyrLoginAction(this,
						getString(R.string.find_firends_edittext_not_login),
						getString(R.string.login_tip_desc));
			}
			break;
		case R.id.remove:
			if (sportsApp.isOpenNetwork()) {
				Bundle data = new Bundle();
				data.putString("title", getString(R.string.warn_info));
				data.putString("message",
						getString(R.string.sport_task_detail_delete));
				createDialog(2, data, 10006);
			} else {
				Toast.makeText(this, getString(R.string.warn_net),
						Toast.LENGTH_SHORT).show();
			}
			break;
		// Each tap flips panelHidden, shows or hides the five panel views together and swaps the
		// arrow drawable to match.
		case R.id.departure_arrow:
			if (panelHidden) {
				bottomLayout2.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.VISIBLE);
				bottomLayout1.setVisibility(View.VISIBLE);
				imageViewLeft.setVisibility(View.VISIBLE);
				imageViewRight.setVisibility(View.VISIBLE);
				sportTypeBtn.setBackgroundResource(R.drawable.btn_arrow_down);
				panelHidden = false;
			} else {
				bottomLayout2.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.GONE);
				bottomLayout1.setVisibility(View.GONE);
				imageViewLeft.setVisibility(View.GONE);
				imageViewRight.setVisibility(View.GONE);
				sportTypeBtn.setBackgroundResource(R.drawable.btn_arrow_off);
				panelHidden = true;
			}
			break;
		case R.id.shareMapBtn:
			shareByType(1);
			break;
		case R.id.shareFriendBtn:
			shareByType(2);
			break;
		case R.id.mail_share_btn:
			shareByType(3);
			break;
		case R.id.sms_share_btn:
			shareByType(4);
			break;
		default:
			break;
		}
	}

	/**
	 * Types 1, 2 and 3 pick the photo, voice and video icons. The Marker is returned so the caller
	 * can keep a reference to it.
	 */
	Marker addMarker(LatLng mLatLng, int type) {
		MarkerOptions makerOption = null;
		if (type == 1) {
			makerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
	                .decodeResource(getResources(), R.drawable.media_photo)));
		} else if (type == 2) {
			makerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
	                .decodeResource(getResources(), R.drawable.media_voice)));
		} else if (type == 3) {
			makerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
	                .decodeResource(getResources(), R.drawable.media_video)));
		}
        return aMap.addMarker(makerOption.position(mLatLng));
	}

	/**
	 * Suffixes the current milliseconds to the type to build a WeChat transaction id; for example
	 * "img" at 12345 ms gives "img12345", and a null type gives only the digits.
	 */
	private String appendTransaction(String type) {
		return type == null ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * Reads editDistance from the "sports"+uid preferences, defaulting to 0. It then uploads with
	 * qqData and a signature built from that same string, and SportStatusCallback receives the
	 * outcome.
	 */
	final void uploadRecord() {
		SharedPreferences prefs = getSharedPreferences("sports"
				+ uid, Context.MODE_PRIVATE);
		int editDistance = prefs.getInt("editDistance", 0);

		SportUtils.uploadSport(activity, mSportType, editDistance, qqData,
				SportUtils.buildSignature(qqData), uid, new SportStatusCallback(this));
	}

	/**
	 * The fetch runs on its own thread with requestId and mode 3, and resultHandler receives its
	 * result.
	 */
	final void sendRequest() {
		new DataFetchThread(requestId, 3, resultHandler).start();
	}

	final void startBackgroundTask() {
		new TaskSubmitThread(this).start();
	}

	/**
	 * Writes every loaded field back to the row matched by startTime. sport_date is the first 10
	 * characters of startTime, so startTime must be at least that long. The taskId column is
	 * written as 0, while sport_taskid holds the real taskId.
	 */
	final void saveRecord() {
		String sportDate = startTime.substring(0, 10);
		dbHelper = SportDatabase.getInstance(getApplicationContext());
		ContentValues values = new ContentValues();
		values.put("uid", uid);
		values.put("taskId", 0);
		values.put("sport_type", mSportType);
		values.put("sport_swim_type", swimType);
		values.put("sport_device", deviceType);
		values.put("sport_start_time", startTime);
		values.put("sport_time", sportTime);
		values.put("sport_step", stepCount);
		values.put("sport_distance", distance);
		values.put("sport_calories", calories);
		values.put("sport_speed", speed);
		values.put("sport_heart_rate", heart_rate);
		values.put("sport_isupload", isUpload);
		values.put("sport_date", sportDate);
		values.put("sport_taskid", taskId);
		values.put("sport_lat_lng", strLatLng);
		values.put("sport_map_type", mapType);
		dbHelper.updateByStartTime(values, startTime);
	}

	ResponseData responseData = null;
	SportDatabase dbHelper;
	private MapView mapView = null;
	/**
	 * Converted track points. A point whose latitude or longitude equals
	 * GaodeCoordinateUtil.INVALID_VALUE marks a break in the track.
	 */
	List<LatLng> latLngList = new ArrayList<LatLng>();
	/**
	 * Start and end marker templates built in onCreate. position() is called on them for each use.
	 */
	private MarkerOptions mS;
	private MarkerOptions mE;
	String strLatLng;
	int taskId;
	int uid;
	String startTime;
	/**
	 * Set to 1 once a local record has been loaded in initViews.
	 */
	int syncCount = 0;
	String taskStartTime;
	Dialog confirmDialog;
	String sessionId;
	int requestId;

	/**
	 * Copies the record's getters into fields as stored: the start time comes from getTitle, the
	 * sport type from getStartTime, and so on, so each getter pairs with the field it is assigned
	 * to. It then converts the stored track, fits the camera, places markers and fills the
	 * statistics views. A null record only shows a toast.
	 */
	void queryLocalRecord(SportRecord record) {
		if (record != null) {
			startTime = record.getTitle();
			Log.v("SWeiboBaseActivity", "wmh startTime is " + startTime);
			mSportType = record.getStartTime();
			swimType = record.getDuration();
			// Negative swim types are clamped to 0 before they are passed to the icon and name
			// lookups.
			if (swimType < 0)
				swimType = 0;
			deviceType = record.getEndTime();
			sportTime = record.getRank();
			distance = record.getStartLat();
			calories = record.getEndLat();
			speed = record.getStartLng();
			heart_rate = record.getEndLng();
			stepCount = record.getSpeed();
			mapType = record.getAvgSpeed();
			Log.v("SWeiboBaseActivity", "wmh mapType is " + mapType);
			
			// Only map type 1 sets these offsets. Any other type keeps the field defaults of 0, so
			// convertPoints then receives zero offsets.
			if (mapType == 1) {
				bias_longt = 0.006000000052154064;
				bias_lat = 0.006500000134110451;
			}
			

			strLatLng = record.getMapImage();
			if (!TextUtils.isEmpty(strLatLng)) {
				latLngList = GaodeCoordinateUtil.convertPoints(strLatLng, bias_longt,bias_lat);

				// Valid points are stored as integer E6 values, for example 39.9087 becomes
				// 39908700. Invalid break points are skipped so they cannot stretch the bounds.
				for (LatLng tL : latLngList) {
					if(tL.latitude!=GaodeCoordinateUtil.INVALID_VALUE && tL.longitude!=GaodeCoordinateUtil.INVALID_VALUE){
						// 转换为E6
						int tLo = (int) (tL.longitude * 1e6);
						int tLa = (int) (tL.latitude * 1e6);
						lngList.add(tLo);
						latList.add(tLa);
					}
				}

				// Sorting each list on its own puts the minimum at index 0 and the maximum at the
				// end. The four corners built below therefore span the bounding box of all valid
				// points.
				Collections.sort(lngList);
				Collections.sort(latList);

				// At least two valid points are required. The camera fits the box with 200 pixels
				// of padding, but only while firstLoad is true.
				if (latList != null && latList.size() > 1 && lngList != null
						&& lngList.size() > 1) {
					LatLng leftLat = new LatLng(latList.get(0) / 1e6, lngList.get(0) / 1e6);
					LatLng rightLat = new LatLng(latList.get(0) / 1e6, lngList.get(lngList.size() - 1) / 1e6);
					LatLng leftDown = new LatLng(latList.get(latList.size() - 1) / 1e6, lngList.get(0) / 1e6);
					LatLng rightDown = new LatLng(latList.get(latList.size() - 1) / 1e6,lngList.get(lngList.size() - 1) / 1e6);

					LatLngBounds bounds = new LatLngBounds.Builder()
							.include(leftLat).include(rightLat).include(leftDown).include(rightDown).build();
					if (firstLoad) {
						aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(
								bounds, 200));
					}
				}
			}
			Log.i("mGeoPoints", latLngList.toString());
			// With one point, the camera animates to it at zoomLevel and only the start marker is
			// added. With more points, the end marker goes on the last point, or on the
			// second-to-last if the last is a break marker. uiHandler message 1 is sent whenever
			// any point exists.
			if (latLngList.size() > 0) {
				if (latLngList.size() == 1) {
					LatLng startLatLng = latLngList.get(0);
					animateToPoint(startLatLng);
					aMap.addMarker(mS.position(startLatLng));
				} else {
					LatLng startLatLng = latLngList.get(0);
					aMap.addMarker(mS.position(startLatLng));
					LatLng endLatLng;
					LatLng tPoint = latLngList.get(latLngList.size()-1);
					if(tPoint.latitude==GaodeCoordinateUtil.INVALID_VALUE || tPoint.longitude==GaodeCoordinateUtil.INVALID_VALUE){
						endLatLng = latLngList.get(latLngList.size()-2);
					}else{
						endLatLng = tPoint;
					}
					aMap.addMarker(mE.position(endLatLng));

				}
				Log.i("GeoPoints", latLngList.size() + "");
				uiHandler.sendEmptyMessage(1);
			} else {
				Toast.makeText(activity, getString(R.string.no_lat_lng_data),
						Toast.LENGTH_SHORT).show();
			}

			Log.i("typeId.typeDetailId", mSportType + "." + swimType);
			((ImageButton) findViewById(R.id.sport_type))
					.setBackgroundResource(NetworkUtils.getSportIcon(mSportType, swimType));

			String typeString = getString(SportUtils.getSportName(mSportType, swimType));
			caloriesView = (TextView) findViewById(R.id.tv_sport_burn_kcal);
			speedView = (TextView) findViewById(R.id.sport_average_speed);

			((TextView) findViewById(R.id.sport_task_detail_date))
					.setText(startTime.subSequence(0, 16));

			((TextView) findViewById(R.id.tv_sport_task_name))
					.setText(getString(R.string.navi_sport_task_title_0)
							+ typeString + getString(R.string.navi_sport_task_title_1));

			timeView = (TextView) findViewById(R.id.sport_time);

			String time = SportUtils.formatTime(sportTime);
			timeView.setText(time);

			distanceView = (TextView) findViewById(R.id.sport_distance);

			String disStr = SportUtils.formatNumber(distance);
			distanceView.setText(disStr);

			caloriesView.setText(String.valueOf(calories));

			String speedStr = SportUtils.formatNumber(speed);
			speedView.setText(speedStr);
		} else {
			Toast.makeText(activity, getString(R.string.no_data), Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Reads taskid and uid from the intent extras, which must be present. For the owner's own
	 * record it looks up the database by the startTime extra when given, otherwise by task id. A
	 * found record is displayed and its upload state decides the commit button. A missing record,
	 * or another user's record, is fetched with GaodeSubmitTask code 10003.
	 */
	private void initViews() {
		sportType = (ImageButton) findViewById(R.id.sport_type);
		shareLayoutHeader = (RelativeLayout) findViewById(R.id.shareLayoutHeader);
		commitBtn = (ImageButton) findViewById(R.id.commit);

		sportType.setOnClickListener(this);

		shareLayout = (RelativeLayout) findViewById(R.id.shareLayout);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);
		bottomLayout1 = (RelativeLayout) findViewById(R.id.bottomLayout1);
		bottomLayout2 = (LinearLayout) findViewById(R.id.bottomLayout2);
		imageViewLeft = (ImageView) findViewById(R.id.ic_sport_task_left);
		imageViewRight = (ImageView) findViewById(R.id.ic_sport_task_ritht);
		sportTypeBtn = (ImageButton) findViewById(R.id.departure_arrow);
		sportTypeBtn.setOnClickListener(this);

		findViewById(R.id.shareMapBtn).setOnClickListener(this);
		findViewById(R.id.shareFriendBtn).setOnClickListener(this);
		findViewById(R.id.mail_share_btn).setOnClickListener(this);
		findViewById(R.id.sms_share_btn).setOnClickListener(this);

		sessionId = ((SportsApp) getApplication()).getSessionId();
		Bundle bundle = getIntent().getExtras();
		taskId = bundle.getInt("taskid");
		uid = bundle.getInt("uid");
		currentUid = SportsApp.getInstance().getSportUser().getUid();
		Log.i("curUid---uid", (currentUid + "-----" + uid) + ",taskid="
				+ taskId);

		dbHelper = SportDatabase.getInstance(activity);
		if (currentUid == uid) {// 自己的运动任务
			ImageButton removeBtn = (ImageButton) findViewById(R.id.remove);
			removeBtn.setOnClickListener(this);
			removeBtn.setVisibility(View.VISIBLE);
			shareLayout.setVisibility(View.VISIBLE);
			taskStartTime = bundle.getString("startTime");

			Log.i("SportTaskDetailActivity", "startTime = " + taskStartTime);
			SportRecord record = null;
			if (null != taskStartTime) {
				record = dbHelper.queryByStartTime(currentUid, taskStartTime);
				Log.i("本地查询", "startTime查询");
			} else {
				record = dbHelper.queryByTaskId(currentUid, taskId);
				Log.i("本地查询", "taskID查询");
			}
			if (record != null) {
				// The upload flag comes from getCalories and s_id from getSteps.
				isUpload = record.getCalories();
				int s_id = record.getSteps();

				queryLocalRecord(record);
				syncCount = 1;
				SharedPreferences qq_health_sport = getSharedPreferences(
						"qq_health_sprots", Context.MODE_PRIVATE);
				qqData = qq_health_sport.getString(taskStartTime, "");
				SharedPreferences account = activity.getSharedPreferences(
						"user_login_info", Context.MODE_PRIVATE);
				String type = account.getString("weibotype", "");
				// A QQ sync is pending only for the "qqzone" login type, sport types 0, 1 or 6,
				// and non-empty qqData. qqData is stored under taskStartTime in the
				// "qq_health_sprots" preferences.
				if (type.equals("qqzone")
						&& (mSportType == 0 || mSportType == 1 || mSportType == 6)) {
					qq_need_sync = !TextUtils.isEmpty(qqData);
				} else {
					qq_need_sync = false;
				}
 
				// The commit button is considered when the record is not uploaded, when it is
				// uploaded but s_id is negative, or when a QQ sync is pending. It is then shown
				// only if isSportValid accepts the stored typeId (default 1), the speed and the
				// sport time.
				if (isUpload < 1 || (s_id < 0 && isUpload == 1)
					|| qq_need_sync) {

					Log.i("uploadBtn", "uploadBtn:" + isUpload);
					SharedPreferences prefs = activity.getSharedPreferences(
							"sport_state_" + uid, Context.MODE_PRIVATE);
					int typeId = prefs.getInt("typeId", 1);
					Log.i("", "type speed" + typeId + "  " + speed);
					if (!SportUtils.isSportValid(typeId,speed,sportTime)) {
						commitBtn.setVisibility(View.GONE);
					} else {
						commitBtn.setVisibility(View.VISIBLE);
						commitBtn.setOnClickListener(this);
					}

				}

				// Only the local path dismisses the loading dialog here.
				if (loadingDialog != null && loadingDialog.isShowing())
					loadingDialog.dismiss();
				Log.i("获取数据", "本地获取！");
			} else {
				new GaodeSubmitTask(this).execute(10003);
				Log.i("获取数据", "服务器获取！");
			}

		} else {
			new GaodeSubmitTask(this).execute(10003);
			shareLayout.setVisibility(View.GONE);
			Log.i("获取数据", "服务器获取！");
		}
	}

	/**
	 * Media are loaded only for a positive taskId. onResume calls this again on each resume for
	 * the owner's records.
	 */
	final void loadMediaFiles() {
		if (taskId > 0) {
			Log.i("getMediaFiles", "获取媒体文件！");
			new MediaListLoader(this).start();
		}
	}

	final void shareToFriends() {
		// The share image is appended only while fewer than 9 paths are selected. At 9 the friend
		// screen still opens, but without this image.
		if (SelectedImages.paths.size() < 9) {
			SelectedImages.paths.add(shareImagePath);
			Log.e("SWeiboBaseActivity", "SHARE_PATH : " + shareImagePath);
		}		
		Intent intent = new Intent(this, FindFriendsSendMsg.class);
		startActivity(intent);
	}

	
	/**
	 * Sends the saved share image to the WeChat timeline. Nothing is sent if WeChat is missing or
	 * its supported API is below the threshold. The thumbnail is scaled to 150x150 before the full
	 * bitmap is recycled. Network availability is checked only after the request is built, and a
	 * missing network returns without sending.
	 */
	final void shareToWeixin(){
		final String app_id = "YOUR_WX_APP_ID";
		api = WXAPIFactory.createWXAPI(this, app_id, true);
		api.registerApp(app_id);
		if (!api.isWXAppInstalled()) {
			Toast.makeText(getApplicationContext(),getString(R.string.to_weixin_unfind) , Toast.LENGTH_SHORT).show();
		}else{
			if(api.getWXAppSupportAPI() < 0x21020001){
				Toast.makeText(getApplicationContext(),getString(R.string.to_weixin_tip) , Toast.LENGTH_SHORT).show();
			}else{
				Bitmap bmp = BitmapFactory.decodeFile(sharePath);
				WXImageObject imgObj = new WXImageObject(bmp);
				
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = imgObj;
				
				Bitmap thumb = Bitmap.createScaledBitmap(bmp, 150, 150, true);
				bmp.recycle();
				msg.thumbData = com.valroto.diandianrunning.api.BitmapUtil.toPngBytes(thumb,true);
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = appendTransaction("img");
				req.message = msg;
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
				if (!NetworkUtils.isNetworkAvailable(this)) {
					Toast.makeText(
							this,
							this.getString(R.string.notice_net_disable),
							Toast.LENGTH_LONG).show();
					return;
				}
				
				api.sendReq(req);
				StatisticsAgent.PageTracker.onEvent( activity ,
						"shareto", "weixin");
			}
		}
		
	}
	
	
	/**
	 * Splits the track into polylines at points equal to GaodeCoordinateUtil.INVALID_VALUE. A run of
	 * valid points becomes a line when an invalid point ends it or when the last index is reached,
	 * and only if the run holds at least two points; shorter runs are dropped. For A B X C D with
	 * X invalid this draws A-B and C-D and puts break markers on B and C. With one point or none
	 * nothing is drawn.
	 */
	final void drawRoute() {
		int pSize = latLngList.size();
		List<LatLng> realPoints = new ArrayList<LatLng>();
		if (pSize > 1) {
			for (int i = 0; i < pSize; i++) {
				LatLng tmpLatLng = latLngList.get(i);
				
				if (tmpLatLng.latitude != GaodeCoordinateUtil.INVALID_VALUE && tmpLatLng.longitude != GaodeCoordinateUtil.INVALID_VALUE) {
					realPoints.add(tmpLatLng);

					// The run in progress is flushed at the final index, because no later invalid
					// point will end it.
					if(i==( pSize - 1 )){
						if (realPoints.size() >= 2) {
							PolylineOptions lineOpt = new PolylineOptions().width(25.0f).geodesic(true).color(Color.argb(255, 242, 109, 27));
							lineOpt.addAll(realPoints);
							aMap.addPolyline(lineOpt);
						}
					}
					
				} else {
					// 无效坐标处断开轨迹，并标出断点前后两点
					if (realPoints.size() >= 2) {
						PolylineOptions lineOpt = new PolylineOptions().width(25.0f).geodesic(true).color(Color.argb(255, 242, 109, 27));
						lineOpt.addAll(realPoints);
						aMap.addPolyline(lineOpt);
					}
					realPoints.clear();
					
					// Break markers go on the neighbours i-1 and i+1 only when the invalid point
					// is interior, which keeps both indexes within the list.
					if (i > 0 && i < pSize - 1) {
						MarkerOptions mTMarker1 = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
				                .decodeResource(getResources(), R.drawable.ic_map_spot_out)));
						aMap.addMarker(mTMarker1.position(latLngList.get(i - 1)));
						
						MarkerOptions mTMarker2 = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
				                .decodeResource(getResources(), R.drawable.ic_map_spot_out)));
						aMap.addMarker(mTMarker2.position(latLngList.get(i + 1)));	
					}
				}
			}
		}
	}
	
	/**
	 * These handlers are built with this activity. resultHandler receives DataFetchThread results,
	 * and taskDetailHandler receives message 1209 after a share image is saved.
	 */
	private GaodeResultHandler resultHandler = new GaodeResultHandler(this);
	Handler taskDetailHandler = new TaskDetailHandler(this);
	private Handler uiHandler = new UiHandler(this);

	int markerType;
	int pointCount;

	Dialog loadingDialog;
	AMap aMap;
	int mapType;
	int userId;
	private IWXAPI api;
	// 当前状态为不隐藏
	private boolean panelHidden = false;
	private ImageButton sportTypeBtn;
	int sportTime;
	int mSportType, deviceType;
	int swimType = 0;
	double distance, calories, speed, heart_rate;
	int isUpload;
	int stepCount;

	/**
	 * Set in onResume and passed to ActionLogger.logDuration with code 9 in onPause.
	 */
	private long resumeTimeStamp = 0;

	List<Integer> lngList = new ArrayList<Integer>();
	List<Integer> latList = new ArrayList<Integer>();

	/**
	 * Zoom used when the track has a single point.
	 */
	private float zoomLevel = 18f;
	List<Marker> extMarkerList = new ArrayList<Marker>();
	double bias_longt = 0.0D, bias_lat = 0.0D;
	/**
	 * The bounds fit in queryLocalRecord runs only while this is true. This file only initializes
	 * it to false.
	 */
	boolean firstLoad = false;

	private void animateToPoint(LatLng point) {
		aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(point,zoomLevel),null);
	}
	
	/**
	 * Stores the type for onMapScreenShot and requires a network. The old image is deleted first
	 * so a stale file is never shared. The snapshot runs only when external storage is mounted;
	 * otherwise the loading dialog is dismissed and a toast is shown.
	 */
	private void shareByType(int type) {
		this.markerType = type;
		if (sportsApp.isOpenNetwork()) {
			if (loadingDialog != null && !loadingDialog.isShowing())
				loadingDialog.show();

			ImageFileUtil.deleteFile(shareImagePath);
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				takeSnapshot();
			} else {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				Toast.makeText(activity, getString(R.string.sdlayout_unthorization_fresh_2), 1000).show();
			}
		} else {
			Toast.makeText(SportTaskDetailActivityGaode.this, getString(R.string.warn_net),
					Toast.LENGTH_SHORT).show();
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		finish();
	}


	@Override
	protected void onPause() {
		if(mapView!=null){
			mapView.onPause();
		}
		StatisticsAgent.PageTracker.onPageEnd("SportTaskDetailActivityGaode");
		StatisticsAgent.PageTracker.onPause(this);
		ActionLogger.logDuration(this, 9, resumeTimeStamp);
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (sessionId == null || sessionId.equals("")) {
			sessionId = ((SportsApp) getApplication()).getSessionId();
		}
		if (currentUid == uid) {
			loadMediaFiles();
		}
		if(mapView!=null){
			mapView.onResume();
		}

		StatisticsAgent.PageTracker.onPageStart("SportTaskDetailActivityGaode");
		StatisticsAgent.PageTracker.onResume(this);
		resumeTimeStamp = ActionLogger.currentTime();
		super.onResume();
	}

	/**
	 * Id 2 builds, shows and stores confirmDialog, with OK running taskType, but returns null. Id
	 * 1 builds an unshown loading dialog and returns it. Any other id returns null. Both dialogs
	 * are 80% of the screen width.
	 */
	public Dialog createDialog(int id, Bundle data, int taskType) {
		Dialog dialog = null;
		String message = data.getString("message");
		View loadingView = null;
		switch (id) {
		case 2:
			confirmDialog = new Dialog(this, R.style.confirm_dialog);
			loadingView = getLayoutInflater().inflate(
					R.layout.normal_confirm_dialog, null);
			loadingView.setMinimumWidth((int) (SportsApp.ScreenWidth * 0.8));
			TextView messageTv = (TextView) loadingView
					.findViewById(R.id.alertTitle);
			messageTv.setText(message);
			confirmDialog.setContentView(loadingView);
			loadingView.findViewById(R.id.ok).setOnClickListener(
					new GaodeActionClickListener(this, taskType));
			loadingView.findViewById(R.id.cancel).setOnClickListener(
					new GaodeDismissClickListener(this));
			confirmDialog.setCancelable(true);
			confirmDialog.setCanceledOnTouchOutside(false);
			confirmDialog.show();
			break;
		case 1:
			dialog = new Dialog(this, R.style.confirm_dialog);
			loadingView = getLayoutInflater().inflate(R.layout.loading, null);
			loadingView.setMinimumWidth((int) (SportsApp.ScreenWidth * 0.8));
			dialog.setContentView(loadingView);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);
			break;
		default:
			break;
		}
		return dialog;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		boolean isCustomActionBar = CompatUtils.isCustomActionBar();
		if(!isCustomActionBar){
			getWindow().setUiOptions(0);
			getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(R.layout.gaode_sport_task_detail);
		activity = this;
		sportsApp = (SportsApp) getApplication();
		sharePath = SportTaskDetailActivityGaode.shareImagePath; 

		mapView = (MapView) findViewById(R.id.dt_map);
		mapView.onCreate(savedInstanceState);
		if (aMap == null) {
			aMap = mapView.getMap();
			uiSettings=aMap.getUiSettings();
			uiSettings.setZoomControlsEnabled(false);
			uiSettings.setZoomGesturesEnabled(true);
			
			uiSettings.setMyLocationButtonEnabled(false);
			aMap.setOnMapLoadedListener(new MapLoadedListener2(this));
			aMap.setOnMarkerClickListener(new MarkerClickListener2(this));
		}
		
		mS = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(getResources(), R.drawable.ic_map_spot_in)));
		mE = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(getResources(), R.drawable.ic_map_spot_out)));
		if (isCustomActionBar) {
			getActionBar().setDisplayShowHomeEnabled(false);
			getActionBar().setDisplayShowTitleEnabled(false);
			CompatUtils.setDisplayFlag(getActionBar(), true);
			CompatUtils.setHomeVisible(getActionBar(), true);
		}

		Bundle data = new Bundle();
		data.putString("message", getResources().getString(R.string.loading));
		loadingDialog = createDialog(1, data, 0);
		loadingDialog.show();
		initViews();
	}

	@Override
	public void onMapScreenShot(Bitmap bitmap) {
		if (bitmap != null) {
			Log.d("SWeiboBaseActivity", "getMapScreenShot");
			Bitmap bpFull = mergeBitmaps(bitmap, captureScreen());
			Log.i("SWeiboBaseActivity", "mMapView 2");
			if (ImageFileUtil.saveBitmap(SportTaskDetailActivityGaode.shareImagePath, bpFull)) {
				Message msg = taskDetailHandler.obtainMessage(1209);
				msg.arg1 = markerType;
				taskDetailHandler.sendMessage(msg);
			}
		}

	}

	/**
	 * Output width is the map width and its height is the sum of both heights. For example, a
	 * 720x600 map and a 720x300 capture give 720x900. daily_mask is drawn over the map's top-left
	 * corner and the capture is drawn below the map. Both inputs are recycled, so callers must not
	 * use them afterwards.
	 */
	public Bitmap mergeBitmaps(Bitmap mapSnapshot, Bitmap capture) {

		int width = mapSnapshot.getWidth();

		int height = mapSnapshot.getHeight();

		// 宽度取地图截图的宽度，高度为两张图片高度之和
		Bitmap bitp = Bitmap.createBitmap(width, mapSnapshot.getHeight()
				+ capture.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bitp);

		Bitmap logo = BitmapFactory.decodeResource(getResources(),
				R.drawable.daily_mask);
		canvas.drawBitmap(mapSnapshot, 0, 0, null);
		canvas.drawBitmap(logo, 0, 0, null);
		canvas.drawBitmap(capture, 0, height, null);

		canvas.save(Canvas.ALL_SAVE_FLAG);

		canvas.restore();

		if (mapSnapshot != null && !mapSnapshot.isRecycled()) {
			mapSnapshot.recycle();
		}

		if (capture != null && !capture.isRecycled()) {
			capture.recycle();
		}
		return bitp;
	}

	/**
	 * Crops the window's drawing cache to the strip below the status bar, header and map and above
	 * shareLayout, at full display width. With a display height of 1280, status bar 50, header
	 * 100, map 700 and panel 130, the crop starts at 850 and is 300 tall.
	 */
	public Bitmap captureScreen(){
		int sportWidth = shareLayout.getWidth();

		int sportHeight = shareLayout.getHeight();
		Log.i("SportTaskDetailActivity.shot()", "shareLayoutWidth:" + sportWidth
				+ "shareLayoutHeight:" + sportHeight);
		View view = this.getWindow().getDecorView();
		Display display = this.getWindowManager().getDefaultDisplay();
		Rect frame = new Rect();
		this.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		Log.e("sporttask", shareLayoutHeader.getHeight() + ","
				+ statusBarHeight);
		view.setDrawingCacheEnabled(true);
		Bitmap b = Bitmap.createBitmap(view.getDrawingCache(), 0,
				statusBarHeight + shareLayoutHeader.getHeight()
						+ mapView.getHeight(), display.getWidth(),
				display.getHeight() - shareLayoutHeader.getHeight()
						- statusBarHeight - mapView.getHeight()-sportHeight);
		view.destroyDrawingCache();
		return b;
	}
	
	/**
	 * Asynchronous: the result arrives in onMapScreenShot because this activity is the listener.
	 */
	public void takeSnapshot() {
		aMap.getMapScreenShot(this);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(mapView!=null){
			mapView.onSaveInstanceState(outState);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		if (aMap != null) {
			aMap.clear();
			aMap = null;
		}
		
		if(mapView != null){
			mapView.onDestroy();
			mapView = null;
		}
		
		if(latLngList != null){
			latLngList.clear();
			latLngList = null;
		}
		
		if(sharedItems != null){
			sharedItems.clear();
			sharedItems = null;
		}
		
		if(lngList != null){
			lngList.clear();
			lngList = null;
		}
		
		if(latList != null){
			latList.clear();
			latList = null;
		}
		
		if(extMarkerList != null){
			extMarkerList.clear();
			extMarkerList = null;
		}
		if(currentUid==uid){
			if (sportsApp != null && sportsApp.getmHandler()!= null)
				sportsApp.getmHandler().sendEmptyMessage(3);
		}
		
		sportsApp = null;

		super.onDestroy();
	}

	/**
	 * Empty string when no entry exists for taskStartTime. uploadRecord uses it both as the
	 * payload and as the input for the signature.
	 */
	private String qqData;
	/**
	 * Decides whether the commit button offers the QQ sync dialog (10008) instead of the upload
	 * confirmation.
	 */
	boolean qq_need_sync;
}
