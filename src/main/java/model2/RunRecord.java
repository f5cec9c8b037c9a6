/*
 * Mutable record of one run: places, route name, note, photos and tags, duration, map URL, step
 * and calorie counts, a point list, a finished flag, rank and speed. Every field has a getter and
 * setter that store or return the value as is, with no validation or derived values.
 */
package model2;

import java.util.ArrayList;

public class RunRecord {

	private int runId;
	private String startPlace;
	private String endPlace;
	private String routeName;
	private String note;
	/**
	 * The setters and getters pass these arrays and the point list by reference, so a caller's
	 * changes to them show up in the record.
	 */
	private String[] photos;
	private String[] tags;
	/**
	 * Boxed Long: it stays null until setDuration is called, and unboxing a null into long throws
	 * NullPointerException.
	 */
	private Long duration;
	private String mapUrl;
	private int steps;
	private int calories;

	/**
	 * Raw ArrayList, so the element type of points is not checked on add or read.
	 */
	private ArrayList points;
	private boolean finished;
	
	private int rank;

	private int speed;

	public ArrayList getPoints() {
		return points;
	}

	public void setRunId(int runId) {
		this.runId = runId;
	}

	public void setDuration(Long duration) {
		this.duration = duration;
	}

	public void setStartPlace(String startPlace) {
		this.startPlace = startPlace;
	}

	public void setPoints(ArrayList points) {
		this.points = points;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	public void setPhotos(String[] photos) {
		this.photos = photos;
	}

	public int getRunId() {
		return runId;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setEndPlace(String endPlace) {
		this.endPlace = endPlace;
	}

	public void setTags(String[] tags) {
		this.tags = tags;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public void setRouteName(String routeName) {
		this.routeName = routeName;
	}

	public boolean isFinished() {
		return finished;
	}

	public int getRank() {
		return rank;
	}

	public void setSteps(int steps) {
		this.steps = steps;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getStartPlace() {
		return startPlace;
	}

	public void setCalories(int calories) {
		this.calories = calories;
	}

	public void setMapUrl(String mapUrl) {
		this.mapUrl = mapUrl;
	}

	public String getEndPlace() {
		return endPlace;
	}

	public String getRouteName() {
		return routeName;
	}

	public String getNote() {
		return note;
	}

	public String[] getPhotos() {
		return photos;
	}

	public Long getDuration() {
		return duration;
	}

	public String[] getTags() {
		return tags;
	}

	public String getMapUrl() {
		return mapUrl;
	}

	public int getSpeed() {
		return speed;
	}

	public int getSteps() {
		return steps;
	}

	public int getCalories() {
		return calories;
	}
}
