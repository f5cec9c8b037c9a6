/*
 * Holds one sport condition record: scores, gains, uid and two lists of SportTaskDetail. Only the
 * tasks list can be set from outside.
 */
package com.valroto.diandianrunning.pedometer;

import java.util.ArrayList;
import java.util.List;

public class SportConditionDetail
{
  private int sportsType;
  private int scoreStep;
  private int scoreCalorie;
  private int gainStep;
  private int gainCalorie;
  private int uid;
  private String currentTimes;
  private int calorieCount;
  /**
   * Both lists start empty; setTasks replaces tasks with the caller's list as given, including
   * null.
   */
  private List<SportTaskDetail> tasks = new ArrayList();
  private List<SportTaskDetail> records = new ArrayList();

  public void setTasks(List<SportTaskDetail> tasks) {
    this.tasks = tasks;
  }

  /**
   * Prints only the scalar fields, not tasks or records.
   */
  public String toString()
  {
    return "SportConditionDetail [sports_type=" + this.sportsType + ", score_step=" + this.scoreStep + 
      ", score_calorie=" + this.scoreCalorie + ", gain_step=" + this.gainStep + ", gain_calorie=" + 
      this.gainCalorie + ", uid=" + this.uid + ", current_times=" + this.currentTimes + ", calorieCount=" + 
      this.calorieCount + "]";
  }
}
