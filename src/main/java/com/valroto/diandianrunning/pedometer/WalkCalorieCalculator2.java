/*
 * Returns distance / 5 * weight * 2.675, treating a weight of 0 as 65; distance 1 gives 34.775.
 */
package com.valroto.diandianrunning.pedometer;

import cn.ingenic.indroidsync.SportsApp;

public class WalkCalorieCalculator2
{
  public static double calcWalkCalorie(double distance)
  {
    int weight = SportsApp.getInstance().getSportUser().getWeight();
    if (weight == 0)
    {
      weight = 65;
    }
    double cal = distance / 5 * weight;
    return cal * 2.675D;
  }
}
