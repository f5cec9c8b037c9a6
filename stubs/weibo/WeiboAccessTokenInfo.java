// Stand-in for the Weibo SDK's token holder (the access token; the app secret is not kept).
package weibo;

public class WeiboAccessTokenInfo {
	final String token;

	public WeiboAccessTokenInfo(String token, String secret) {
		this.token = token;
	}
}
