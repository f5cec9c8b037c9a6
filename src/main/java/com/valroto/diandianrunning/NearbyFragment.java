/*
 * Shows other users near the current location, both as a searchable pull-to-refresh list and as
 * markers on an AMap map, with a SwitchView to move between the two. initViews builds the UI and
 * starts location. NearbyLoader threads fetch pages into nearbyUsers and report through
 * NearbyHandler messages, while MarkerRefreshThread draws markers from that same list. The helper
 * listener classes hold this fragment and read or write its package-private fields, such as
 * pageIndex, keyword, searchType and nearbyRefresh, directly, so those fields are the shared state
 * of the screen. The map side needs initMap before loadNearby, which SwitchCallback ensures.
 */
package com.valroto.diandianrunning;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ingenic.indroidsync.SportsApp;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.valroto.diandianrunning.login.SettingKeys;
import com.valroto.diandianrunning.util.RoundedImage;
import com.valroto.diandianrunning.view.PullToRefreshListView;
import com.valroto.diandianrunning.view.SwitchView;
import model2.UserDetail;
import model2.UserNearby;
import net.ActionLogger;
import analytics.StatisticsAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class NearbyFragment extends BaseFragment implements
        OnClickListener {
	Context context;
	private AMap map;
	private SwitchView switchView;
	RelativeLayout listLayout;
	private SupportMapFragment mapFragment;
	private MarkerOptions markerOptions;// 标记点
	private UiSettings uiSettings;
	private View loayoutview;
	private Marker marker2 = null;
	private Marker lastMarker = null;
	/**
	 * Page requested by the next load. 0 makes NearbyLoader replace nearbyUsers and NearbyHandler
	 * rebuild the adapter; higher values append.
	 */
	int pageIndex = 0;
	SportsApp sportsApp;
	PullToRefreshListView refreshListView = null;
	ListView listView = null;
	SearchResultAdapter adapter = null;
	Dialog loadingDialog3 = null;
	TextView loadingText = null;
	boolean needRefresh = false;
	EditText searchEdit;
	/**
	 * Kept parallel to markerList. buildMarkers adds one user and one marker per drawn entry, so
	 * index i in both lists refers to the same person.
	 */
	List<UserNearby> userList = new ArrayList<UserNearby>();
	List<Marker> markerList = new ArrayList<Marker>();
	/**
	 * Backing data of the list adapter; NearbyLoader changes it only through runnables posted to
	 * handler.
	 */
	ArrayList<UserNearby> nearbyUsers = new ArrayList<UserNearby>();
	NearbyHandler handler = null;
	private int mImgTimes = 0;
	/**
	 * Set before a reload so the next MarkerRefreshThread removes old markers before drawing new
	 * ones; that thread clears it again.
	 */
	boolean nearbyRefresh = false;
	UserDetail currentUser = null;
	private final int MODE_ALL = 0;
	private final int MODE_NEARBY = 1;
	String keyword;
	/**
	 * 1 requests a keyword search with keyword. Any other value loads the nearby list or, when
	 * filterUserId is non-zero, that user's follower list.
	 */
	int searchType;
	/**
	 * Length of the search text at the last reload, so KeywordWatcher reacts only when the length
	 * changes.
	 */
	int lastKeywordLength = 0;
	private long startTime = 0;
	/**
	 * Set by NearbyLoader after its first successful load, after which startLocation does nothing.
	 */
	boolean locationDone = false;
	/**
	 * Set when the bindPhone call returns code 1; later loaders then skip the wait for a location.
	 */
	boolean loggedIn = false;
	int filterUserId;
	private String[] genderLabels = { "全部", "男", "女" };

	public PopupWindow popupWindow = null;
	/**
	 * mapInitCount and listLoadCount act as 0/1 guards. The first makes initMap run once; the
	 * second lets MarkerRefreshThread build markers without a refresh only on its first run.
	 */
	int mapInitCount = 0;
	int listLoadCount = 0;
	private int genderIndex = 0;
	private int selfMarkerCount = 0;
	private int markerIndex = 0;

	/**
	 * Animates to the point at zoom level 16 with no completion callback.
	 */
	private void moveCamera(LatLng latLng) {
		map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16), null);
	}

	private TextWatcher textWatcher = new KeywordWatcher(this);
	private OnItemClickListener itemClickListener = new NearbyItemClickListener(this);

	/**
	 * Centers the map on the stored location and hands marker drawing to MarkerRefreshThread.
	 * SettingKeys.emptyText and emptyValue must hold numeric text here, used as latitude and
	 * longitude. markerOptions comes from initMap, so initMap must have run first.
	 */
	final void loadNearby() {
		Log.i("", "nearbyBool:" + nearbyRefresh + ":");
		loadingDialog3.show();
		LatLng latLng = new LatLng(Double.parseDouble(SettingKeys.emptyText),
				Double.parseDouble(SettingKeys.emptyValue));
		moveCamera(latLng);
		// the own position marker is only added once
		if (selfMarkerCount == 0) {
			map.addMarker(markerOptions.position(latLng));
			selfMarkerCount++;
		}
		new MarkerRefreshThread(this).start();
	}

	@Override
	public void initTitle() {
		title = getResources().getString(R.string.nav_nearby);
	}

	@Override
	public void initViews() {
		// context is the hosting activity; buildMarkers skips every user while it is null.
		context = getActivity();
		setContentLayout(R.layout.fragment_nearby);
		// Ids 111 and 112 are the values onClick switches on to toggle the side menu.
		headerLayout.setId(111);
		headerLayout.setOnClickListener(this);
		backButton.setId(112);
		backButton.setOnClickListener(this);
		((MainFragmentActivity) getActivity()).currentFragment = this;
		// set the touchable area of resideMenu.
		((MainFragmentActivity) getActivity()).getResideMenu()
				.addTouchableView(
						(RelativeLayout) contentView
								.findViewById(R.id.parent_home));
		sportsApp = (SportsApp) (getActivity().getApplication());
		sportsApp.mNotificationManager.cancel(100);
		sportsApp.addActivity(getActivity());
		currentUser = sportsApp.getSportUser();
		listLayout = (RelativeLayout) getActivity().findViewById(
				R.id.news_listlayout);
		listLayout.setVisibility(View.GONE);
		switchView = new SwitchView(getActivity());
		setContentView(switchView);

		// Shared loading dialog. Loads show it, and NearbyHandler, buildMarkers or RefreshCallback
		// dismiss it; tapping outside does not close it.
		loadingDialog3 = new Dialog(getActivity(),
				R.style.progress_dialog_style);
		View loadingView = getActivity().getLayoutInflater().inflate(
				R.layout.progress_dialog_layout, null);
		loadingText = (TextView) loadingView.findViewById(R.id.progress_text);
		loadingText.setText(R.string.loading_tip);
		// The dialog content is at least 80% of the screen width, e.g. 576 px on a 720 px wide
		// screen.
		loadingView.setMinimumWidth((int) (SportsApp.ScreenWidth * 0.8));
		loadingDialog3.setContentView(loadingView);
		loadingDialog3.setCanceledOnTouchOutside(false);
		Log.i("NearbyActivityGaode", "nearby created");

		// Created before startLocation below, so the handler is bound to this thread's looper
		// before any loader thread posts to it.
		handler = new NearbyHandler(this);
		// 初始化切换按钮
		initSwitch();
		refreshListView = (PullToRefreshListView) getActivity().findViewById(
				R.id.news_list);
		Log.i("", "高德" + sportsApp.mCurMapType);
		listView = refreshListView.getRefreshableView();

		listView.setCacheColorHint(0);
		listView.setDivider(getActivity().getResources().getDrawable(
				R.drawable.line_divider));
		// 头部增加搜索栏
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View topics = inflater.inflate(R.layout.find_search_bar, null);
		searchEdit = (EditText) topics.findViewById(R.id.find_search_actv);
		// The search bar is a list header, so it scrolls with the rows and occupies position 0
		// ahead of the data rows.
		listView.addHeaderView(topics);

		searchEdit.addTextChangedListener(textWatcher);
		listView.setOnItemClickListener(itemClickListener);
		refreshListView.setOnRefreshListener(new RefreshCallback(this));
		// Runs last, once the dialog, handler and list exist, since the loader thread it launches
		// and the messages that loader sends use all of them.
		startLocation();
	}

	@Override
	public void onPageResume() {

		// startTime pairs with logDuration in onPagePause to record the time spent on the page.
		startTime = ActionLogger.currentTime();
		StatisticsAgent.onPageStart("NearbyActivityGaode");
		if (mapFragment != null) {
			mapFragment.onResume();
		}
		Log.i("", "来了  ++++++onPageResume" + mapFragment);
	}

	@Override
	public void onPagePause() {
		if (mapFragment != null) {
			mapFragment.onPause();
		}

		if (popupWindow != null) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			popupWindow = null;
		}
		StateActivity.stopLocating();

		ActionLogger.logDuration(getActivity(), 3, startTime);
		StatisticsAgent.onPageEnd("NearbyActivityGaode");

	}

	@Override
	public void onPageDestroy() {

		if (nearbyUsers != null) {
			nearbyUsers.clear();
		}
		if (adapter != null) {

			adapter = null;
		}
		if (listView != null) {
			listView.setAdapter(null);
			listView = null;
		}
		if (markerList != null) {
			markerList.clear();
			markerList = null;
		}
		if (sportsApp != null) {
			sportsApp.removeActivity(getActivity());
			sportsApp = null;
		}
		if(mapFragment != null){
			mapFragment.onDestroy();
		}
    }

	/**
	 * Replaces the content with a new SwitchView and attaches SwitchCallback to it, which moves
	 * between the list and the map.
	 */
	public void initSwitch() {
		switchView = new SwitchView(getActivity());
		setContentView(switchView);
		switchView.setOnCheckedChangeListener(new SwitchCallback(this));
	}

	// 初始化地图
	public void initMap() {
		loadingDialog3.show();
		// The map is looked up only while map is null; onDestroyView nulls it, so a recreated view
		// fetches it again.
		if (map == null) {
			mapFragment = (SupportMapFragment) getFragmentManager()
					.findFragmentById(R.id.gaode_map);
			map = mapFragment.getMap();
		}

		uiSettings = map.getUiSettings();
		uiSettings.setZoomControlsEnabled(false);
		uiSettings.setZoomGesturesEnabled(true);
		uiSettings.setMyLocationButtonEnabled(false);
		map.setOnMapLoadedListener(new MapLoadedListener(this));
		map.setOnMarkerClickListener(new MarkerClickListener(this));
		map.setOnMapClickListener(new MapClickListener(this));

		// The arrow icon options are reused by loadNearby for the own-position marker.
		markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory
				.fromBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.arrow)));
	}

	/**
	 * Does nothing once a load has succeeded. Clearing both SettingKeys values first makes the new
	 * NearbyLoader wait for a fresh fix instead of reusing an old one.
	 */
	public void startLocation() {
		if (!locationDone) {
			Log.d("NearbyActivityGaode", "Location");
			loadingDialog3.show();
			SettingKeys.emptyText = "";
			SettingKeys.emptyValue = "";
			StateActivity.startLocating(context);
			new NearbyLoader(this).start();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case 111:
		case 112:
			// Message 119 goes to the app's main handler when one exists; then the side menu
			// toggles between open and closed.
			Handler handler = sportsApp.getMainHandler();
			if (handler != null) {
				handler.sendMessage(handler.obtainMessage(119));
			}
			ResideMenu resideMenu = ((MainFragmentActivity) getActivity()).getResideMenu();
			if (resideMenu.isOpened()) {
				resideMenu.close();
			} else {
				resideMenu.open();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		 if (map != null) {
			map.clear();
			map = null;
		 }
		sportsApp = null;

	}

	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// Clears the private mChildFragmentManager field of the support Fragment through
			// reflection. If the field is missing or not writable, the exception is swallowed and
			// detaching continues.
			Field e = Fragment.class.getDeclaredField("mChildFragmentManager");
			e.setAccessible(true);
			e.set(this, null);
		} catch (NoSuchFieldException e) {
		} catch (IllegalAccessException e) {
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mapFragment != null) {
			mapFragment.onSaveInstanceState(outState);
		}
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onStop() {
		super.onStop();
		if (popupWindow != null) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			popupWindow = null;
		}
	}

	/**
	 * Draws one marker per entry of nearbyUsers, each icon rendered from an inflated
	 * friend_marker_layout holding avatar, name and distance. Each drawn user and its marker are
	 * appended to userList and markerList together. One MarkerOptions serves every marker, since
	 * icon and position are set again on each pass.
	 */
	final void buildMarkers() {
		MarkerOptions option = new MarkerOptions();
		for (int i = 0; i < nearbyUsers.size(); i++) {
			String tmp;

			// Users with latitude or longitude exactly 0 get neither a marker nor a userList
			// entry, which keeps both lists aligned.
			if (context == null
					|| (nearbyUsers.get(i).getLng() == 0 || nearbyUsers.get(i)
							.getLat() == 0)) {
				continue;
			}
			ImageLoader imageLoader = new ImageLoader(getActivity());
			imageLoader.setMode(1);
			Log.i("", "lulu mList" + nearbyUsers.get(i).getName() + "距离:"
					+ nearbyUsers.get(i).getDistance() + "经纬度:"
					+ nearbyUsers.get(i).getLng() + "::"
					+ nearbyUsers.get(i).getLat());
			LatLng latlng = new LatLng(nearbyUsers.get(i).getLat(), nearbyUsers
					.get(i).getLng());
			loayoutview = ((LinearLayout) getActivity().getLayoutInflater().inflate(
					R.layout.friend_marker_layout, null)).findViewById(R.id.relmarker);
			loayoutview.setTag(nearbyUsers.get(i));
			userList.add((UserNearby) loayoutview.getTag());
			TextView nametext = (TextView) loayoutview.findViewById(R.id.text);
			nametext.setText(nearbyUsers.get(i).getName());
			TextView nametext2 = (TextView) loayoutview.findViewById(R.id.text2);
			int distance = nearbyUsers.get(i).getDistance();

			// Above 1000 m the distance shows in kilometers with one decimal: 2345 becomes 2.345
			// and prints as 2.3. Exactly 1000 stays in the meter branch.
			if (distance > 1000) {
				float temp = (float) distance / 1000;
				String aaa = context.getString(R.string.distance_found) + 
						String.format("%.1f", temp) + context.getString(R.string.distance_unit);
				SpannableStringBuilder builder = new SpannableStringBuilder(aaa);
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(
						getActivity().getResources().getColor(
								R.color.color_tag_blue));
				// Colours the text from index 2 up to, but not including, the last character.
				builder.setSpan(colorSpan, 2, aaa.length() - 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				nametext2.setText(builder);
			} else {
				tmp = context.getString(R.string.distance_found)
						+ nearbyUsers.get(i).getDistance() + context.getString(R.string.zm_along_distance_nearby_go_along_unit); //m
				SpannableStringBuilder builder = new SpannableStringBuilder(tmp);
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(
						getActivity().getResources().getColor(
								R.color.color_tag_blue));
				builder.setSpan(colorSpan, 2, tmp.length() - 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				nametext2.setText(builder);
			}
			RoundedImage rnd1 = (RoundedImage) loayoutview
					.findViewById(R.id.img_headicon);
			rnd1.setImageDrawable(null);

			// The sex-based background and the avatar are set only when an image path exists. A
			// path equal to the fixed address string below gets no image load.
			if (nearbyUsers.get(i).getImg() != null
					&& !"".equals(nearbyUsers.get(i).getImg())) {
				if ("man".equals(nearbyUsers.get(i).getSex())) { // 男
					rnd1.setBackgroundResource(R.drawable.nearby_ic_boy);
				} else if ("woman".equals(nearbyUsers.get(i).getSex())) {
					rnd1.setBackgroundResource(R.drawable.nearby_ic_girl);
				}

				String im = "http://images.example";
				if (!im.equals(nearbyUsers.get(i).getImg())) {
					rnd1.setImageBitmap(imageLoader.loadBitmap(nearbyUsers.get(i).getImg()));
					Log.i("", "mList.get(i).getImg()" + nearbyUsers.get(i).getImg());
				}
			}

			// Renders the finished layout into the marker's icon.
			BitmapDescriptor markers1 = BitmapDescriptorFactory
					.fromView(loayoutview);
			Marker marker = map.addMarker(option.icon(markers1).position(latlng));
			lastMarker = marker;
			markerList.add(marker);
		}
		// Dismisses the dialog even when every user was skipped.
		loadingDialog3.dismiss();
	}

}
