package com.valroto.diandianrunning.util;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * CoordinateUtil's text form for the AMap screens. Reading moves points back by the offsets,
 * which takes points taken on the Baidu map (map type 1) onto the AMap map.
 */
public class GaodeCoordinateUtil {
	public static final double INVALID_VALUE = CoordinateUtil.INVALID_COORD;

	public static List<LatLng> convertPoints(String text, double latOffset, double lngOffset) {
		List<LatLng> points = new ArrayList<LatLng>();
		for (com.baidu.mapapi.model.LatLng point : CoordinateUtil.parsePoints(text, -latOffset,
				-lngOffset)) {
			points.add(new LatLng(point.latitude, point.longitude));
		}
		return points;
	}

	/** null for no point. */
	public static String convertPoints(LatLng point) {
		return point == null ? null : point.latitude + "," + point.longitude;
	}

	public static String toPointString(LatLng point) {
		return convertPoints(point);
	}

	/** A route as "lat,lng;lat,lng;...", pause separators included. */
	public static String toPointString(List<LatLng> points) {
		StringBuilder text = new StringBuilder();
		for (LatLng point : points) {
			if (text.length() > 0) {
				text.append(';');
			}
			text.append(convertPoints(point));
		}
		return text.toString();
	}

	/** The first point of the text, moved back by the offsets; null when it holds none. */
	public static LatLng toLatLng(String text, double latOffset, double lngOffset) {
		List<LatLng> points = text == null ? null : convertPoints(text, latOffset, lngOffset);
		return points == null || points.isEmpty() ? null : points.get(0);
	}
}
