/*
 * Turns a velocity into a rounded calorie figure from the user's weight, using 65 when the weight
 * is 0.
 */
package com.valroto.diandianrunning.pedometer;

import cn.ingenic.indroidsync.SportsApp;

public class MetCalorieCalculator
{
	static double metFactor = 8;

	/**
	 * 计算热量
	 * @param velocity    速度
	 * @return  表示热量数
	 */
	public static double calcMetCalorie(double velocity)
	{
		int kgWeight = SportsApp.getInstance().getSportUser().getWeight();
		if (kgWeight == 0)
		{
			kgWeight = 65;
		}
		double met = 8.3D;
		// Example: velocity 8 and weight 65 give time 60 and round(3.5*8.3*65/200*60) =
		// round(566.475) = 566.0.
		double time = 60.0D * velocity / metFactor;
		return computeCalorie(kgWeight, met, time);
	}

	/**
	 * @param kgWeight  自己设置的体重
	 */
	private static double computeCalorie(int kgWeight, double met, double time) 
	{
		return Math.round(3.5D * met * kgWeight / 200.0D * time);
	}

}
