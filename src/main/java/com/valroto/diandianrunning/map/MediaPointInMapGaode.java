/*
 * Opens a map centred at zoom 18 on one recorded point and drops a marker whose icon follows the
 * media type. initView builds the map and then calls locatePoint, which reads the intent extras,
 * applies the offset for records of map type 1, moves the camera and adds the marker. The
 * lifecycle hooks forward resume, pause and destroy to the MapView and open and close the
 * analytics page.
 */
package com.valroto.diandianrunning.map;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.valroto.diandianrunning.AbstractBaseActivity;
import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.util.GaodeCoordinateUtil;

import analytics.PageTracker;

/**
 * Shows where one photo, voice or video of a record was taken, on the AMap map; the twin of
 * MediaPointInMap. Extras: "point" ("lat,lng"), "mediaType" (1 to 3) and "mapType" of the record.
 */
public class MediaPointInMapGaode extends AbstractBaseActivity implements View.OnClickListener{
	private MapView mapView = null;
	private AMap aMap;
	private UiSettings uiSettings;

	/**
	 * Passed with the point string to GaodeCoordinateUtil.toLatLng; both stay 0 unless the
	 * record's map type is 1.
	 */
	private double latOffset = 0;
	private double lngOffset = 0;
	private float zoomLevel = 18;

	@Override
	public void initView() {
		setContentLayout(R.layout.mediapoint_map_gaode);
		mapView = (MapView) findViewById(R.id.mpim_mapView);
		// The MapView gets null here, so no saved map state is restored.
		mapView.onCreate(null);
		// The null check means the map and its UI settings are fetched only once; locatePoint
		// below needs aMap to be set.
		if (aMap == null) {
			aMap = mapView.getMap();
			uiSettings = aMap.getUiSettings();
			uiSettings.setZoomControlsEnabled(false);
			uiSettings.setZoomGesturesEnabled(true);
		}
		locatePoint();
	}

	@Override
	public void onIntentReceived(Intent intent) {
		titleText = getResources().getString(R.string.map);
	}

	/**
	 * Media types 1, 2 and 3 each pick their own drawable; the marker goes at the point after the
	 * offset was applied.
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
		aMap.addMarker(markerOptions);
	}

	private void locatePoint() {
		Bundle bundle = getIntent().getExtras();
		String point = bundle.getString("point");
		int mapType = bundle.getInt("mapType");
		// Points taken on the Baidu map (map type 1) are moved back onto this map.
		if (mapType == 1) {
			latOffset = 0.006000000052154064;
			lngOffset = 0.006500000134110451;
		}
		LatLng latLng = GaodeCoordinateUtil.toLatLng(point, latOffset, lngOffset);
		// The camera moves to zoomLevel 18 with no completion callback, and the marker is added
		// right after.
		aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel), null);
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
		PageTracker.onPageStart("MediaPointInMapGaode");
	}

	@Override
	public void onActivityPause() {
		if (mapView != null) {
			mapView.onPause();
		}
		PageTracker.onPageEnd("MediaPointInMapGaode");
	}

	@Override
	public void onActivityDestroy() {
		// The map is cleared and aMap dropped before the MapView itself is destroyed.
		if (aMap != null) {
			aMap.clear();
			aMap = null;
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
