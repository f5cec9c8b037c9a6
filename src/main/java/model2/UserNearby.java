/*
 * Plain bean for one nearby user: id, name, image, distance, time, follow status, sex, birthday
 * and coordinates. Each value is set and read through its own accessor with no checks, and all
 * start at Java defaults.
 */
package model2;

public class UserNearby {

	private int userId;

	private String name;

	private String img;

	private int distance;

	private long time;

	private int followStatus;

	private String sex;

	private String birthday;

	/**
	 * lat and lng default to 0.0, so by value alone a user whose position was never set looks the
	 * same as one at exactly 0.0, 0.0.
	 */
	private double lat;
	private double lng;

	public String getSex() {
		return sex;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getUserId() {
		return userId;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getName() {
		return name;
	}

	public void setFollowStatus(int followStatus) {
		this.followStatus = followStatus;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public int getDistance() {
		return distance;
	}

	public long getTime() {
		return time;
	}

	public int getFollowStatus() {
		return followStatus;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	/**
	 * Prints all ten fields, with userId labelled id.
	 */
	@Override
	public String toString() {
		return "UserNearby [id=" + userId + ", name=" + name + ", img=" + img
				+ ", distance=" + distance + ", time=" + time
				+ ", followStatus=" + followStatus + ", sex=" + sex
				+ ", birthday=" + birthday + ", lat=" + lat + ", lng=" + lng
				+ "]";
	}

}
