/*
 * Invited-user entry with image, id, add time, name and score, written through setters; name has
 * no getter, and toString leaves score out.
 */
package model2;

public class InviteUser {
	private String img;
	private int uid;
	private long addTime;
	private String name;
	private int score;
	
	
	public String getImg() {
		return img;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public int getUid() {
		return uid;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public void setName(String name) {
		this.name = name;
	}
	public long getAddTime() {
		return addTime;
	}
	public int getScore() {
		return score;
	}
	@Override
	public String toString() {
		return "InviteUser [img=" + img + ", uid=" + uid + ", addTime="
				+ addTime + ", name=" + name + "]";
	}
	
	
}
