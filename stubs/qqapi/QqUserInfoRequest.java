// Stand-in for the QQ open SDK's user-info request: answers for the signed-in user, ret 100030 once signed out.
package qqapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

import qqauth.QqSessionCredentials;

public class QqUserInfoRequest {
	private final QqSessionCredentials credentials;

	public QqUserInfoRequest(Context context, QqSessionCredentials credentials) {
		this.credentials = credentials;
	}

	public void request(final IUiListener listener) {
		final JSONObject values = new JSONObject();
		try {
			if (credentials.getAccessToken() == null) {
				values.put("ret", 100030);
				values.put("msg", "token expired");
			} else {
				values.put("ret", 0);
				// This stub builds the nickname from the open id and leaves the picture empty,
				// while the QQ SDK fetches the user's real profile.
				values.put("nickname", "QQ_" + credentials.getOpenId().substring(0, 6));
				values.put("figureurl_qq_2", "");
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(values));
	}
}
