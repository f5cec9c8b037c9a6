/*
 * Estimates energy use as weight × 28 / 200 × (speed / 4) × 60, using 65 when weight is 0, and
 * logs the result; weight 65 and speed 4 give 546.
 */
package com.valroto.diandianrunning.pedometer;

import android.util.Log;

import cn.ingenic.indroidsync.SportsApp;

public class ExpenditureCalculator {
	public static double calculateExpenditure(double speed) {
		SportsApp application = SportsApp.getInstance();
		int weight = application.getSportUser().getWeight();
		if (weight == 0)
			weight = 65;

		double time = speed / 4;
		double expenditure = weight * (8.0 * 3.5) / 200.0 * time * 60.0;
		Log.i("expenditure","expenditure = "+expenditure);
		return expenditure;
	}
}
