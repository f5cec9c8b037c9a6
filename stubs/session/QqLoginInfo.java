// Stand-in for the session library's sign-in record (uid, token, app id, nickname).
package session;

public class QqLoginInfo {
	String uid;
	String accessToken;
	String appId;
	String nickname;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
