/*
 * Serializable user statistics: totals for rank, distance, time and calories, weekly rank and
 * distance, daily rank, and profile text and image links. Each field has a getter and setter that
 * pass the value straight through, with no bounds or format checks.
 */
package model2;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape and it changes
 * whenever fields change.
 */
public class UserStats implements Serializable{
	/**
	 * These int totals hold at most 2,147,483,647, and the setters check neither range nor sign.
	 */
	private int totalRank;
	private int totalDistance;
	private int totalTime;
	private int totalCalories;
	
	private String signature;//个性签名 
	private int weekRank;//周排名
	private int weekDistance;//周跑量
	private int dayRank;//日排名
	private String avatar;//头像地址
	private String cover;//封面照片地址
	
	public int getDayRank() {
		return dayRank;
	}
	public void setDayRank(int dayRank) {
		this.dayRank = dayRank;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public int getWeekRank() {
		return weekRank;
	}
	public void setWeekRank(int weekRank) {
		this.weekRank = weekRank;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public int getWeekDistance() {
		return weekDistance;
	}
	public void setWeekDistance(int weekDistance) {
		this.weekDistance = weekDistance;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public int getTotalRank() {
		return totalRank;
	}
	public void setTotalRank(int totalRank) {
		this.totalRank = totalRank;
	}
	public int getTotalDistance() {
		return totalDistance;
	}
	public void setTotalDistance(int totalDistance) {
		this.totalDistance = totalDistance;
	}
	public int getTotalTime() {
		return totalTime;
	}
	public void setTotalTime(int totalTime) {
		this.totalTime = totalTime;
	}
	public int getTotalCalories() {
		return totalCalories;
	}
	public void setTotalCalories(int totalCalories) {
		this.totalCalories = totalCalories;
	}
	public String getSignature() {
		return signature;
	}
	public String getAvatar() {
		return avatar;
	}
	public String getCover() {
		return cover;
	}
}
