/*
 * Shows a single point on a Baidu map. initView inflates the layout, hides the map's zoom buttons
 * and turns on pinch zoom with no compass. It then calls locatePoint, which reads the launching
 * intent's extras, moves the camera to the point at zoom 18 and drops a marker styled by media
 * type. Resume and pause forward to the MapView and create or destroy an offline-map instance.
 * Destroy clears the map's overlays.
 */
package com.valroto.diandianrunning.map;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.model.LatLng;
import com.valroto.diandianrunning.AbstractBaseActivity;
import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.util.CoordinateUtil;

import analytics.PageTracker;

public class MediaPointInMap extends AbstractBaseActivity implements View.OnClickListener{
	private MapView mapView = null;
	private BaiduMap baiduMap;
	private UiSettings uiSettings;
	private MKOfflineMap offlineMap;
	
	/**
	 * Offsets handed to CoordinateUtil.convert; they stay zero unless the intent's mapType is 0.
	 */
	private double latOffset = 0;
	private double lngOffset = 0;
	private float zoomLevel = 18;



	@Override
	public void initView() {
		setContentLayout(R.layout.activity_media_point_in_map);
		mapView = (MapView) findViewById(R.id.mpim_mapView);
		// Map setup runs only while baiduMap is unset, so repeated initView calls keep the
		// existing map and its settings.
		if (baiduMap == null) {
			baiduMap = mapView.getMap();
			// The zoom buttons are found by type among the MapView's children, and only the first
			// ZoomControls found is hidden.
			for (int i = 0; i < mapView.getChildCount(); i++) {
				View child = mapView.getChildAt(i);
				if (child instanceof ZoomControls) {
					child.setVisibility(View.GONE);
					break;
				}
			}
			uiSettings = baiduMap.getUiSettings();
			uiSettings.setZoomGesturesEnabled(true);
			uiSettings.setCompassEnabled(false);
		}
		Bundle message = new Bundle();
		message.putString("message", getResources().getString(R.string.media_point));
		locatePoint();
	}

	@Override
	public void onIntentReceived(Intent intent) {
		titleText = getResources().getString(R.string.map);
	}

	@Override
	public void onActivityStart() {
		
	}
	
	
	/**
	 * Styles 1, 2 and 3 select the map_point_b, map_point_m and map_point_a drawables
	 * respectively; the icon is then placed at the given point as an overlay.
	 */
	private void addMarker(LatLng point, int mediaPointStyle) {
		MarkerOptions markerOptions = null;
		if (mediaPointStyle == 1) {
			markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory
					.fromBitmap(BitmapFactory
							.decodeResource(getResources(),R.drawable.map_point_b)));
		} else if (mediaPointStyle == 2) {
			markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory
					.fromBitmap(BitmapFactory
							.decodeResource(getResources(),R.drawable.map_point_m)));
		} else if (mediaPointStyle == 3) {
			markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory
					.fromBitmap(BitmapFactory
							.decodeResource(getResources(),R.drawable.map_point_a)));
		}
		markerOptions.position(point);
		baiduMap.addOverlay(markerOptions);
	}

	private void locatePoint() {

		// The activity must be started with extras; "point" is a string passed unchanged to
		// CoordinateUtil.convert along with the offsets.
		Bundle bundle = getIntent().getExtras();
		String point = bundle.getString("point");
		int mapType = bundle.getInt("mapType");
		// A missing mapType extra also reads as 0, because Bundle.getInt defaults to 0, so it gets
		// the same offsets.
		if (mapType == 0) {
			latOffset = 0.006000000052154064;
			lngOffset = 0.006500000134110451;
		}
		LatLng latLng = CoordinateUtil.convert(point, latOffset, lngOffset);
		// newLatLngZoom centres and zooms in a single animated update, using zoomLevel, which is
		// 18.
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
				.newLatLngZoom(latLng, zoomLevel);
		baiduMap.animateMapStatus(mapStatusUpdate);
		addMarker(latLng, bundle.getInt("mediaType"));
	}

	@Override
	public void onClick(View view) {
		
	}

	@Override
	public void onActivityResume() {
		if (mapView != null) {
			mapView.onResume();
		}
		// A new offline map is created on every resume and destroyed on pause, so these two steps
		// must stay paired to avoid leaving an instance behind.
		offlineMap = new MKOfflineMap();
		offlineMap.init(new OfflineMapListener3(this));
		PageTracker.onPageStart("MediaPointInMap");
	}

	@Override
	public void onActivityPause() {
		if (offlineMap != null) {
			offlineMap.destroy();
			offlineMap = null;
		}
		if (mapView != null) {
			mapView.onPause();
		}
		PageTracker.onPageEnd("MediaPointInMap");
	}

	@Override
	public void onActivityDestroy() {
		// Clearing removes the point's marker overlay before the MapView itself is destroyed.
		if (baiduMap != null) {
			baiduMap.clear();
			baiduMap = null;
		}
		if (mapView != null) {
			mapView.onDestroy();
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
