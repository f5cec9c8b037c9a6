package com.valroto.diandianrunning.login;

import android.content.Context;

import com.valroto.diandianrunning.api.HttpClientUtil;
import com.valroto.diandianrunning.api.HttpResult;

import org.json.JSONObject;

/**
 * The newest release as the server describes it. The constructor fetches it, so run it off the
 * main thread; it throws when the server can't be reached. A server with no release leaves every
 * field null.
 */
public class UpdateInfo {

	private String versionName;
	private int versionCode;
	private String forceUpdate;
	private String title;
	private String size;
	private String description;
	private String apkUrl;

	public UpdateInfo(Context context) throws Exception {
		HttpResult result = HttpClientUtil.httpGet("http://api.example/Beauty/kupao.php?m=version&a=check");
		if (!result.isSuccess()) {
			throw new Exception(result.getBody());
		}
		JSONObject data = new JSONObject(result.getBody()).getJSONObject("data");
		versionName = data.optString("version_name", null);
		versionCode = data.optInt("version_code");
		forceUpdate = data.optString("force_update", "0");
		title = data.optString("title", null);
		size = data.optString("size", null);
		description = data.optString("description", null);
		apkUrl = data.optString("apk_url", null);
	}

	public String getVersionName() {
		return versionName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getForceUpdate() {
		return forceUpdate;
	}

	public String getTitle() {
		return title;
	}

	public String getSize() {
		return size;
	}

	public String getDescription() {
		return description;
	}

	public String getApkUrl() {
		return apkUrl;
	}
}
