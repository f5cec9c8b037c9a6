// Stand-in for the older Weibo SDK's saved sign-in (token and secret).
package sinaauth;

public class AccessInfo {
	private final String accessToken;
	private final String accessSecret;

	AccessInfo(String accessToken, String accessSecret) {
		this.accessToken = accessToken;
		this.accessSecret = accessSecret;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getAccessSecret() {
		return accessSecret;
	}
}
