// Stand-in for the Weibo SDK's access token with its remaining lifetime.
package weibo;

public class WeiboToken {
	private final String accessToken;
	private final long expiresIn;

	WeiboToken(String accessToken, long expiresIn) {
		this.accessToken = accessToken;
		this.expiresIn = expiresIn;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public long getExpiresIn() {
		return expiresIn;
	}
}
