/*
 * Estimates walking calories: distance / 4 × 60 gives the time, then round(10.5 × weight / 200 ×
 * time), using 65 when weight is 0. Weight 65 and distance 4 give 205.
 */
package com.valroto.diandianrunning.pedometer;

import cn.ingenic.indroidsync.SportsApp;

public class WalkCalorieCalculator {

    public static double calculateWalkCalories(double mTotalDistance) {
        SportsApp application = SportsApp.getInstance();
        int weight = application.getSportUser().getWeight();
        if (weight == 0)
            weight = 65;
        double time = mTotalDistance / 4;
        time = time * 60;
        return calculateCaloriesByTime(weight, time);
    }

    private static double calculateCaloriesByTime(int weight, double time) {
        return Math.round(10.5 * weight / 200.0 * time);
    }
}
