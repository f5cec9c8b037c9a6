package com.valroto.diandianrunning.login;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.WeiboConfig;

import com.valroto.diandianrunning.api.HttpClientUtil;
import com.valroto.diandianrunning.api.HttpResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Trades the code of JD's sign-in page for the user's token at JD, keeps the JD nickname, uid and
 * token in WeiboConfig (jdyAccount, jdyOpenId, reservedS) and closes the page with RESULT_OK; a
 * refused code closes it with a toast.
 */
class JDTokenTask extends AsyncTask<String, Void, String> {
	final JDAuthActivity activity;

	JDTokenTask(JDAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... code) {
		try {
			HttpResult result = HttpClientUtil.httpGet("https://oauth.jd.com/oauth/token?"
					+ "grant_type=authorization_code&client_id=YOUR_JD_APP_KEY&client_secret=YOUR_JD_APP_SECRET"
					+ "&redirect_uri=" + URLEncoder.encode(activity.redirectUrl, "UTF-8")
					+ "&code=" + URLEncoder.encode(code[0], "UTF-8"));
			return result.isSuccess() ? result.getBody() : null;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String reply) {
		try {
			JSONObject json = new JSONObject(reply == null ? "{}" : reply);
			WeiboConfig.reservedS = json.getString("access_token");
			WeiboConfig.jdyOpenId = json.getString("uid");
			WeiboConfig.jdyAccount = json.getString("user_nick");
			activity.setResult(Activity.RESULT_OK);
		} catch (JSONException e) {
			Toast.makeText(activity, R.string.jd_login_failed, Toast.LENGTH_SHORT).show();
		}
		activity.finish();
	}
}
