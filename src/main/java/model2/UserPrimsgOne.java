/*
 * Holds one private message from uid to touid: its text, a voice-file string and that voice's
 * duration, the time it was added and an owner id. SportsDao writes every field to tb_private_msg,
 * and UserPrimsgOneRowMapper rebuilds all of them except ownerId.
 */
package model2;

public class UserPrimsgOne {
	
	private int uid;
	
	private int touid;
	
	private String commentText;
	
	private String commentWav;
	
	private long addTime;
	
	/**
	 * Stored in the commentDuration column rather than under its own name.
	 */
	private int wavDuration;
	
	/**
	 * Saved under the ownerid column, but a message read back from the database has 0 here.
	 */
	private int ownerId;

	public int getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(int ownerId) {
		this.ownerId = ownerId;
	}

	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}

	public void setCommentText(String commentText) {
		this.commentText = commentText;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setCommentWav(String commentWav) {
		this.commentWav = commentWav;
	}

	public int getTouid() {
		return touid;
	}

	public void setTouid(int touid) {
		this.touid = touid;
	}

	public String getCommentText() {
		return commentText;
	}

	public void setWavDuration(int wavDuration) {
		this.wavDuration = wavDuration;
	}

	public String getCommentWav() {
		return commentWav;
	}

	public long getAddTime() {
		return addTime;
	}

	public int getWavDuration() {
		return wavDuration;
	}

	@Override
	public String toString() {
		return "UserPrimsgOne [uid=" + uid + ", touid=" + touid
				+ ", commentText=" + commentText + ", commentWav=" + commentWav
				+ ", addTime=" + addTime + ", wavDuration=" + wavDuration
				+ ",ownerid" +ownerId + "]";
	}

}
