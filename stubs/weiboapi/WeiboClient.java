// Stand-in for the older Weibo SDK's HTTP client: answers the token-info request (oauth2/get_token_info)
// from the tokens that the Weibo sign-in stand-in issued, and a post with a local picture (statuses/upload.json).
package weiboapi;

import android.content.Context;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import weibo.WeiboApi;
import weibo.WeiboServer;

public class WeiboClient {
	private static final WeiboClient instance = new WeiboClient();

	private OAuthToken accessToken;

	public static WeiboClient getInstance() {
		return instance;
	}

	public void setAccessToken(OAuthToken token) {
		accessToken = token;
	}

	public OAuthToken getAccessToken() {
		return accessToken;
	}

	public String request(Context context, String url, RequestParams params, String method,
			OAuthToken token) throws RequestException {
		// Nothing is posted: the reply only echoes the status text under a clock-based id, where
		// the SDK would upload to Weibo.
		if (url != null && url.endsWith("statuses/upload.json")) {
			return upload(params);
		}
		// Every other URL throws here instead of reaching Weibo.
		if (url == null || !url.endsWith("get_token_info")) {
			throw new RequestException("unsupported request " + url);
		}
		WeiboServer.Account account = WeiboServer.find(params.get("access_token"));
		if (account == null || account.secondsLeft() <= 0) {
			throw new RequestException("invalid_access_token");
		}
		try {
			JSONObject info = new JSONObject();
			info.put("uid", Long.parseLong(account.uid));
			info.put("appkey", WeiboApi.getAppKey());
			info.put("create_at", account.issuedAt / 1000);
			info.put("expire_in", account.secondsLeft());
			return info.toString();
		} catch (JSONException e) {
			throw new RequestException(e.getMessage());
		}
	}

	private String upload(RequestParams params) throws RequestException {
		WeiboServer.Account account = WeiboServer.find(params.get("access_token"));
		if (account == null || account.secondsLeft() <= 0) {
			throw new RequestException("invalid_access_token");
		}
		if (params.get("pic") == null || !new File(params.get("pic")).isFile()) {
			throw new RequestException("no picture");
		}
		try {
			JSONObject post = new JSONObject();
			post.put("id", System.currentTimeMillis());
			post.put("text", params.get("status"));
			return post.toString();
		} catch (JSONException e) {
			throw new RequestException(e.getMessage());
		}
	}
}
