/*
 * Returns distance / 20 * weight * 9.375, with a weight of 0 replaced by 65; distance 1 at weight
 * 65 gives 30.46875.
 */
package com.valroto.diandianrunning.pedometer;

import cn.ingenic.indroidsync.SportsApp;

public class RunCalorieCalculator2
{
	/**
	 * 计算跑步热量
	 * @param distance       前进距离
	 */
	public static double calcRunCalorie(double distance)
	{
		 int weight = SportsApp.getInstance().getSportUser().getWeight();

		 if (weight == 0) { weight = 65; }
		 double cal = distance / 20 * weight;

		 return cal * 9.375D;
	 }

}
