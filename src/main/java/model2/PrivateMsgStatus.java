/*
 * Pairs a UserPrimsgAll with a status string; toString embeds the nested object's own toString, or
 * "null" when it is unset.
 */
package model2;

public class PrivateMsgStatus {
	private UserPrimsgAll userPrimsgAll;
	private String msgStatus;
	public UserPrimsgAll getUserPrimsgAll() {
		return userPrimsgAll;
	}
	public void setUserPrimsgAll(UserPrimsgAll userPrimsgAll) {
		this.userPrimsgAll = userPrimsgAll;
	}
	public void setMsgStatus(String msgStatus) {
		this.msgStatus = msgStatus;
	}
	public String getMsgStatus() {
		return msgStatus;
	}
	
	@Override
	public String toString() {
		return "PrivateMsgStatus [userPrimsgAll=" + userPrimsgAll
				+ ", msgStatus=" + msgStatus + "]";
	}
}
