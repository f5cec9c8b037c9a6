// Stand-in for the Weibo SDK's API request listener.
package weibo;

public interface WeiboRequestListener {
	void onUserInfoResponse(String response);

	void onFailure(WeiboException e);
}
