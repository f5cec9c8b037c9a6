// Stand-in for the QQ open SDK's token of the signed-in user (open id and access token).
package qqauth;

public class QqSessionCredentials {
	private final String openId;
	private final String accessToken;

	public QqSessionCredentials(String openId, String accessToken) {
		this.openId = openId;
		this.accessToken = accessToken;
	}

	public String getOpenId() {
		return openId;
	}

	public String getAccessToken() {
		return accessToken;
	}
}
