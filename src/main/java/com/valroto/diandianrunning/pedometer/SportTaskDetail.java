/*
 * Plain data holder for one sports task: distance, velocity, heart rate, steps, times, location
 * text, ids, calorie, score, bonus and extra. Each field starts at 0 or null until its setter
 * runs, and the setters store values without checks. PedometerHandler reads getDistance and
 * getCalorie from the instance that FetchDetailTask delivers.
 */
package com.valroto.diandianrunning.pedometer;

public class SportTaskDetail
{
  private int equipment;
  /**
   * A double, unlike the int calorie; PedometerHandler formats it with SportUtils.formatDistance
   * before display.
   */
  private double distance;
  private double velocity;
  private double heartRate;
  private int stepNum;
  /**
   * sportTime and startTime are plain strings, so no parsing or validation happens here.
   */
  private String sportTime;
  private String startTime;
  /**
   * Kept as a single string, not as separate numeric coordinates.
   */
  private String latLng;
  private int taskId;
  private int userId;
  private int sportsType;
  /**
   * Has a setter but no getter, so it can only be seen through toString.
   */
  private String times;
  /**
   * A whole number that PedometerHandler shows as text in the calories view as it is.
   */
  private int calorie;
  private int score;
  private int bonus;
  private String extra;

  public int getBonus()
  {
    return this.bonus;
  }

  public void setExtra(String extra) {
    this.extra = extra;
  }

  public void setDistance(double distance) {
    this.distance = distance;
  }
  public void setBonus(int bonus) {
    this.bonus = bonus;
  }

  public int getScore() {
    return this.score;
  }

  public void setVelocity(double velocity) {
    this.velocity = velocity;
  }

  public void setSportTime(String sportTime) {
    this.sportTime = sportTime;
  }

  public void setScore(int score) {
    this.score = score;
  }

  public String getExtra() {
    return this.extra;
  }

  public void setHeartRate(double heartRate) {
    this.heartRate = heartRate;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  public void setEquipment(int equipment) {
    this.equipment = equipment;
  }

  public int getEquipment() {
    return this.equipment;
  }

  public void setTimes(String times) {
    this.times = times;
  }

  public void setUserId(int userId) {
    this.userId = userId;
  }

  public double getDistance() {
    return this.distance;
  }

  public void setLatLng(String latLng) {
    this.latLng = latLng;
  }

  public void setStepNum(int stepNum) {
    this.stepNum = stepNum;
  }

  public String getSportTime() {
    return this.sportTime;
  }

  public void setCalorie(int calorie) {
    this.calorie = calorie;
  }

  public double getVelocity() {
    return this.velocity;
  }

  public void setTaskId(int taskId) {
    this.taskId = taskId;
  }

  public double getHeartRate() {
    return this.heartRate;
  }

  public void setSportsType(int sportsType) {
    this.sportsType = sportsType;
  }

  public int getUserId() {
    return this.userId;
  }

  public int getStepNum() {
    return this.stepNum;
  }

  public String getStartTime() {
    return this.startTime;
  }

  public int getCalorie() {
    return this.calorie;
  }

  public int getTaskId() {
    return this.taskId;
  }

  public String getLatLng() {
    return this.latLng;
  }

  public int getSportsType() {
    return this.sportsType;
  }

  /**
   * Lists every field except score, bonus and extra.
   */
  public String toString()
  {
    return "SportContionTaskDetail [times=" + this.times + ", sprots_Calorie=" + this.calorie + ", taskid=" + 
      this.taskId + ", latlng=" + 
      this.latLng + ", sports_type=" + this.sportsType + ", startTime=" + this.startTime + 
      ", monitoringEquipment=" + this.equipment + ", sportDistance=" + this.distance + ", sportTime=" + 
      this.sportTime + ", sportVelocity=" + this.velocity + ", heartRate=" + this.heartRate + ", userId=" + 
      this.userId + ",stepNum=" + this.stepNum + "]";
  }
}
