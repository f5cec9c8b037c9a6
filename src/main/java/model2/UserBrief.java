/*
 * User summary in public id, name and icon fields; toString prints it under the label
 * "ActionList".
 */
package model2;

public class UserBrief {
	public int userId;
	public String userName;
	public String userIcon;
	public String getUserName() {
		return userName;
	}
	public String getUserIcon() {
		return userIcon;
	}
	@Override
	public String toString() {
		return "ActionList [userId=" + userId + ", userName=" + userName
				+ ", userIcon=" + userIcon + "]";
	}
}
