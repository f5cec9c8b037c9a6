/*
 * Serializable sport session with start and end times, duration, title, rank, start and end
 * coordinates, a map image, calories, steps, speed and average speed. Every field is public, so
 * callers can write it directly as well as through the accessors, which store and return values
 * without checks.
 */
package model2;

import com.valroto.diandianrunning.AbstractBaseModel;

import java.io.Serializable;

public class SportRecord extends AbstractBaseModel implements Serializable {
	public int startTime;
	/**
	 * duration, calories and steps have getters but no setters, so they are written only through
	 * the public fields.
	 */
	public int duration;
	public int endTime;
	public String title;
	public int rank;
	/**
	 * Start and end positions are kept as separate latitude and longitude doubles, each 0.0 until
	 * set.
	 */
	public double startLat;
	public double startLng;
	public double endLat;
	public double endLng;
	public String mapImage;
	public int calories;
	public int steps;
	public int speed;
	public int avgSpeed;
	
	public int getAvgSpeed() {
		return avgSpeed;
	}
	public void setStartLat(double startLat) {
		this.startLat = startLat;
	}
	public void setAvgSpeed(int avgSpeed) {
		this.avgSpeed = avgSpeed;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getSpeed() {
		return speed;
	}
	public void setStartLng(double startLng) {
		this.startLng = startLng;
	}
	public void setSpeed(int speed) {
		this.speed = speed;
	}
	public void setMapImage(String mapImage) {
		this.mapImage = mapImage;
	}
	public int getSteps() {
		return steps;
	}
	public void setEndLat(double endLat) {
		this.endLat = endLat;
	}
	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}
	public int getDuration() {
		return duration;
	}
	public void setEndLng(double endLng) {
		this.endLng = endLng;
	}
	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}
	public int getStartTime() {
		return startTime;
	}
	public int getEndTime() {
		return endTime;
	}
	public String getTitle() {
		return title;
	}
	public int getRank() {
		return rank;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	public double getStartLat() {
		return startLat;
	}
	public double getStartLng() {
		return startLng;
	}
	public double getEndLat() {
		return endLat;
	}
	public double getEndLng() {
		return endLng;
	}
	public String getMapImage() {
		return mapImage;
	}
	public int getCalories() {
		return calories;
	}
	
}
