/*
 * Serializable record of one posted image and its uploader: uploader id, name, avatar and profile
 * fields, the image id, picture and title, like count and liked flag, rank, labels and an audio
 * link with its duration. Most fields are set one by one through setters and read back only
 * through toString; likes and pimg also have getters.
 */
package model2;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or removing
 * fields changes it and earlier serialized copies no longer read back.
 */
public class ImageDetail implements Serializable{
	
	private int uid;
	private int likes;
	private String uname;
	private String uimg;
	private int pid;
	private String pimg;
	private String ptitle;
	private long addTime;
	private boolean liked;
	private int totalRank;
	/**
	 * Raw List; serialization succeeds only if every element is itself serializable.
	 */
	private List labels;
	private String wav;
	private int wavDurations;
	private String weiboName;
	private String sex;
	private int authStatus;
	private String birthday;
	/**
	 * gainCalories, lat and lng have no accessors in this class and appear only in toString.
	 */
	private int gainCalories;
	
	private double lat;
	private double lng;


	public int getLikes() {
		return likes;
	}
	public void setAuthStatus(int authStatus) {
		this.authStatus = authStatus;
	}
	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}
	
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public void setLabels(List labels) {
		this.labels = labels;
	}
	public void setLiked(boolean liked) {
		this.liked = liked;
	}
	public String getPimg() {
		return pimg;
	}
	public void setWavDurations(int wavDurations) {
		this.wavDurations = wavDurations;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public void setWeiboName(String weiboName) {
		this.weiboName = weiboName;
	}
	public void setLikes(int likes) {
		this.likes = likes;
	}
	public void setWav(String wav) {
		this.wav = wav;
	}
	public void setPid(int pid) {
		this.pid = pid;
	}
	public void setUname(String uname) {
		this.uname = uname;
	}
	public void setTotalRank(int totalRank) {
		this.totalRank = totalRank;
	}
	public void setUimg(String uimg) {
		this.uimg = uimg;
	}
	public void setPimg(String pimg) {
		this.pimg = pimg;
	}
	public void setPtitle(String ptitle) {
		this.ptitle = ptitle;
	}
	
	@Override
	public String toString() {
		return "ImageDetail [uid=" + uid + ", likes=" + likes + ", uname="
				+ uname + ", uimg=" + uimg + ", pid=" + pid + ", pimg=" + pimg
				+ ", ptitle=" + ptitle + ", addTime=" + addTime + ", liked="
				+ liked + ", totalRank=" + totalRank + ", labels=" + labels
				+ ", wav=" + wav + ", wavDurations=" + wavDurations
				+ ", weiboName=" + weiboName + ", sex=" + sex
				+ ", authStatus=" + authStatus + ", birthday=" + birthday
				+ ", gainCalories=" + gainCalories + ", lat=" + lat
				+ ", lng=" + lng + "]";
	}
	
}
