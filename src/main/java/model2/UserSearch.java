/*
 * User entry with id, name, image, rank, follow status, sex, birthday and add time, filled through
 * setters. totalRank, birthday and addTime can be set but are read back only through toString.
 */
package model2;

public class UserSearch {
	private int id;
	private String name;
	private String img;
	private int totalRank;
	/**
	 * followStatus starts at 0, and setFollowStatus accepts any int without a range check.
	 */
	private int followStatus = 0;
	private String sex;
	private String birthday;
	
	private long addTime;
	

	
	public int getFollowStatus() {
		return followStatus;
	}
	public void setFollowStatus(int followStatus) {
		this.followStatus = followStatus;
	}
	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getSex() {
		return sex;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public int getId() {
		return id;
	}
	public void setTotalRank(int totalRank) {
		this.totalRank = totalRank;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getImg() {
		return img;
	}
	@Override
	public String toString() {
		return "UserSearch [id=" + id + ", name=" + name + ", img=" + img
				+ ", totalRank=" + totalRank + ", followStatus=" + followStatus
				+ ", sex=" + sex + ", birthday=" + birthday + ", addTime="
				+ addTime + "]";
	}
	
}
