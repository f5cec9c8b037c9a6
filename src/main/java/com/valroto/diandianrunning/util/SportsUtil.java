package com.valroto.diandianrunning.util;

/**
 * Step estimates for the health report.
 */
public class SportsUtil {
	/** Metres per step of an average walking or running stride. */
	private static final double STRIDE_METRES = 0.7;

	/** Steps needed to cover a distance given in km. */
	public static int toSteps(double km) {
		return (int) Math.round(km * 1000 / STRIDE_METRES);
	}
}
