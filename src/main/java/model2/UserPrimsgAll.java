/*
 * Holds the summary of one private conversation: the sender's sex, image, name and birthday, the
 * two user ids, the time and a count. SportsDao writes it to tb_privatemessageAll, and
 * UserPrimsgStatusRowMapper reads it back.
 */
package model2;

public class UserPrimsgAll {

	private String sex;

	private String uimg;

	private String name;

	private String birthday;

	/**
	 * SportsDao stores neither touimg nor counts, so a summary read back from the database has
	 * touimg null and counts 0.
	 */
	private String touimg;

	private int uid;

	private int touid;

	/**
	 * A long here, and SportsDao binds it to the addTime column as given.
	 */
	private long addTime;

	private int counts;

	public String getBirthday() {
		return birthday;
	}

	public void setCounts(int counts) {
		this.counts = counts;
	}

	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setTouid(int touid) {
		this.touid = touid;
	}

	public String getUimg() {
		return uimg;
	}

	public void setUimg(String uimg) {
		this.uimg = uimg;
	}

	public String getTouimg() {
		return touimg;
	}

	public void setTouimg(String touimg) {
		this.touimg = touimg;
	}

	public int getUid() {
		return uid;
	}

	public int getTouid() {
		return touid;
	}

	public long getAddTime() {
		return addTime;
	}

	@Override
	public String toString() {
		return "UserPrimsgAll [sex=" + sex + ", uimg=" + uimg + ", touimg="
				+ touimg + ", uid=" + uid + ", touid=" + touid + ", addTime="
				+ addTime + ", counts=" + counts + ", name=" + name
				+ ", birthday=" + birthday + "]";
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

}
