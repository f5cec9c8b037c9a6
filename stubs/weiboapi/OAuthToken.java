// Stand-in for the older Weibo SDK's token (token and secret).
package weiboapi;

public class OAuthToken {
	private final String token;

	public OAuthToken(String token, String secret) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}
}
