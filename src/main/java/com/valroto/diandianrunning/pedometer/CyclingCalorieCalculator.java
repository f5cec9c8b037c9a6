/*
 * Estimates cycling calories as weight × (runDis / 10) × 9.375, using 65 when weight is 0; weight
 * 65 and runDis 10 give 609.375.
 */
package com.valroto.diandianrunning.pedometer;

import cn.ingenic.indroidsync.SportsApp;

public class CyclingCalorieCalculator {
    public static double calculateCyclingCalories(double runDis) {
        SportsApp application = SportsApp.getInstance();
        int weight = application.getSportUser().getWeight();
        if (weight == 0)
            weight = 65;
        return weight * (runDis / 10) * 9.375;
    }
}
