/*
 * Lists nearby users in a pull-to-refresh list with a search header, and can show them as markers
 * on a Baidu map that starts hidden. BaseFragment hooks drive it: initListeners builds the views
 * and starts the first load, refreshData and pauseWork bracket a visible visit, and
 * releaseResources tears down the list, map and location client. initLocation sets up the map once
 * and starts location updates. addMarkers turns each user in users that has coordinates into a
 * marker and records it in markers and visibleUsers. Helper classes that are given this fragment
 * handle the switch view, search box, list clicks and map callbacks.
 */
package com.valroto.diandianrunning;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import analytics.PageTracker;
import cn.ingenic.indroidsync.SportsApp;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.valroto.diandianrunning.login.SettingKeys;
import com.valroto.diandianrunning.util.RoundedImage;
import com.valroto.diandianrunning.view.PullToRefreshListView;
import com.valroto.diandianrunning.view.SwitchView;

import java.util.ArrayList;
import java.util.List;

import model.SportUser;
import model2.UserNearby;
import net.ActionLogger;

public class NearbyActivity extends BaseFragment implements
		View.OnClickListener {
	private LayoutInflater inflater;
	private MapView mapView = null;
	private LocationClient locationClient = null;
	public NearbyLocationListener locationListener;
	private Marker marker = null;
	private UiSettings uiSettings;
	int page = 0;
	PullToRefreshListView refreshListView = null;
	ListView listView = null;
	NearbyAdapter adapter = null;
	int tabIndex = 0;
	RelativeLayout mapContainer;
	TextView loadingText = null;
	boolean loading = false;
	/**
	 * Once true, loadUsers starts no further load thread.
	 */
	boolean loadDone = false;
	ArrayList<UserNearby> users = new ArrayList<UserNearby>();
	/**
	 * addMarkers appends each user it puts on the map, in the same order it appends the markers.
	 */
	List<UserNearby> visibleUsers = new ArrayList<UserNearby>();// 用户地图上的mark
	SportsApp app;
	List<Marker> markers = new ArrayList<Marker>();
	Context context;
	Dialog loadingDialog2 = null;
	MarkerOptions markerOptions;
	NearbyHandler handler = null;
	private int pageIndex = 0;
	boolean refreshing = false;
	BaiduMap baiduMap;
	SportUser sportUser = null;
	boolean filterEnabled = false;
	String searchKey;
	int distance;
	int sexIndex;
	View selectedView;
	private SwitchView switchView;
	private long startTime = 0;
	private String[] sexNames = new String[] { "全部", "男", "女" };

	@Override
	public void initData() {		
		title = getResources().getString(R.string.nearby);
	}

	EditText searchEdit;

	@Override
	public void initListeners() {
		context = getActivity();
		setContentLayout(R.layout.nearby);
		// The fixed ids 111 and 112 let onClick route the header and the back button to the same
		// case.
		headerLayout.setId(111);
		headerLayout.setOnClickListener(this);
		backButton.setId(112);
		backButton.setOnClickListener(this);
		((MainFragmentActivity) getActivity()).nearbyActivity = this;
		((MainFragmentActivity) getActivity()).getResideMenu()
				.a(
						(RelativeLayout) contentView
								.findViewById(R.id.mapParentLayoutView));
		inflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		
		app = (SportsApp) getActivity().getApplication();
		// Cancels the notification with id 100 and registers the activity with the application;
		// releaseResources removes it again.
		app.mNotificationManager.cancel(100);
		app.addActivity(getActivity());
		sportUser = app.getSportUser();

		mapContainer = (RelativeLayout) getActivity().findViewById(
				R.id.mapContainer);
		// 默认隐藏地图
		mapContainer.setVisibility(View.GONE);

		loadingDialog2 = new Dialog(getActivity(), R.style.my_dialog);// 创建自定义样式的对话框
		View view = getActivity().getLayoutInflater()
				.inflate(R.layout.my_progress_dialog, null);
		loadingText = (TextView) view.findViewById(R.id.message_text);
		loadingText.setText(R.string.Loading);
		// The dialog is at least 80% of the screen width, e.g. 864 px on a 1080 px screen.
		view.setMinimumWidth((int) (SportsApp.ScreenWidth * 0.8));
		loadingDialog2.setContentView(view);
		// Touches outside the loading dialog don't close it.
		loadingDialog2.setCanceledOnTouchOutside(false);
		Log.i(TAG, "nearby created");
		
		handler = new NearbyHandler(this);
		
		initSwitchView();
		refreshListView = (PullToRefreshListView) getActivity().findViewById(
				R.id.nearbyList);
		listView = refreshListView.getRefreshableView();
		// A cache color hint of 0 turns off the opaque scroll cache, so the list background shows
		// through while scrolling.
		listView.setCacheColorHint(0);
		listView.setDivider(getActivity().getResources().getDrawable(
				R.drawable.cor_eaeaea));
		View header = LayoutInflater.from(getActivity()).inflate(
				R.layout.search_head, null);
		searchEdit = (EditText) header.findViewById(R.id.searchEdit);
		// The search header sits at position 0 of the list, so positions handed to the item click
		// listener count it.
		listView.addHeaderView(header);

		searchEdit.addTextChangedListener(searchWatcher);

		listView.setOnItemClickListener(itemClickListener);

		refreshListView.setOnRefreshListener(new RefreshListener(this));

		// The first load starts as soon as the views are ready, with the dialog already showing.
		loadingDialog2.show();
		loadUsers();
	}

	@Override
	public void refreshData() {
		// The startTime set here is the start of the duration pauseWork logs; the page name
		// matches the one pauseWork ends.
		startTime = ActionLogger.now();
		PageTracker.onPageStart("NearbyActivity");
		// mapView stays null until initLocation, so the map is resumed only once it exists.
		if(mapView != null)
			mapView.onResume();
	}

	@Override
	public void pauseWork() {
		// A popup still showing is dismissed and dropped so it doesn't outlive the visit; onStop
		// does the same.
		if (popupWindow != null) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			popupWindow = null;
		}
		StateActivity.clearState();
		ActionLogger.logPage(getActivity(), 3, startTime);
		PageTracker.onPageEnd("NearbyActivity");
	}

	@Override
	public void releaseResources() {
		if(users != null){
			users.clear();
		}
		adapter = null;
		if(listView != null){
			listView.setAdapter(null);
			listView = null;
		}
		// Overlays are cleared through baiduMap before the map view itself is destroyed.
		if(baiduMap != null){
			baiduMap.clear();
			baiduMap = null;
		}
		if(mapView != null){
			mapView.onDestroy();
			mapView = null;
		}
		if(locationClient != null){
			locationClient.stop();
		}
		if(markers != null){
			markers.clear();
			markers = null;
		}
		// removeActivity needs app, so it runs before the field is cleared.
		app.removeActivity(getActivity());
		app = null;
	}

	public void initSwitchView() {
		switchView = new SwitchView(getActivity());
		setContentView(switchView);
		switchView.setOnCheckedChangeListener(new NearbyCheckedListener(this));
	}

	public void loadUsers() {
		if (!loadDone) {
			// Both static SettingKeys fields are cleared before every new load thread.
			SettingKeys.emptyText = "";
			SettingKeys.emptyValue = "";
			new UsersLoadThread(this).start();
		}
	}

	public void initLocation() {
		loadingDialog2.show();
		mapView = (MapView) getActivity().findViewById(R.id.mapView);
		// Map setup runs only on the first call; later calls reuse baiduMap but still build and
		// start a new LocationClient with a new listener.
		if (baiduMap == null) {
			baiduMap = mapView.getMap();
			// Hides the first ZoomControls child of the map view, which removes the built-in zoom
			// buttons; zoom gestures are still enabled below.
			for (int i = 0; i < mapView.getChildCount(); i++) {
				View child = mapView.getChildAt(i);
				if (child instanceof ZoomControls) {
					child.setVisibility(View.GONE);
					break;
				}
			}
			// 地图加载完毕的回调
			baiduMap.setOnMapLoadedCallback(new MapLoadedListener(this));
			uiSettings = baiduMap.getUiSettings();
			uiSettings.setZoomGesturesEnabled(true);
			uiSettings.setCompassEnabled(false);
			baiduMap.setMyLocationEnabled(true);
			// 再次设置加载完毕的回调，覆盖上面的回调
			baiduMap.setOnMapLoadedCallback(new MapReadyListener(this));

			// markOnClick
			baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
		}

		locationListener = new NearbyLocationListener(this);
		locationClient = new LocationClient(context);

		// 定位选项设置
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);// 高精度定位
		option.setCoorType("bd09ll");// 百度坐标系
		// The listener and options are set before start, so the first fix goes to locationListener
		// in high-accuracy mode.
		locationClient.registerLocationListener(locationListener);
		locationClient.setLocOption(option);
		locationClient.start();
	}

	public PopupWindow popupWindow = null;
	int popupX = 0;
	int popupY = 0;

	private final int modeFirst = 0;
	private final int modeSecond = 1;

	// 为每个有位置的用户在地图上添加Marker
	final void addMarkers() {
		// 生成一个地理坐标点，ll->LatLng是Latitude & Longitude的缩写，
		// 表示这个类描述的是经纬度，不是XY坐标
		LatLng latLng = null;
		// 构建MarkerOption，用于在地图上添加Marker
		MarkerOptions option = new MarkerOptions();
		option = new MarkerOptions();
		LinearLayout layout = null;
		AvatarLoader loader = null;
		// The loop stops early if rootLayout is null, and skips users whose latitude or longitude
		// is exactly 0.
		for (int i = 0; i < users.size() && rootLayout != null; i++) {
			if (users.get(i).getLng() == 0 || users.get(i).getLat() == 0) {
				continue;
			}
			loader = new AvatarLoader(getActivity());
			loader.setMode(1); 
			latLng = new LatLng(users.get(i).getLat(), users.get(i).getLng());
			layout = (LinearLayout) getActivity().getLayoutInflater().inflate(
					R.layout.nearby_map_mark, null);

			// Each marker uses a freshly inflated view whose tag is the user, so visibleUsers
			// holds the same objects as users.
			selectedView = layout.findViewById(R.id.nearbyLayout2);
			selectedView.setTag(users.get(i));
			visibleUsers.add((UserNearby) selectedView.getTag());

			((TextView) selectedView.findViewById(R.id.userName))
					.setText(users.get(i).getName());
			TextView user_Distance = (TextView) selectedView
					.findViewById(R.id.userDistance);

			String nearby = "";

			int distanceNearBy = users.get(i).getDistance();
			// Distances above 1000 m are shown in km with one decimal, e.g. 1500 gives "1.5";
			// exactly 1000 stays "1000" with the metre unit.
			if (distanceNearBy > 1000) {
				nearby = context.getString(R.string.distance)
						+ String.format("%.1f", (float) distanceNearBy / 1000)
						+ context.getString(R.string.kilometer);
			} else {
				nearby = context.getString(R.string.distance) + distanceNearBy
						+ context.getString(R.string.meter);
			}

			SpannableStringBuilder style = new SpannableStringBuilder(nearby);
			int mColor = getActivity().getResources()
					.getColor(R.color.theme_light);
			// The colour covers the text from the third character up to, but not including, the
			// last one, e.g. characters 2 to 8 of a 10-character text.
			style.setSpan(new ForegroundColorSpan(mColor), 2, nearby.length()-1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			user_Distance.setText(style);
			RoundedImage img = (RoundedImage) selectedView.findViewById(R.id.badge);
			img.setImageDrawable(null);
			// The sex background and avatar are set only when an image URL is present. An unknown
			// sex leaves no background, and the one fixed URL compared below loads no bitmap.
			if (users.get(i).getImg() != null
					&& !"".equals(users.get(i).getImg())) {
				if ("man".equals(users.get(i).getSex())) {
					img.setBackgroundResource(R.drawable.man);
				} else if ("woman".equals(users.get(i).getSex())) {
					img.setBackgroundResource(R.drawable.woman);
				}
				if (!"http://avatar.example".equals(users.get(i).getImg())){
					// loadBitmap returns the bitmap directly, and it is set before the view is
					// turned into an icon.
					Bitmap bitmap = loader.loadBitmap(users.get(i).getImg());
					img.setImageBitmap(bitmap);
				}
			}

			// 设置Mark的图标
			BitmapDescriptor bdDescriptor = BitmapDescriptorFactory
					.fromView(selectedView);
			option.icon(bdDescriptor);
			// 设置Mark的位置
			option.position(latLng);

			// markers keeps every added marker, while marker holds only the last one.
			marker = (Marker) (baiduMap.addOverlay(option));
			markers.add(marker);

		}

	}

	/**
	 * The dialog is shown on the calling thread before LoadingThread starts.
	 */
	final void showLoading() {
		loadingDialog2.show();
		new LoadingThread(this).start();
	}

	private void animateToLocation(LatLng ll) {
		// Moves the camera to ll at zoom level 16, animated over 1000 ms.
		baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(ll, 16.0F), 1000);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case 111:
		case 112:
			// Message 119 goes to the main handler only when one is registered; the menu toggle
			// below runs either way.
			Handler mainHandler = app.getMainHandler();
			if (mainHandler != null) {
				mainHandler.sendMessage(mainHandler.obtainMessage(119));
			}
			ResideMenu menu = ((MainFragmentActivity) getActivity()).getResideMenu();
			if (menu.c()) {
				menu.b();
			} else {
				menu.a();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Both listeners are built at field initialisation and hold this fragment.
	 */
	private TextWatcher searchWatcher = new SearchTextWatcher(this);

	private AdapterView.OnItemClickListener itemClickListener = new UserItemClickListener(this);

	int touchX = 0;
	int touchY = 0;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}


	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onStop() {
		super.onStop();
		// Dismisses a popup still showing when the fragment stops, as pauseWork does.
		if (popupWindow != null) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			popupWindow = null;
		}
	}
}
