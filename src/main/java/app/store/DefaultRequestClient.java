/*
 * Builds HTTP GET and form POST requests for the web APIs, adds the signed-in user's OAuth 2
 * parameters to each, and runs them on one shared Apache HttpClient. Every request goes through
 * send, which returns the body decoded as UTF-8, or logs the failure and returns null, so callers
 * must check for null. shutdown ends the client's connection manager.
 */
package app.store;

import android.util.Log;

import app.api.RequestClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Sends the requests of the web APIs over one Apache HttpClient; a failed call returns null.
 */
public class DefaultRequestClient implements RequestClient {

	private final DefaultHttpClient client = new DefaultHttpClient();

	/**
	 * The query string holds params, then the OAuth parameters, then extraParams, each URL-encoded
	 * as UTF-8; for example, params [a=1] and extra [b=2] with no token give url?a=1&b=2.
	 */
	public String executeRequest(String url, List params, List extraParams, RequestAuth requestAuth) {
		List<NameValuePair> all = join(params, requestAuth);
		if (extraParams != null) {
			all.addAll(extraParams);
		}
		return send(new HttpGet(url + "?" + URLEncodedUtils.format(all, "UTF-8")));
	}

	public String sendRequest(String url, List params, RequestAuth requestAuth) {
		return send(new HttpGet(url + "?" + URLEncodedUtils.format(join(params, requestAuth), "UTF-8")));
	}

	public String sendPostRequest(String url, List params, RequestAuth requestAuth) {
		HttpPost post = new HttpPost(url);
		try {
			post.setEntity(new UrlEncodedFormEntity(join(params, requestAuth), "UTF-8"));
		} catch (java.io.UnsupportedEncodingException e) {
			// Returns null rather than throwing, the same failure result that send gives.
			return null;
		}
		return send(post);
	}

	public void shutdown() {
		client.getConnectionManager().shutdown();
	}

	/** The call's parameters, then the OAuth 2 ones of the signed-in user, if any. */
	private static List<NameValuePair> join(List params, RequestAuth auth) {
		List<NameValuePair> all = new ArrayList<NameValuePair>();
		if (params != null) {
			all.addAll(params);
		}
		// The OAuth parameters are added only when a token is set, so a signed-out call goes
		// without them.
		if (auth != null && auth.getAccessToken() != null) {
			all.add(new BasicNameValuePair("oauth_consumer_key", auth.getClientId()));
			all.add(new BasicNameValuePair("access_token", auth.getAccessToken()));
			all.add(new BasicNameValuePair("openid", auth.getOpenId()));
			all.add(new BasicNameValuePair("oauth_version", "2.a"));
			all.add(new BasicNameValuePair("scope", "all"));
		}
		return all;
	}

	private String send(HttpUriRequest request) {
		try {
			HttpResponse response = client.execute(request);
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (Exception e) {
			Log.e("DefaultRequestClient", "request failed: " + request.getURI(), e);
			return null;
		}
	}
}
