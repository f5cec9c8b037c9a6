// Stand-in for the Weibo SDK's API request: answers users/show.json for a token that the stand-in issued.
package weibo;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiboRequest {
	public WeiboRequest(WeiboApi api) {
	}

	public void request(Context context, String url, WeiboParameters params, String method,
			WeiboRequestListener listener) {
		if (!(WeiboApi.baseUrl + "users/show.json").equals(url)) {
			listener.onFailure(new WeiboException("unsupported request " + url));
			return;
		}
		WeiboServer.Account account = WeiboServer.find(params.get("access_token"));
		// A uid other than the token's own fails here, though Weibo's users/show.json shows
		// whichever user the uid names.
		if (account == null || account.secondsLeft() <= 0 || !account.uid.equals(params.get("uid"))) {
			listener.onFailure(new WeiboException("invalid_access_token"));
			return;
		}
		try {
			JSONObject user = new JSONObject();
			user.put("id", Long.parseLong(account.uid));
			user.put("idstr", account.uid);
			user.put("screen_name", account.name);
			user.put("gender", account.gender);
			listener.onUserInfoResponse(user.toString());
		} catch (JSONException e) {
			listener.onFailure(new WeiboException(e.getMessage()));
		}
	}
}
