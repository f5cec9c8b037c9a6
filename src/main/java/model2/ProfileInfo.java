/*
 * Editable profile data: region, nickname, bio, avatar, email and website strings, each with a
 * getter and setter. Nothing is checked, so any field may be null or empty, and each starts null
 * until set.
 */
package model2;

public class ProfileInfo {
	private String region;
	private String nickname;
	private String bio;
	private String avatar;
	private String email;
	private String website;
	
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getRegion() {
		return region;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getBio() {
		return bio;
	}
	public void setBio(String bio) {
		this.bio = bio;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getWebsite() {
		return website;
	}
	public void setWebsite(String website) {
		this.website = website;
	}
}
