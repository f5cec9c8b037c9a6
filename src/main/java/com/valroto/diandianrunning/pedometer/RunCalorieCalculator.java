/*
 * Estimates running calories as weight × (runDis / 9) × 9.375, using 65 when weight is 0; weight
 * 65 and runDis 9 give 609.375.
 */
package com.valroto.diandianrunning.pedometer;

import cn.ingenic.indroidsync.SportsApp;

public class RunCalorieCalculator {
    public static double calculateRunCalories(double runDis) {
        SportsApp application = SportsApp.getInstance();
        int weight = application.getSportUser().getWeight();
        if (weight == 0)
            weight = 65;
        return weight * (runDis / 9) * 9.375;
    }
}
