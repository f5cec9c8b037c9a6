/*
 * Estimates climbing calories as weight × (runDis / 3) × 4.025, using 65 when weight is 0; weight
 * 65 and runDis 3 give 261.625.
 */
package com.valroto.diandianrunning.pedometer;

import cn.ingenic.indroidsync.SportsApp;

public class ClimbCalorieCalculator {

    public static double calculateClimbCalories(double runDis) {
        SportsApp application = SportsApp.getInstance();
        int weight = application.getSportUser().getWeight();
        if (weight == 0)
            weight = 65;
        return weight * (runDis / 3) * 4.025;
    }
}
