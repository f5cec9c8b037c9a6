package com.valroto.diandianrunning.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.mapapi.model.LatLng;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The distance and speed rules a tracked run goes through, with the screens' own sums. */
public class SportRulesTest {

	@Test
	public void fixesAddUpToTheRouteInMetres() {
		// Three fixes 0.01 degrees of latitude apart, as SportingMapActivity adds them up.
		double[][] fixes = { { 39.90, 116.40 }, { 39.91, 116.40 }, { 39.92, 116.40 } };
		int total = 0;
		for (int i = 1; i < fixes.length; i++) {
			total += (int) Math.abs(SportUtils.calcDistance(fixes[i - 1][0], fixes[i - 1][1],
					fixes[i][0], fixes[i][1]));
		}
		assertEquals(2226, total, 2);
		assertEquals(0, SportUtils.calcDistance(39.9, 116.4, 39.9, 116.4), 0);
		// One degree of longitude shrinks with the cosine of the latitude.
		assertEquals(SportUtils.calcDistance(0, 0, 0, 1) * Math.cos(Math.toRadians(60)),
				SportUtils.calcDistance(60, 0, 60, 1), 5);
	}

	@Test
	public void speedMustSuitTheSportOnceTheFirstMinuteIsOver() {
		assertTrue(SportUtils.isSpeedOk(1, 12, 600));
		assertFalse("a car, not a runner", SportUtils.isSpeedOk(1, 40, 600));
		assertFalse("standing still", SportUtils.isSpeedOk(1, 0, 600));
		assertTrue("fixes still settling", SportUtils.isSpeedOk(1, 40, 30));
		assertTrue(SportUtils.isSpeedOk(6, 40, 600));
		assertFalse(SportUtils.isSpeedOk(0, 12, 600));
		assertTrue("no limit for swimming", SportUtils.isSpeedOk(2, 0, 600));
	}

	@Test
	public void finishedRecordCountsWhenLongEnoughAndBelievable() {
		// FinishSportClickListener: average km/h from the distance and the elapsed seconds.
		double distanceKm = 5;
		assertTrue(SportUtils.isValidSport(1, distanceKm * 3600 / 1500, 1500));
		assertFalse("walking 12 km/h", SportUtils.isValidSport(0, distanceKm * 3600 / 1500, 1500));
		assertFalse("under a minute", SportUtils.isValidSport(1, 0.1 * 3600 / 45, 45));
	}

	@Test
	public void routeWithPauseKeepsItsBreakWhenStoredAndShownOnTheOtherMap() {
		// SportingMapActivity stores the route with a separator pair where the run was paused.
		String stored = CoordinateUtil.toPointString(Arrays.asList(new LatLng(30.5, 114.3),
				new LatLng(CoordinateUtil.INVALID_COORD, CoordinateUtil.INVALID_COORD),
				new LatLng(30.6, 114.4)));

		// The Baidu detail screen shifts a route taken on the AMap map (map type 0).
		List<LatLng> shown = CoordinateUtil.parsePoints(stored, 0.006, 0.0065);
		assertEquals(3, shown.size());
		assertEquals(30.506, shown.get(0).latitude, 1e-9);
		assertEquals(114.3065, shown.get(0).longitude, 1e-9);
		assertEquals(CoordinateUtil.segmentBreak, shown.get(1).latitude, 0);
		assertEquals(CoordinateUtil.segmentBreak, shown.get(1).longitude, 0);

		// The AMap detail screen moves a Baidu route back.
		String baidu = CoordinateUtil.toPointString(shown);
		List<com.amap.api.maps.model.LatLng> back = CoordinateUtil2.convertPoints(baidu, 0.006, 0.0065);
		assertEquals(30.6, back.get(2).latitude, 1e-9);
		assertEquals(CoordinateUtil2.INVALID_VALUE, back.get(1).latitude, 0);
		assertEquals(114.3, CoordinateUtil2.toLatLng(baidu, 0.006, 0.0065).longitude, 1e-9);
	}
}
