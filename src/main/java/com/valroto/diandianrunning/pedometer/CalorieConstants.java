/*
 * Keeps four private static double factors, exposed through no method or accessor.
 */
package com.valroto.diandianrunning.pedometer;

public class CalorieConstants {
    private static double FACTOR_A = 1.02784823;

    private static double FACTOR_B = 0.75031498;

    private static double FACTOR_C = 0.708;

    private static double FACTOR_D = 0.517;
}
