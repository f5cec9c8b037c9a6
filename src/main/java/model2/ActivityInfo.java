package model2;

/** One event: title, thumbnail, dates and the page that tells about it. */
public class ActivityInfo {
	public int id;
	public String title;
	public String thumb;
	public String startTime;
	public String endTime;
	public String activityTime;
	public String content;
}
