/*
 * Estimates calories from pace. calculateCaloriesForPace reads the user's weight and turns
 * distance and time into a pace factor. It maps that factor and the sport type to a MET value,
 * then converts MET, weight and time into a rounded calorie count.
 */
package com.valroto.diandianrunning.pedometer;

import cn.ingenic.indroidsync.SportsApp;

public class CalorieCalculator {

    /**
     * 计算每公里的时间是能量系数
     * 
     * @param runTime
     * @param nType
     */
    public static double getMetValue(double runTime, int nType) {
        // An nType other than 1, 2, 3 or 4 keeps -1, which makes calculateCaloriesFromMet return a
        // negative value; for example, nType 1 with runTime 2.0 gives 8.3.
        double metValue = -1;
        if (nType == 1) {
            if (runTime > 2.5) {
                metValue = 10;
            } else if (runTime > 1.5 && runTime <= 2.5) {
                metValue = 8.3;
            } else {
                metValue = 5.8;
            }
        } else if (nType == 3) {
            if (runTime > 2.5) {
                metValue = 10.3;
            } else if (runTime > 1.5 && runTime <= 2.5) {
                metValue = 7.8;
            } else {
                metValue = 5.3;
            }
        } else if (nType == 2) {
            metValue = 13.8;
        } else if (nType == 4) {
            if (runTime > 2.5) {
                metValue = 9.5;
            } else if (runTime > 1.5 && runTime <= 2.5) {
                metValue = 7.15;
            } else {
                metValue = 4.8;
            }
        }
        return metValue;
    }

    /**
     * 根据能量系数计算消耗的热量
     * 
     * @param metValue
     * @param weight
     * @param time
     */
    public static double calculateCaloriesFromMet(double metValue, int weight,
            double time) {
        // Example: metValue 6, weight 60 and time 10 give 1 × (3.5 × 10 × 60 / 200) = 10.5, which
        // rounds to 11.
        return Math.round(metValue / 6 * (3.5 * time * weight / 200));
    }

    /**
     * 根据配程计算消耗的热量
     * 
     * @param distance
     * @param timeMills
     * @param nType
     */
    public static double calculateCaloriesForPace(double distance,
            int timeMills, int nType) {
        SportsApp application = SportsApp.getInstance();
        int weight = application.getSportUser().getWeight();
        double runTime = calculatePaceFactor(distance, timeMills);
        double metValue = getMetValue(runTime, nType);
        return calculateCaloriesFromMet(metValue, weight, timeMills);
    }

    /**
     * 计算配程
     * 
     * @param distance
     * @param time
     */
    public static double calculatePaceFactor(double distance,
            int time) {
        // Example: distance 1000 and time 1 give 1.0936133 × 1000 / 25 / 1 / 60 ≈ 0.729; time 0
        // with a positive distance yields infinity, which selects the top MET band.
        return 1.0936133 * distance / 25 / time / 60;
    }

}
