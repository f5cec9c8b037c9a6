package com.valroto.diandianrunning.util;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes and points as text, "lat,lng;lat,lng;...", the form they are stored and uploaded in,
 * for the Baidu map screens. Reading can shift each point by an offset, which moves points taken
 * on the AMap map (map type 0) onto the Baidu map.
 */
public class CoordinateUtil {
	/** Latitude and longitude of the point that separates two stretches of a route (a pause). */
	public static final double INVALID_COORD = 0;
	public static final double segmentBreak = INVALID_COORD;

	public static String toPointString(List points) {
		StringBuilder text = new StringBuilder();
		for (Object point : points) {
			if (text.length() > 0) {
				text.append(';');
			}
			text.append(toPointString((LatLng) point));
		}
		return text.toString();
	}

	/** null for no point. */
	public static String toPointString(LatLng point) {
		return point == null ? null : point.latitude + "," + point.longitude;
	}

	/** The points of a route; separators stay as they are, the others move by the offsets. */
	public static List<LatLng> parsePoints(String text, double latOffset, double lngOffset) {
		List<LatLng> points = new ArrayList<LatLng>();
		for (String pair : text.split(";")) {
			String[] parts = pair.split(",");
			if (parts.length != 2) {
				continue;
			}
			try {
				double lat = Double.parseDouble(parts[0].trim());
				double lng = Double.parseDouble(parts[1].trim());
				if (lat == INVALID_COORD && lng == INVALID_COORD) {
					points.add(new LatLng(lat, lng));
				} else {
					points.add(new LatLng(lat + latOffset, lng + lngOffset));
				}
			} catch (NumberFormatException e) {
				// not a point: skipped
			}
		}
		return points;
	}

	/** The first point of the text, moved by the offsets; null when it holds none. */
	public static LatLng toLatLng(String text, double latOffset, double lngOffset) {
		List<LatLng> points = text == null ? null : parsePoints(text, latOffset, lngOffset);
		return points == null || points.isEmpty() ? null : points.get(0);
	}

	public static LatLng convert(String text, double latOffset, double lngOffset) {
		return toLatLng(text, latOffset, lngOffset);
	}
}
