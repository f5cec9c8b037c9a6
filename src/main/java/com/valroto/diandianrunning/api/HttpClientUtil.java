/*
 * Wraps blocking Apache HttpClient GET and form-POST calls into HttpResult values. Each call
 * builds a fresh DefaultHttpClient and shuts its connection manager down in finally, so no
 * connection is shared between calls. A 200 response gives success with the raw body. Any other
 * status gives failure with the status code prefixed to the body. Any exception gives failure with
 * a small JSON error body.
 */
package com.valroto.diandianrunning.api;

import android.util.Log;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpClientUtil {

	public static HttpResult httpGet(String url) {
		HttpResult result = new HttpResult();
		HttpGet httpget = new HttpGet(url);

		HttpClient httpclient = new DefaultHttpClient();
		try {

			HttpResponse response = httpclient.execute(httpget);

			Log.i("test", response.getStatusLine().getStatusCode() + "");
			int statusCode = response.getStatusLine().getStatusCode();
			// The body is read for every status, so error responses keep their text in the failure
			// body.
			String body = EntityUtils.toString(response.getEntity());

			switch (statusCode) {
			case HttpStatus.SC_OK:
				result.setSuccess(true);
				result.setBody(body);
				break;
			default:
				Log.e("error", statusCode + body);
				result.setSuccess(false);
				// The status code and body are joined with no separator, e.g. 404 with body "Not
				// Found" becomes "404Not Found".
				result.setBody(statusCode + body);
				break;
			}
		} catch (Exception e) {

			e.printStackTrace();
			// The fallback body is the JSON text {"err":"unknown"}, so the body is still JSON in
			// this case.
			JSONObject obj = new JSONObject();
			try {
				obj.put("err", "unknown");
				String errstr = obj.toString();
				result.setSuccess(false);
				result.setBody(errstr);
			} catch (JSONException e1) {

				e1.printStackTrace();
			}

		} finally {
			// Runs after both the success and the exception path, releasing the connections of
			// this call's client.
			httpclient.getConnectionManager().shutdown();
		}

		Log.e("hjtest", result.getBody() + ":" + Boolean.toString(result.isSuccess()));
		return result;
	}

	public static HttpResult postForm(String url, String content) {

		StringEntity entity = null;
		try {
			// The whole payload is sent as a single form field named content; the value is not
			// URL-encoded here, so content holding & or = must already be encoded.
			entity = new StringEntity("content=" + content, "UTF-8");
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		
		Log.d("postdata", "content=" + content);
		
		entity.setContentType("application/x-www-form-urlencoded");

		// postEntity performs the request with the same status and error handling as httpGet.
		return postEntity(url, entity);
	}

	public static HttpResult postEntity(String url, StringEntity entity) {

		HttpResult result = new HttpResult();
		HttpClient client = new DefaultHttpClient();

		HttpPost post = new HttpPost(url);

		try {
			post.setEntity(entity);
			HttpResponse response = client.execute(post);
			int statusCode = response.getStatusLine().getStatusCode();
			String body = EntityUtils.toString(response.getEntity());

			switch (statusCode) {
			case HttpStatus.SC_OK:
				result.setSuccess(true);
				result.setBody(body);
				break;
			default:
				Log.e("error", statusCode + body);
				result.setSuccess(false);
				result.setBody(statusCode + body);
				break;
			}
		} catch (Exception e) {

			e.printStackTrace();
			JSONObject obj = new JSONObject();
			try {
				obj.put("err", "unknown");
				String errstr = obj.toString();
				result.setSuccess(false);
				result.setBody(errstr);
			} catch (JSONException e1) {

				e1.printStackTrace();
			}

		} finally {
			client.getConnectionManager().shutdown();
		}

		Log.e("hjtest", result.getBody() + ":" + Boolean.toString(result.isSuccess()));
		return result;
	}
}
