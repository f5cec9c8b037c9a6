/*
 * Builds and sends the app's HTTP requests to its sports backend and to one external HTTPS
 * health-reporting endpoint, each public static method turning its arguments into one request and
 * returning an HttpResult. Short requests put their arguments into a JSONObject and pass its
 * string form to HttpClientUtil.postForm, or form-encode pairs for postEntity, or hand a full URL
 * to httpGet. Uploads and longer forms instead open an HttpURLConnection, stream a
 * multipart/form-data body by hand between the shared boundary strings, and turn the first
 * response line into the result's success flag and body. openPostConnection, writeFormField and
 * writeFormFieldBytes factor out connection setup and single-part writing for the newer multipart
 * methods, which must write all parts and the closing delimiter before reading the response.
 * Exceptions inside each try block are printed, and the method returns whatever HttpResult it
 * held, usually a default-constructed one.
 */
package com.valroto.diandianrunning.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.WeiboConfig;
import com.valroto.diandianrunning.util.SportsUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

/**
 * Holds no instance state: every method is static, and the only shared state is the three
 * delimiter strings below, read by every hand-built multipart body and by both field helpers.
 */
public class SportsApi {
	/**
	 * Multipart syntax requires CRLF after each boundary line, each header, the blank line ending
	 * the headers and each part value.
	 */
	private static String lineBreak = "\r\n";
	/**
	 * Placed before the boundary to open a part, and also after it to end the form: --******
	 * starts a part and --******-- closes the whole body.
	 */
	private static String twoHyphens = "--";
	/**
	 * Used both in each Content-Type header and between parts in the body, so the two always
	 * match; the value must not occur inside any part content, or the body would be split there.
	 */
	private static String boundary = "******";

	/**
	 * Posts an empty JSON object, serialized as {}, so the action name in the URL is the whole
	 * request.
	 */
	public static HttpResult getExamine() {
		JSONObject credentials = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			result = HttpClientUtil
					.postForm("http://api.example/Beauty/kupao.php?m=four&a=getexamine",
							credentials.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 上报运动数据到QQ健康
	 * 
	 * @param sportsType
	 *            0 走步, 1 跑步, 6 骑行
	 * @param sportsDistance
	 * @param sportsTime
	 *            目标值, 大于0时上报
	 * @param values
	 *            时间、时长、卡路里、速度
	 * @return
	 */
	public static HttpResult reportSportsData(int sportsType,
			double sportsDistance, int sportsTime, String[] values) {

		// Returned untouched when sportsType is not 0, 1 or 6, so an unsupported type makes no
		// network call.
		HttpResult result = new HttpResult();
		String sportsTypeStr = "";
		// Maps the sport code to the last path segment of the reporting URL; for example
		// sportsType 6 gives report_riding.
		switch (sportsType) {
		case 0:
			sportsTypeStr = "report_steps";
			break;
		case 1:
			sportsTypeStr = "report_running";
			break;
		case 6:
			sportsTypeStr = "report_riding";
			break;
		default:
			return result;
		}

		// The only HTTPS request in this class; every other method targets the plain HTTP backend
		// script.
		final String requestUrl = "https://openmobile.qq.com/v3/health/"
				+ sportsTypeStr;

		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		// Credentials come from the private user_login_info preferences; a missing access token or
		// open id is sent as an empty string instead of stopping the request.
		SharedPreferences mShare = SportsApp.getContext()
				.getSharedPreferences("user_login_info", Context.MODE_PRIVATE);
		pairs.add(new BasicNameValuePair("access_token", mShare.getString(
				"access_token", "")));
		pairs.add(new BasicNameValuePair("oauth_consumer_key",
				WeiboConfig.qqzoneAppId));
		pairs.add(new BasicNameValuePair("openid", mShare.getString(
				WeiboConfig.qqzoneOpenIdKey2, "")));
		pairs.add(new BasicNameValuePair("pf", "qzone"));

		// values must hold at least three entries for every type and four for running and riding,
		// which read values[3] as speed; this code runs outside the try, so a shorter array throws
		// ArrayIndexOutOfBoundsException to the caller.
		pairs.add(new BasicNameValuePair("time", values[0]));
		// Concatenation uses Double.toString, so a distance of 3 is sent as "3.0".
		pairs.add(new BasicNameValuePair("distance", sportsDistance + ""));
		pairs.add(new BasicNameValuePair("duration", values[1]));
		pairs.add(new BasicNameValuePair("calories", values[2]));
		// Adds type-specific fields; target and achieve appear only for a positive goal, which
		// also keeps a zero sportsTime from being used as the divisor.
		switch (sportsType) {
		case 0:// 走步
			if (sportsTime > 0) {
				// Walking and running send the goal through SportsUtil.toSteps as target, while
				// riding sends sportsTime itself.
				pairs.add(new BasicNameValuePair("target", SportsUtil.toSteps(sportsTime) + ""));
				// achieve is the double ratio of distance to goal: distance 2.5 with sportsTime 5
				// gives "0.5".
				pairs.add(new BasicNameValuePair("achieve", sportsDistance
						/ sportsTime + ""));
			}
			// steps is sent whether or not a goal was set, derived from the distance through
			// SportsUtil.toSteps.
			pairs.add(new BasicNameValuePair("steps", SportsUtil.toSteps(sportsDistance) + ""));
			break;
		case 1:// 跑步
			if (sportsTime > 0) {
				pairs.add(new BasicNameValuePair("target", SportsUtil.toSteps(sportsTime) + ""));
				pairs.add(new BasicNameValuePair("achieve", sportsDistance
						/ sportsTime + ""));
			}
			pairs.add(new BasicNameValuePair("steps", SportsUtil.toSteps(sportsDistance) + ""));
			// Running is the only type that sends both steps and speed.
			pairs.add(new BasicNameValuePair("speed", values[3]));
			break;
		case 6:// 骑行
			if (sportsTime > 0) {
				// Riding sends the raw goal as target and no steps field at all.
				pairs.add(new BasicNameValuePair("target", sportsTime + ""));
				pairs.add(new BasicNameValuePair("achieve", sportsDistance
						/ sportsTime + ""));
			}
			pairs.add(new BasicNameValuePair("speed", values[3]));
			break;
		}
		try {
			// Encodes the pairs as UTF-8 application/x-www-form-urlencoded; only the encoding
			// exception is caught here, so any unchecked exception from postEntity reaches the
			// caller.
			result = HttpClientUtil.postEntity(requestUrl,
					new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 运动排行
	 * 
	 * @return
	 */
	public static HttpResult getSportsRank(int sportsType, int times,
			String sessionid) {
		// type, times and sessionId go as JSON keys; JSONObject.put declares JSONException, which
		// the broad catch absorbs along with any failure in postForm.
		JSONObject credentials = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			credentials.put("type", sportsType);
			credentials.put("times", times);
			credentials.put("sessionId", sessionid);
			result = HttpClientUtil
					.postForm("http://api.example/Beauty/kupao.php?m=third&a=sportsranknew",
							credentials.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/*
	 * 修改运动相关
	 */
	public static HttpResult updateSportsTask(int taskid, int times,
			String sessionid, int SportsTypeTask, int MonitoringEquipment,
			String StartTime, int Sprts_time, double SprtsDistance,
			double SprotsCalorie, double Sprts_Speed, double heartRate,
			String LongitudeLatitude, int stepNum, int sprts_type) {
		// Holds the first response line once read; each multipart method below keeps the same
		// success and error handling at the end.
		String WbResult = new String();
		HttpResult result = new HttpResult();
		HttpURLConnection con = null;
		try {
			String urlAddress = "http://api.example/Beauty/kupao.php?m=pic&a=updateSportsTaskNew";
			URL url = new URL(urlAddress);
			// No connect or read timeout is set on this connection, unlike the 3000 ms limits
			// applied by openPostConnection.
			con = (HttpURLConnection) url.openConnection();
			// Chunked streaming sends the body in pieces of up to 131072 bytes as it is written,
			// so no Content-Length has to be known in advance and large bodies are not buffered
			// whole.
			con.setChunkedStreamingMode(128 * 1024);

			con.setDoInput(true);
			// 设置允许输出
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestMethod("POST");

			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Charset", "UTF-8");
			// Announces the same boundary used between the parts below; the server splits the body
			// on this value.
			con.setRequestProperty("Content-Type",
					"multipart/form-data;" + "boundary=" + boundary);

			// getOutputStream connects, so every request property must already be set by now;
			// setting one afterwards would throw.
			DataOutputStream ds = new DataOutputStream(con.getOutputStream());

			// Each field follows one shape: boundary line, Content-Disposition header, blank line,
			// value, CRLF. writeBytes keeps only the low byte of each char, so values written this
			// way must be ASCII, which holds for the decimal numbers here.
			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"Limt\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			// times is sent under the field name Limt, and taskid under id just below.
			ds.writeBytes(Integer.toString(times));
			ds.writeBytes(lineBreak);
			ds.writeBytes(twoHyphens + boundary + lineBreak);
			ds.writeBytes("Content-Disposition: form-data; name=\"id\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			ds.writeBytes(Integer.toString(taskid));
			ds.writeBytes(lineBreak);
			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"sessionid\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			// A null sessionid makes writeBytes throw NullPointerException, which the outer catch
			// turns into the default result.
			ds.writeBytes(sessionid);
			ds.writeBytes(lineBreak);

			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"step_num\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			ds.writeBytes(Integer.toString(stepNum));
			ds.writeBytes(lineBreak);

			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"Sports_type_task\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			ds.writeBytes(Integer.toString(SportsTypeTask));
			ds.writeBytes(lineBreak);

			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"monitoring_equipment\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			ds.writeBytes(Integer.toString(MonitoringEquipment));
			ds.writeBytes(lineBreak);

			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"start_time\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			ds.writeBytes(StartTime);
			ds.writeBytes(lineBreak);

			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"sprts_time\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			ds.writeBytes(Integer.toString(Sprts_time));
			ds.writeBytes(lineBreak);

			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"sport_distance\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			// Doubles are written with Double.toString: 5.25 becomes "5.25" and 5 becomes "5.0".
			ds.writeBytes(Double.toString(SprtsDistance));
			ds.writeBytes(lineBreak);

			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"sprots_Calorie\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			ds.writeBytes(Double.toString(SprotsCalorie));
			ds.writeBytes(lineBreak);

			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"sprots_velocity\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			ds.writeBytes(Double.toString(Sprts_Speed));
			ds.writeBytes(lineBreak);

			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"Heart_rate\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			ds.writeBytes(Double.toString(heartRate));
			ds.writeBytes(lineBreak);

			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"maptype\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			ds.writeBytes(Double.toString(sprts_type));
			ds.writeBytes(lineBreak);

			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"longitude_latitude\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			ds.writeBytes(LongitudeLatitude);
			ds.writeBytes(lineBreak);

			// The closing delimiter adds a trailing -- after the boundary; without it the form has
			// no end marker.
			ds.writeBytes(twoHyphens + boundary + twoHyphens + lineBreak); // 最后一个写两个--结尾

			// Pushes buffered bytes out; getInputStream then completes the request and waits for
			// the reply, so every part must be written before it is called.
			ds.flush();
			InputStream is = con.getInputStream();
			InputStreamReader isr = new InputStreamReader(is, "utf-8");
			BufferedReader reader = new BufferedReader(isr);
			// Only the first line of the response is read; any further lines are ignored.
			WbResult = reader.readLine();

			// A missing or empty first line counts as failure with the placeholder body error; any
			// other line is success with the raw text as body, left for the caller to parse.
			if (WbResult == null || "".equals(WbResult)) {
				result.setSuccess(false);
				result.setBody("error");
			} else {
				result.setSuccess(true);
				result.setBody(WbResult);
			}

			// Streams are closed only on this path; when an exception skips them, the finally
			// block still disconnects.
			ds.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// con stays null when the URL or openConnection fails before assignment, hence the
			// check.
			if (con != null) {
				con.disconnect();
			}
		}

		return result;
	}

	/*
	 * 获取附近运动的人
	 */
	public static HttpResult getNearbySports(int times, String sessionid) {
		// times and sessionId go as JSON keys, and times is also logged under the NearbyActivity
		// tag before the post.
		JSONObject credentials = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			credentials.put("times", times);
			credentials.put("sessionId", sessionid);
			Log.d("NearbyActivity", "*******检测(*******" + times);
			result = HttpClientUtil
					.postForm("http://api.example/Beauty/kupao.php?m=third&a=getnearbysports",
							credentials.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/*
	 * 名字搜索
	 */
	public static HttpResult searchSportsByName(int times, String name, int uid) {
		// The search text travels under the plural key names, with times and uid as numbers.
		JSONObject credentials = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			credentials.put("times", times);
			credentials.put("names", name);
			credentials.put("uid", uid);
			result = HttpClientUtil
					.postForm("http://api.example/Beauty/kupao.php?m=user&a=searchbynameforsport",
							credentials.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/*
	 * 添加运动
	 */
	public static HttpResult addSportsTask(int times, String sessionid,
			int SportsTypeTask, int swimtYPE, int MonitoringEquipment,
			String StartTime, int Sprts_time, double SprtsDistance,
			double SprotsCalorie, double Sprts_Speed, double heartRate,
			String LongitudeLatitude, int stepNum, int MediaType) {
		// Builds the same multipart form as updateSportsTask minus the task id, plus
		// sports_swim_type and a datasource part; here the session field is named sessionId rather
		// than sessionid.
		String WbResult = new String();
		HttpResult result = new HttpResult();
		HttpURLConnection con = null;
		try {
			// Hand-built connection with the same settings as updateSportsTask, again without
			// timeouts.
			String urlAddress = "http://api.example/Beauty/kupao.php?m=pic&a=addSportsTaskNew";
			URL url = new URL(urlAddress);
			con = (HttpURLConnection) url.openConnection();
			con.setChunkedStreamingMode(128 * 1024);

			con.setDoInput(true);
			// 设置允许输出
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestMethod("POST");

			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Charset", "UTF-8");
			con.setRequestProperty("Content-Type",
					"multipart/form-data;" + "boundary=" + boundary);

			DataOutputStream ds = new DataOutputStream(con.getOutputStream());

			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"Limt\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			ds.writeBytes(Integer.toString(times));
			ds.writeBytes(lineBreak);

			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"sessionId\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			ds.writeBytes(sessionid);
			ds.writeBytes(lineBreak);

			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"step_num\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			ds.writeBytes(Integer.toString(stepNum));
			ds.writeBytes(lineBreak);

			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"Sports_type_task\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			ds.writeBytes(Integer.toString(SportsTypeTask));
			ds.writeBytes(lineBreak);

			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			// swimtYPE is sent as sports_swim_type, placed right after the task type.
			ds.writeBytes("Content-Disposition: form-data; name=\"sports_swim_type\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			ds.writeBytes(Integer.toString(swimtYPE));
			ds.writeBytes(lineBreak);

			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"monitoring_equipment\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			ds.writeBytes(Integer.toString(MonitoringEquipment));
			ds.writeBytes(lineBreak);

			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"start_time\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			ds.writeBytes(StartTime);
			ds.writeBytes(lineBreak);

			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"sprts_time\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			ds.writeBytes(Integer.toString(Sprts_time));
			ds.writeBytes(lineBreak);

			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"sport_distance\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			ds.writeBytes(Double.toString(SprtsDistance));
			ds.writeBytes(lineBreak);

			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"sprots_Calorie\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			ds.writeBytes(Double.toString(SprotsCalorie));
			ds.writeBytes(lineBreak);

			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"sprots_velocity\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			ds.writeBytes(Double.toString(Sprts_Speed));
			ds.writeBytes(lineBreak);

			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"Heart_rate\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			ds.writeBytes(Double.toString(heartRate));
			ds.writeBytes(lineBreak);

			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"maptype\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			ds.writeBytes(Double.toString(MediaType));
			ds.writeBytes(lineBreak);

			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"longitude_latitude\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			ds.writeBytes(LongitudeLatitude);
			ds.writeBytes(lineBreak);

			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"datasource\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			// datasource is always the literal android for this action.
			ds.writeBytes("android");
			ds.writeBytes(lineBreak);

			ds.writeBytes(twoHyphens + boundary + twoHyphens + lineBreak); // 最后一个写两个--结尾

			ds.flush();
			InputStream is = con.getInputStream();
			InputStreamReader isr = new InputStreamReader(is, "utf-8");
			BufferedReader reader = new BufferedReader(isr);
			WbResult = reader.readLine();

			if (WbResult == null || "".equals(WbResult)) {
				result.setSuccess(false);
				result.setBody("error");
			} else {
				result.setSuccess(true);
				result.setBody(WbResult);
			}

			ds.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}

		return result;
	}

	/*
	 * 按名字查找好友
	 */
	public static HttpResult getFriendByName(int times, String names,
			String sessionid) {
		// Uses the same names key as the search methods, with the session id under lowercase
		// sessionid.
		JSONObject credentials = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			credentials.put("times", times);
			credentials.put("names", names);
			credentials.put("sessionid", sessionid);
			result = HttpClientUtil
					.postForm("http://api.example/Beauty/kupao.php?m=third&a=getFriendByName",
							credentials.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends only uid, put as a JSON string, so an id of 42 serializes as {"uid":"42"} with quotes.
	 */
	public static HttpResult refreshRankBySport(String uid) {
		JSONObject credentials = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			credentials.put("uid", uid);
			result = HttpClientUtil
					.postForm("http://api.example/Beauty/kupao.php?m=user&a=refreshrankbysport",
							credentials.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// 获取运动详情
	public static HttpResult getSportsPicDetail(String sessionid, int mediaId) {
		// mediaId is sent under the key picid to the detail action.
		JSONObject credentials = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			credentials.put("uid", sessionid);
			credentials.put("picid", mediaId);
			result = HttpClientUtil
					.postForm("http://api.example/Beauty/kupao.php?m=pic&a=detail",
							credentials.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/*
	 * 邀请人
	 */
	public static HttpResult inviteSport(String sessionid, int uid, int Oppouid) {
		// The target user is sent under lowercase oppouid beside the caller-supplied uid and
		// sessionId.
		JSONObject credentials = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			credentials.put("sessionId", sessionid);
			credentials.put("uid", uid);
			credentials.put("oppouid", Oppouid);
			result = HttpClientUtil
					.postForm("http://api.example/Beauty/kupao.php?m=third&a=invitesport",
							credentials.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/*
	 * 关注人
	 */
	public static HttpResult followPerson(String sessionid, int uid,
			int Status, int Issport) {
		// Status and Issport are sent as status and issports, the latter with a trailing s.
		JSONObject credentials = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			credentials.put("sessionId", sessionid);
			credentials.put("uid", uid);
			credentials.put("status", Status);
			credentials.put("issports", Issport);
			result = HttpClientUtil
					.postForm("http://api.example/Beauty/kupao.php?m=third&a=followperson",
							credentials.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Coins and gold each travel as an amount with its own status code, coinStatus with coins and
	 * goldStatus with golds, plus the log value and datasource android.
	 */
	public static HttpResult changeCoinGold(String sessionid, int cointype,
			int coin, int goldtype, int gold, int log) {
		JSONObject credentials = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			credentials.put("sessionId", sessionid);
			credentials.put("coinStatus", cointype);
			credentials.put("coins", coin);
			credentials.put("goldStatus", goldtype);
			credentials.put("golds", gold);
			credentials.put("log", log);
			credentials.put("datasource", "android");
			result = HttpClientUtil
					.postForm("http://api.example/Beauty/kupao.php?m=third&a=coingoldchange",
							credentials.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 上传运动图片、语音或视频文件
	 * 
	 * @param mediaType
	 *            1 图片, 2 语音, 3 视频
	 * @return
	 */
	public static HttpResult uploadSportsMedia(String sessionid, int uid,
			int tasckId, int mediaType, String timeLength, String path,
			String WriteWord, String locations, int Width, int Height,
			int Posttype) {
		// Fields are written in this order: sessionid, uid, task_id, type, durations, at most one
		// file part chosen by mediaType, then title, location, width, height and maptype.
		String WbResult = new String();
		HttpResult result = new HttpResult();
		HttpURLConnection con = null;
		try {
			String urlAddress = "http://api.example/Beauty/kupao.php?m=pic&a=uploadSportsImgorAudioNew";
			URL url = new URL(urlAddress);
			con = (HttpURLConnection) url.openConnection();
			con.setChunkedStreamingMode(128 * 1024);

			con.setDoInput(true);
			// 设置允许输出
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestMethod("POST");

			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Charset", "UTF-8");
			con.setRequestProperty("Content-Type",
					"multipart/form-data;" + "boundary=" + boundary);

			DataOutputStream ds = new DataOutputStream(con.getOutputStream());

			// sessionId
			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"sessionid\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			ds.writeBytes(sessionid);
			ds.writeBytes(lineBreak);

			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"uid\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			ds.writeBytes(Integer.toString(uid));
			ds.writeBytes(lineBreak);

			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"task_id\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			ds.writeBytes(Integer.toString(tasckId));
			ds.writeBytes(lineBreak);

			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"type\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			ds.writeBytes(Integer.toString(mediaType));
			ds.writeBytes(lineBreak);

			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"durations\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			// timeLength is written with writeBytes, so it must be non-null ASCII; null ends the
			// call with the default result.
			ds.writeBytes(timeLength);
			ds.writeBytes(lineBreak);

			// mediaType picks the part name: 1 sends img, 2 sends wav, 3 sends video; any other
			// value sends no file part but still posts every other field.
			if (mediaType == 1) { // 图片
				ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
				// The image filename is the text after the last slash: /sdcard/run/p.jpg gives
				// p.jpg, and a path without a slash is sent whole because lastIndexOf returns -1
				// and the +1 makes the start 0.
				ds.writeBytes("Content-Disposition: form-data; name=\"img\"; filename=\""
						+ path.substring(path.lastIndexOf("/") + 1)
						+ "\"\r\n");
				ds.writeBytes(lineBreak);
				// File bytes are copied unchanged in 8192-byte reads, each written with its actual
				// length so the last short read adds no padding.
				int bufferSize = 1024 * 8;

				byte[] buffer = new byte[bufferSize];
				int length = -1;
				// A missing file throws FileNotFoundException here, ending the upload with the
				// default result; the finally below closes the file even when writing to the
				// connection fails.
				FileInputStream fileInputStream = new FileInputStream(path);
				Log.i("上传路径", "path = " + path);
				try {
					while ((length = fileInputStream.read(buffer)) != -1) {
						ds.write(buffer, 0, length);
					}
				} finally {
					fileInputStream.close();
				}
				ds.writeBytes(lineBreak);
			} else if (mediaType == 2) { // 语音
				ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
				// Audio and video parts send only the extension as filename: /sdcard/rec/a.amr
				// gives .amr. A path with no dot makes substring(-1) throw
				// StringIndexOutOfBoundsException, which ends the call with the default result.
				ds.writeBytes("Content-Disposition: form-data; name=\"wav\"; filename=\""
						+ path.substring(path.lastIndexOf("."))
						+ "\"\r\n");

				ds.writeBytes(lineBreak);
				Log.i("上传路径", "path = " + path);
				// 上传语音
				int bufferSize = 1024 * 8;
				byte[] buffer = new byte[bufferSize];
				int length = -1;
				FileInputStream fileInputStream = new FileInputStream(path);
				try {
					while ((length = fileInputStream.read(buffer)) != -1) {
						ds.write(buffer, 0, length);
					}
				} finally {
					fileInputStream.close();
				}
				ds.writeBytes(lineBreak);
			} else if (mediaType == 3) { // 视频
				ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
				ds.writeBytes("Content-Disposition: form-data; name=\"video\"; filename=\""
						+ path.substring(path.lastIndexOf("."))
						+ "\"\r\n");

				ds.writeBytes(lineBreak);
				Log.i("上传路径", "path = " + path);
				// 上传视频
				int bufferSize = 1024 * 8;
				byte[] buffer = new byte[bufferSize];
				int length = -1;
				FileInputStream fileInputStream = new FileInputStream(path);
				try {
					while ((length = fileInputStream.read(buffer)) != -1) {
						ds.write(buffer, 0, length);
					}
				} finally {
					fileInputStream.close();
				}
				ds.writeBytes(lineBreak);
			}

			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"title\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			// title and location are encoded to UTF-8 bytes, so non-ASCII text survives, unlike
			// values passed through writeBytes.
			ds.write(WriteWord.getBytes("UTF-8"));
			ds.writeBytes(lineBreak);
			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"location\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			ds.write(locations.getBytes("UTF-8"));
			ds.writeBytes(lineBreak);
			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"width\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			ds.writeBytes(Integer.toString(Width));
			ds.writeBytes(lineBreak);
			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"height\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			ds.writeBytes(Integer.toString(Height));
			ds.writeBytes(lineBreak);
			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"maptype\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			ds.writeBytes(Integer.toString(Posttype));
			ds.writeBytes(lineBreak);
			ds.writeBytes(twoHyphens + boundary + twoHyphens + lineBreak); // 最后一个写两个--结尾

			ds.flush();
			InputStream is = con.getInputStream();
			InputStreamReader isr = new InputStreamReader(is, "utf-8");
			BufferedReader reader = new BufferedReader(isr);
			WbResult = reader.readLine();

			if (WbResult == null || "".equals(WbResult)) {
				result.setSuccess(false);
				result.setBody("error");
			} else {
				result.setSuccess(true);
				result.setBody(WbResult);
				Log.e("result", "result" + WbResult);
			}
			ds.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
		return result;
	}

	// 向传入的接口参数提交活动相关操作
	static HttpResult postSportsAction(String sessionid, int picId,
			String urlStr) {
		// urlStr is the query string appended after ?, in the form m=...&a=..., and picId is sent
		// under activity_id with session_id beside it.
		JSONObject credentials = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			String urls = "http://api.example/Beauty/kupao.php?" + urlStr;
			credentials.put("session_id", sessionid);
			credentials.put("activity_id", picId);

			result = HttpClientUtil.postForm(urls, credentials.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Builds a multipart private message with optional text and an optional voice file; the
	 * session part is always first and touid and wavdurations are always present.
	 */
	public static HttpResult sendSportsPrivateMessage(String sessionid,
			int touid, String comment, String wavpath, int wavtime) {
		String WbResult = new String();
		HttpResult result = new HttpResult();
		HttpURLConnection con = null;
		try {

			String urlAddress = "http://api.example/Beauty/kupao.php?m=four&a=sendsportprimsg";
			URL url = new URL(urlAddress);
			con = (HttpURLConnection) url.openConnection();
			con.setChunkedStreamingMode(128 * 1024);

			con.setDoInput(true);
			// 设置允许输出
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestMethod("POST");

			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Charset", "UTF-8");
			con.setRequestProperty("Content-Type",
					"multipart/form-data;" + "boundary=" + boundary);

			DataOutputStream ds = new DataOutputStream(con.getOutputStream());

			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"sessionid\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			ds.writeBytes(sessionid);
			ds.writeBytes(lineBreak);

			// "".equals(comment) is false for null, so the null test still runs; both null and
			// empty comments skip the part.
			if ("".equals(comment) || comment == null) {

			} else {
				ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
				ds.writeBytes("Content-Disposition: form-data; name=\"comment\""
						+ lineBreak);
				ds.writeBytes(lineBreak);
				// comment.getBytes uses the platform default charset, unlike the UTF-8 named
				// explicitly for title and location in uploadSportsMedia.
				ds.write(comment.getBytes());
				ds.writeBytes(lineBreak);
			}

			// Integer.toString always yields digits, so the touid and wavdurations parts are
			// always written; touid 0 is sent as "0".
			String IdData = Integer.toString(touid);
			if ("".equals(IdData) || IdData == null) {

			} else {
				ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
				ds.writeBytes("Content-Disposition: form-data; name=\"touid\""
						+ lineBreak);
				ds.writeBytes(lineBreak);
				ds.writeBytes(IdData);
				ds.writeBytes(lineBreak);
			}

			String TimeData = Integer.toString(wavtime);
			if ("".equals(TimeData) || TimeData == null) {

			} else {
				ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
				ds.writeBytes("Content-Disposition: form-data; name=\"wavdurations\""
						+ lineBreak);
				ds.writeBytes(lineBreak);
				ds.writeBytes(TimeData);
				ds.writeBytes(lineBreak);
			}

			// Only the empty string skips the voice part; a null wavpath reaches substring and the
			// NullPointerException ends the call with the default result.
			if (!"".equals(wavpath)) {
				ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
				ds.writeBytes("Content-Disposition: form-data; name=\"wav\"; filename=\""
						+ wavpath.substring(wavpath.lastIndexOf("."))
						+ "\"\r\n");

				ds.writeBytes(lineBreak);
				// 上传语音

				int bufferSize = 1024 * 8;
				byte[] buffer = new byte[bufferSize];
				int length = -1;
				FileInputStream fileInputStream = new FileInputStream(wavpath);
				try {
					while ((length = fileInputStream.read(buffer)) != -1) {
						ds.write(buffer, 0, length);
					}
				} finally {
					fileInputStream.close();
				}
				ds.writeBytes(lineBreak);
			}
			ds.writeBytes(twoHyphens + boundary + twoHyphens + lineBreak); // 最后一个写两个--结尾

			ds.flush();
			InputStream is = con.getInputStream();
			InputStreamReader isr = new InputStreamReader(is, "utf-8");
			BufferedReader reader = new BufferedReader(isr);
			WbResult = reader.readLine();

			if (WbResult == null || "".equals(WbResult)) {
				result.setSuccess(false);
				result.setBody("error");
			} else {
				result.setSuccess(true);
				result.setBody(WbResult);
			}

			ds.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
		return result;
	}

	/**
	 * phone and type are both put as JSON strings.
	 */
	public static HttpResult sendShortMessage(String phone, String type) {
		JSONObject credentials = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			credentials.put("phone", phone);
			credentials.put("type", type);
			result = HttpClientUtil
					.postForm("http://api.example/Beauty/kupao.php?m=user&a=ShortMessage",
							credentials.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Adds fixed fields to the credentials: firststatus 1, datasource android and a fixed
	 * application_name.
	 */
	public static HttpResult loginSports(String username, String passward,
			int wrlogin) {
		JSONObject credentials = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			credentials.put("name", username);
			credentials.put("passwd", passward);
			credentials.put("wrlogin", wrlogin);
			credentials.put("firststatus", 1);
			credentials.put("datasource", "android");
			credentials.put("application_name", "diandianpaobu");
			result = HttpClientUtil
					.postForm("http://api.example/Beauty/kupao.php?m=user&a=sportslogin",
							credentials.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * lat:纬度 lng:经度 上传位置信息
	 * */
	public static HttpResult uploadLocation(String sessionid, String lat,
			String lng) {
		// lat and lng are strings, so they are sent exactly as the caller formatted them, for
		// example "31.23", without rounding here.
		JSONObject credentials = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			credentials.put("sessionId", sessionid);
			credentials.put("lat", lat);
			credentials.put("lng", lng);
			result = HttpClientUtil
					.postForm("http://api.example/Beauty/kupao.php?m=third&a=uploadlocal",
							credentials.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Carries the same fixed fields as loginSports but identifies the user by weiboname, weibotype
	 * and weibono instead of a password.
	 */
	public static HttpResult weiboLogin(String WeiboType, String weiboname,
			String weibono, int wrlogin) {
		JSONObject credentials = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			credentials.put("weiboname", weiboname);
			credentials.put("weibotype", WeiboType);
			credentials.put("wrlogin", wrlogin);
			credentials.put("firststatus", 1);
			credentials.put("weibono", weibono);
			credentials.put("datasource", "android");
			credentials.put("application_name", "diandianpaobu");

			result = HttpClientUtil
					.postForm("http://api.example/Beauty/kupao.php?m=user&a=weibo_login",
							credentials.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Registers an account with a multipart form so an avatar file can ride in the same request.
	 */
	public static HttpResult createAccountBySport(String name, String passwd,
			String phoneNo, String imgFileStr, String mSexStr, int mTypeStr) {
		String WbResult = new String();
		HttpResult result = new HttpResult();
		HttpURLConnection con = null;
		try {
			String urlAddress = "http://api.example/Beauty/kupao.php?m=user&a=createbysport";
			URL url = new URL(urlAddress);
			con = (HttpURLConnection) url.openConnection();
			con.setChunkedStreamingMode(128 * 1024);

			con.setDoInput(true);
			// 设置允许输出
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestMethod("POST");

			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Charset", "UTF-8");
			con.setRequestProperty("Content-Type", "multipart/form-data;"
					+ "boundary=" + boundary);

			DataOutputStream ds = new DataOutputStream(con.getOutputStream());

			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"name\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			// name goes through getBytes so non-ASCII characters are kept in the platform default
			// charset; passwd and phoneNo use writeBytes and must be ASCII.
			ds.write(name.getBytes());
			ds.writeBytes(lineBreak);

			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"passwd\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			ds.writeBytes(passwd);
			ds.writeBytes(lineBreak);

			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"email\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			ds.writeBytes("");
			ds.writeBytes(lineBreak);

			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"phoneno\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			ds.writeBytes(phoneNo);
			ds.writeBytes(lineBreak);

			String sex = mSexStr;
			// sex is optional: null or empty skips the part.
			if ("".equals(sex) || sex == null) {

			} else {
				ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
				ds.writeBytes("Content-Disposition: form-data; name=\"sex\""
						+ lineBreak);
				ds.writeBytes(lineBreak);
				ds.writeBytes(mSexStr);
				ds.writeBytes(lineBreak);
			}

			// regfromtype comes from an int, so this part is always sent.
			String fromType = Integer.toString(mTypeStr);
			if ("".equals(fromType) || fromType == null) {

			} else {
				ds.writeBytes(twoHyphens
						+ boundary
						+ lineBreak);
				ds.writeBytes("Content-Disposition: form-data; name=\"regfromtype\""
						+ lineBreak);
				ds.writeBytes(lineBreak);
				ds.writeBytes(fromType);
				ds.writeBytes(lineBreak);
			}

			// An empty imgFileStr skips the avatar; otherwise the file is streamed under img with
			// the name after the last slash.
			if (!"".equals(imgFileStr)) {
				ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
				ds.writeBytes("Content-Disposition: form-data; name=\"img\"; filename=\""
						+ imgFileStr
								.substring(imgFileStr.lastIndexOf("/") + 1)
						+ "\"" + lineBreak);

				ds.writeBytes(lineBreak);

				// 上传图片
				int bufferSize = 1024 * 8;
				byte[] buffer = new byte[bufferSize];
				int length = -1;
				FileInputStream fileInputStream = new FileInputStream(
						imgFileStr);
				try {
					while ((length = fileInputStream.read(buffer)) != -1) {
						ds.write(buffer, 0, length);
					}
				} finally {
					fileInputStream.close();
				}
				ds.writeBytes(lineBreak);
			}
			// datasource and application_name are always the last two parts before the closing
			// delimiter.
			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"datasource\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			ds.writeBytes("android");
			ds.writeBytes(lineBreak);

			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"application_name\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			ds.writeBytes("diandianpaobu");
			ds.writeBytes(lineBreak);

			ds.writeBytes(twoHyphens + boundary + twoHyphens + lineBreak); // 最后一个写两个--结尾

			ds.flush();
			InputStream is = con.getInputStream();
			InputStreamReader isr = new InputStreamReader(is, "utf-8");
			BufferedReader reader = new BufferedReader(isr);
			WbResult = reader.readLine();

			if (WbResult == null || "".equals(WbResult)) {
				result.setSuccess(false);
				result.setBody("error");
			} else {
				result.setSuccess(true);
				result.setBody(WbResult);
			}

			ds.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
		return result;

	}

	/**
	 * 添加发现评论
	 * 
	 * **/
	public static HttpResult addFindComment(String session_id, String find_id,
			String content, String voice, String duration, String to_id) {
		// openPostConnection runs before the try and applies 3000 ms connect and read timeouts; a
		// reply slower than that throws SocketTimeoutException at getInputStream and returns the
		// default result.
		String WbResult = new String();
		HttpResult result = new HttpResult();
		HttpURLConnection conn = openPostConnection("m=Find&a=add_comment");

		try {
			DataOutputStream ds = new DataOutputStream(conn.getOutputStream());

			// session_id and find_id go through writeFormField and its writeBytes, so both ids
			// must be ASCII.
			writeFormField(ds, session_id, "session_id");

			writeFormField(ds, find_id, "find_id");

			// TextUtils.isEmpty treats null and "" alike, so optional text is skipped in both
			// cases; content uses writeFormFieldBytes to keep non-ASCII characters.
			if (!TextUtils.isEmpty(content)) {
				writeFormFieldBytes(ds, content, "content");
			}

			if (!TextUtils.isEmpty(voice)) {
				ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
				// This voice part keeps the whole last path segment as filename, for example
				// c.amr, not only the extension used by the other voice uploads.
				ds.writeBytes("Content-Disposition: form-data; name=\"wav\"; filename=\""
						+ voice.substring(voice.lastIndexOf("/") + 1) + "\""
						+ lineBreak);

				ds.writeBytes(lineBreak);
				// 上传语音
				int bufferSize = 1024 * 8;
				byte[] buffer = new byte[bufferSize];
				int length = -1;
				FileInputStream fileInputStream = new FileInputStream(voice);
				try {
					while ((length = fileInputStream.read(buffer)) != -1) {
						ds.write(buffer, 0, length);
					}
				} finally {
					fileInputStream.close();
				}
				ds.writeBytes(lineBreak);
			}

			if (!TextUtils.isEmpty(duration)) {
				// duration is sent under wavtime.
				writeFormField(ds, duration, "wavtime");
			}

			// to_id is skipped only when null; an empty string still produces an empty to_id part.
			if (to_id != null) {
				writeFormField(ds, to_id, "to_id");
			}

			writeFormField(ds, "android", "datasource");
			ds.writeBytes(twoHyphens + boundary + twoHyphens + lineBreak); // 最后一个写两个--结尾

			ds.flush();
			InputStream is = conn.getInputStream();

			InputStreamReader isr = new InputStreamReader(is, "utf-8");
			BufferedReader reader = new BufferedReader(isr);
			WbResult = reader.readLine();

			if (WbResult == null || "".equals(WbResult)) {
				result.setSuccess(false);
				result.setBody("error");
			} else {
				result.setSuccess(true);
				result.setBody(WbResult);
			}

			ds.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return result;
	}

	/**
	 * 修改用户信息, 空的字段不提交
	 * 
	 * @param path
	 *            头像路径, 为空时不上传
	 * @return
	 */
	public static HttpResult modifySportsUser(String sessionid, String name,
			String oldpas, String newpas, String path, String sex,
			String Birthday, String phoneNo, String email, String height,
			String weight) {
		// Each optional field below is sent only when non-null and non-empty, so the server
		// receives only the fields the caller filled in.
		String WbResult = new String();
		HttpResult result = new HttpResult();
		HttpURLConnection con = null;

		try {
			String urlAddress = "http://api.example/Beauty/kupao.php?m=user&a=modifybysport";
			URL url = new URL(urlAddress);
			con = (HttpURLConnection) url.openConnection();
			con.setChunkedStreamingMode(128 * 1024);

			con.setDoInput(true);
			// 设置允许输出
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestMethod("POST");

			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Charset", "UTF-8");
			con.setRequestProperty("Content-Type",
					"multipart/form-data;" + "boundary=" + boundary);

			DataOutputStream ds = new DataOutputStream(con.getOutputStream());

			// sessionId
			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"sessionid\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			ds.writeBytes(sessionid);
			ds.writeBytes(lineBreak);

			// "".equals(name) is false for null, so the null test still runs and both cases skip
			// the part.
			if ("".equals(name) || name == null) {

			} else {
				ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
				ds.writeBytes("Content-Disposition: form-data; name=\"name\""
						+ lineBreak);

				ds.writeBytes(lineBreak);
				// name and email use getBytes for non-ASCII text; birthday, sex, both passwords,
				// phone, height and weight use writeBytes and must be ASCII.
				ds.write(name.getBytes());
				ds.writeBytes(lineBreak);
			}

			if ("".equals(email) || email == null) {

			} else {
				ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
				ds.writeBytes("Content-Disposition: form-data; name=\"email\""
						+ lineBreak);

				ds.writeBytes(lineBreak);
				ds.write(email.getBytes());
				ds.writeBytes(lineBreak);
			}

			if ("".equals(Birthday) || Birthday == null) {

			} else {
				ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
				ds.writeBytes("Content-Disposition: form-data; name=\"birthday\""
						+ lineBreak);
				ds.writeBytes(lineBreak);
				ds.writeBytes(Birthday);
				ds.writeBytes(lineBreak);
			}

			if ("".equals(sex) || sex == null) {

			} else {
				ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
				ds.writeBytes("Content-Disposition: form-data; name=\"sex\""
						+ lineBreak);
				ds.writeBytes(lineBreak);
				ds.writeBytes(sex);
				ds.writeBytes(lineBreak);
			}

			if ("".equals(oldpas) || oldpas == null) {

			} else {
				ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
				ds.writeBytes("Content-Disposition: form-data; name=\"oldpwd\""
						+ lineBreak);

				ds.writeBytes(lineBreak);
				ds.writeBytes(oldpas);
				ds.writeBytes(lineBreak);
			}

			if ("".equals(newpas) || newpas == null) {

			} else {
				ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
				ds.writeBytes("Content-Disposition: form-data; name=\"newpwd\""
						+ lineBreak);

				ds.writeBytes(lineBreak);
				ds.writeBytes(newpas);
				ds.writeBytes(lineBreak);
			}

			if ("".equals(phoneNo) || phoneNo == null) {

			} else {
				ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
				ds.writeBytes("Content-Disposition: form-data; name=\"phoneno\""
						+ lineBreak);

				ds.writeBytes(lineBreak);
				ds.writeBytes(phoneNo);
				ds.writeBytes(lineBreak);
			}

			if ("".equals(height) || height == null) {

			} else {
				ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
				ds.writeBytes("Content-Disposition: form-data; name=\"height\""
						+ lineBreak);

				ds.writeBytes(lineBreak);
				ds.writeBytes(height);
				ds.writeBytes(lineBreak);
			}

			if ("".equals(weight) || weight == null) {

			} else {
				ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
				ds.writeBytes("Content-Disposition: form-data; name=\"weight\""
						+ lineBreak);

				ds.writeBytes(lineBreak);
				ds.writeBytes(weight);
				ds.writeBytes(lineBreak);
			}

			// The avatar is skipped only on an empty path; a null path reaches substring and ends
			// the call with the default result.
			if (!"".equals(path)) {
				ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
				ds.writeBytes("Content-Disposition: form-data; name=\"img\"; filename=\""
						+ path.substring(path.lastIndexOf("/") + 1) + "\"\r\n");
				ds.writeBytes(lineBreak);
				// 上传图片
				int bufferSize = 1024 * 8;
				byte[] buffer = new byte[bufferSize];
				int length = -1;
				FileInputStream fileInputStream = new FileInputStream(path);
				try {
					while ((length = fileInputStream.read(buffer)) != -1) {
						ds.write(buffer, 0, length);
					}
				} finally {
					fileInputStream.close();
				}
				ds.writeBytes(lineBreak);
			}
			ds.writeBytes(twoHyphens + boundary + twoHyphens + lineBreak); // 最后一个写两个--结尾

			ds.flush();
			InputStream is = con.getInputStream();
			InputStreamReader isr = new InputStreamReader(is, "utf-8");
			BufferedReader reader = new BufferedReader(isr);
			WbResult = reader.readLine();
			Log.e("API", "result" + WbResult);
			if (WbResult == null || "".equals(WbResult)) {
				result.setSuccess(false);
				result.setBody("error");
			} else {
				result.setSuccess(true);
				result.setBody(WbResult);
			}

			ds.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
		return result;
	}

	/**
	 * 添加发现
	 * 
	 * **/
	public static HttpResult addFind(String sessionid, String content,
			String from, ArrayList imgList) {

		// Posts a new find entry: session, text, origin, then every image, then datasource.
		String WbResult = new String();
		HttpResult result = new HttpResult();
		HttpURLConnection conn = openPostConnection("m=Find&a=add");
		try {

			DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
			// sessionId
			writeFormField(ds, sessionid, "session_id");
			// content and from are required: writeFormFieldBytes calls getBytes on them, so null
			// throws NullPointerException, which escapes the helper's IOException catch and ends
			// addFind with the default result.
			writeFormFieldBytes(ds, content, "content");
			writeFormFieldBytes(ds, from, "comefrom");

			// Each image becomes its own part under the repeated name thumb[], so three paths give
			// three parts in list order and an empty list gives none; elements are cast to String,
			// and any other type throws ClassCastException.
			for (int i = 0, cn = imgList.size(); i < cn; i++) {

				ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
				String path = (String) imgList.get(i);
				ds.writeBytes("Content-Disposition: form-data; name=\"thumb[]\"; filename=\""
						+ path.substring(path.lastIndexOf("/") + 1) + "\""
						+ lineBreak);

				ds.writeBytes(lineBreak);
				// 上传图片
				int bufferSize = 1024 * 8;
				byte[] buffer = new byte[bufferSize];
				int length = -1;
				FileInputStream fileInputStream = new FileInputStream(path);
				try {
					while ((length = fileInputStream.read(buffer)) != -1) {
						ds.write(buffer, 0, length);
					}
				} finally {
					fileInputStream.close();
				}
				ds.writeBytes(lineBreak);
			}

			writeFormField(ds, "android", "datasource");

			ds.writeBytes(twoHyphens + boundary + twoHyphens + lineBreak); // 最后一个写两个--结尾

			ds.flush();

			InputStream is = conn.getInputStream();
			InputStreamReader isr = new InputStreamReader(is, "utf-8");
			BufferedReader reader = new BufferedReader(isr);
			WbResult = reader.readLine();

			if (WbResult == null || "".equals(WbResult)) {
				result.setSuccess(false);
				result.setBody("error");
			} else {
				result.setSuccess(true);
				result.setBody(WbResult);
			}

			ds.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return result;
	}

	/**
	 * Writes one text part with writeBytes, which emits the low byte of each char, so content must
	 * be ASCII: an id such as 123 arrives intact while non-ASCII text is altered. IOException is
	 * printed and swallowed, so the caller goes on to the next field; a null content throws
	 * NullPointerException, which is not caught here.
	 */
	private static void writeFormField(DataOutputStream ds, String content,
			String name) {
		try {

			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"" + name
					+ "\"" + lineBreak);

			ds.writeBytes(lineBreak);
			ds.writeBytes(content);
			ds.writeBytes(lineBreak);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 获取运动锻炼帮助
	public static HttpResult getSportsHelp() {
		// Like getExamine, posts {} to an action that takes no arguments.
		JSONObject credentials = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			result = HttpClientUtil
					.postForm("http://api.example/Beauty/kupao.php?m=four&a=getsporthelp",
							credentials.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// 好友运动数据
	public static HttpResult getFriendSports(int times, String sessionid) {
		// Same payload and log line as getNearbySports, sent to the getFriendsports action.
		JSONObject credentials = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			credentials.put("times", times);
			credentials.put("sessionId", sessionid);
			Log.d("NearbyActivity", "*******检测(*******" + times);
			result = HttpClientUtil
					.postForm("http://api.example/Beauty/kupao.php?m=third&a=getFriendsports",
							credentials.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/*
	 * 运动关注搜索人
	 */
	public static HttpResult searchFriendBySport(int times, String name, int uid) {
		// Same three fields as searchSportsByName, posted to a different action.
		JSONObject credentials = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			credentials.put("times", times);
			credentials.put("names", name);
			credentials.put("uid", uid);
			result = HttpClientUtil
					.postForm("http://api.example/Beauty/kupao.php?m=user&a=searchFriendbynameforsport",
							credentials.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// get
	public static HttpResult getByUrl(String urlStr) {
		// The only GET in this class; the caller supplies the full URL, which is passed straight
		// to HttpClientUtil.httpGet.
		HttpResult result = new HttpResult();
		try {
			result = HttpClientUtil.httpGet(urlStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// 获取我收到的私信（运动）
	public static HttpResult getPrimsgAllBySport(String sessionid, int times) {
		// times and lowercase sessionid as JSON keys.
		JSONObject credentials = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			credentials.put("times", times);
			credentials.put("sessionid", sessionid);
			result = HttpClientUtil
					.postForm("http://api.example/Beauty/kupao.php?m=four&a=getprimsgallbysport",
							credentials.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Posts sessionId, uid and the status argument as JSON to the usersportfollow action.
	 */
	public static HttpResult followUserSport(String sessionid, int uid,
			int status) {
		JSONObject credentials = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			credentials.put("sessionId", sessionid);
			credentials.put("uid", uid);
			credentials.put("times", status);
			result = HttpClientUtil
					.postForm("http://api.example/Beauty/kupao.php?m=third&a=usersportfollow",
							credentials.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 上传运动类型数据
	 * 
	 * **/
	public static HttpResult addSportsType(String uid, int sports_type,
			int score_step, int score_calorie, int steps, int calories) {
		// Hand-built multipart connection like addSportsTask, with five fields and no file part.
		String WbResult = new String();
		HttpResult result = new HttpResult();
		HttpURLConnection con = null;
		try {
			String urlAddress = "http://api.example/Beauty/kupao.php?m=pic&a=addSportsType";
			URL url = new URL(urlAddress);
			con = (HttpURLConnection) url.openConnection();
			con.setChunkedStreamingMode(128 * 1024);

			con.setDoInput(true);
			// 设置允许输出
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestMethod("POST");

			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Charset", "UTF-8");
			con.setRequestProperty("Content-Type",
					"multipart/form-data;" + "boundary=" + boundary);

			DataOutputStream ds = new DataOutputStream(con.getOutputStream());

			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"uid\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			// uid is a String written with writeBytes; the four counters are ints converted by
			// Integer.toString, so 1200 steps is sent as "1200".
			ds.writeBytes(uid);
			ds.writeBytes(lineBreak);

			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"sports_type\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			ds.writeBytes(Integer.toString(sports_type));
			ds.writeBytes(lineBreak);

			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"score_step\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			ds.writeBytes(Integer.toString(score_step));
			ds.writeBytes(lineBreak);

			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"score_calorie\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			ds.writeBytes(Integer.toString(score_calorie));
			ds.writeBytes(lineBreak);

			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"steps\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			ds.writeBytes(Integer.toString(steps));
			ds.writeBytes(lineBreak);

			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			ds.writeBytes("Content-Disposition: form-data; name=\"calories\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			ds.writeBytes(Integer.toString(calories));
			ds.writeBytes(lineBreak);

			ds.writeBytes(twoHyphens + boundary + twoHyphens + lineBreak); // 最后一个写两个--结尾

			ds.flush();
			InputStream is = con.getInputStream();
			InputStreamReader isr = new InputStreamReader(is, "utf-8");
			BufferedReader reader = new BufferedReader(isr);
			WbResult = reader.readLine();

			if (WbResult == null || "".equals(WbResult)) {
				result.setSuccess(false);
				result.setBody("error");
			} else {
				result.setSuccess(true);
				result.setBody(WbResult);
			}
			ds.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
		return result;
	}

	/**
	 * 获取发现列表
	 * 
	 * **/

	public static HttpResult listFind(String sessionid, int times, String uid) {
		// Posts session_id, times and an optional uid through openPostConnection, so the 3000 ms
		// timeouts apply.
		String WbResult = new String();
		HttpResult result = new HttpResult();
		HttpURLConnection conn = openPostConnection("m=Find&a=lists");

		try {
			DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
			// sessionId
			writeFormField(ds, sessionid, "session_id");
			// times is turned into its decimal text, 3 becoming "3", because writeFormField takes
			// only strings.
			writeFormField(ds, new StringBuilder(String.valueOf(times))
					.toString(), "times");
			// uid is optional; TextUtils.isEmpty skips it for null or empty.
			if (!TextUtils.isEmpty(uid)) {
				writeFormField(ds, uid, "uid");
			}
			ds.writeBytes(twoHyphens + boundary + twoHyphens + lineBreak); // 最后一个写两个--结尾
			ds.flush();
			InputStream is = conn.getInputStream();
			InputStreamReader isr = new InputStreamReader(is, "utf-8");
			BufferedReader reader = new BufferedReader(isr);
			WbResult = reader.readLine();

			if (WbResult == null || "".equals(WbResult)) {
				result.setSuccess(false);
				result.setBody("error");
			} else {
				result.setSuccess(true);
				result.setBody(WbResult);
			}
			ds.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return result;
	}

	/**
	 * 删除发现
	 * 
	 */
	public static HttpResult deleteFind(String sessionid, String fid) {
		// Same request shape as likeFind minus the datasource part.
		String WbResult = new String();
		HttpResult result = new HttpResult();
		HttpURLConnection conn = openPostConnection("m=Find&a=del");

		try {
			DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
			// A null sessionid or fid throws NullPointerException inside writeFormField, which
			// reaches this method's catch and returns the default result.
			writeFormField(ds, sessionid, "session_id");
			writeFormField(ds, fid, "find_id");
			ds.writeBytes(twoHyphens + boundary + twoHyphens + lineBreak); // 最后一个写两个--结尾
			ds.flush();
			InputStream is = conn.getInputStream();
			InputStreamReader isr = new InputStreamReader(is, "utf-8");
			BufferedReader reader = new BufferedReader(isr);
			WbResult = reader.readLine();

			if (WbResult == null || "".equals(WbResult)) {
				result.setSuccess(false);
				result.setBody("error");
			} else {
				result.setSuccess(true);
				result.setBody(WbResult);
			}

			ds.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return result;
	}

	/**
	 * date is sent as a string exactly as the caller formats it, while userId goes as a number.
	 */
	public static HttpResult getSportsTaskByDate(String uid, String date,
			int userId) {
		JSONObject credentials = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			credentials.put("uid", uid);
			credentials.put("date", date);
			credentials.put("userid", userId);
			result = HttpClientUtil
					.postForm("http://api.example/Beauty/kupao.php?m=pic&a=getSportsTaskByDate",
							credentials.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 修改密码
	 * 
	 * @param code
	 *            （验证码）
	 * @param phoneno
	 * @param passwd
	 */
	public static HttpResult changePasswd(String code, String phoneno,
			String passwd) {
		// Resets a password using a verification code, sent as three plain text parts.
		String WbResult = new String();
		HttpResult result = new HttpResult();
		HttpURLConnection conn = openPostConnection("m=user&a=passwd_edit");
		try {
			DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
			// code, phone number and new password go through writeFormField and must be ASCII; a
			// null value ends the call with the default result.
			writeFormField(ds, code, "code");
			writeFormField(ds, phoneno, "phoneno");
			writeFormField(ds, passwd, "passwd");
			ds.writeBytes(twoHyphens + boundary + twoHyphens + lineBreak); // 最后一个写两个--结尾
			ds.flush();
			InputStream is = conn.getInputStream();
			InputStreamReader isr = new InputStreamReader(is, "utf-8");
			BufferedReader reader = new BufferedReader(isr);
			WbResult = reader.readLine();

			if (WbResult == null || "".equals(WbResult)) {
				result.setSuccess(false);
				result.setBody("error");
			} else {
				result.setSuccess(true);
				result.setBody(WbResult);
			}
			ds.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return result;
	}

	/**
	 * Same part layout as writeFormField, but content goes through getBytes with the platform
	 * default charset, so non-ASCII text keeps its characters. IOException is printed and
	 * swallowed; a null content throws NullPointerException, which reaches the caller's handler.
	 */
	private static void writeFormFieldBytes(DataOutputStream ds,
			String content, String name) {
		try {

			ds.writeBytes(twoHyphens + boundary + lineBreak);
			ds.writeBytes("Content-Disposition: form-data; name=\"" + name
					+ "\"" + lineBreak);

			ds.writeBytes(lineBreak);
			ds.write(content.getBytes());
			ds.writeBytes(lineBreak);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取广告
	 * 
	 * @return
	 */
	public static HttpResult getAdIndex() {
		// Sends a POST with an empty body: getOutputStream is never called, and getInputStream
		// sends the request and waits within openPostConnection's timeouts.
		String WbResult = new String();
		HttpResult result = new HttpResult();
		HttpURLConnection conn = openPostConnection("m=Ad&a=index");
		try {
			InputStream is = conn.getInputStream();
			InputStreamReader isr = new InputStreamReader(is, "utf-8");
			BufferedReader reader = new BufferedReader(isr);
			WbResult = reader.readLine();

			if (WbResult == null || "".equals(WbResult)) {
				result.setSuccess(false);
				result.setBody("error");
			} else {
				result.setSuccess(true);
				result.setBody(WbResult);
			}

			is.close();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

		return result;
	}

	// 按性别获取附近运动的人
	public static HttpResult getNearbySportsBySex(int times, String sessionid,
			int sex) {
		// Adds a numeric sex filter to the getNearbySports payload, with the same log line.
		JSONObject json = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			json.put("times", times);
			json.put("sessionId", sessionid);
			json.put("sex", sex);
			Log.d("NearbyActivity", "*******检测(*******" + times);
			result = HttpClientUtil
					.postForm("http://api.example/Beauty/kupao.php?m=third&a=getnearbysportsBysex",
							json.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// 系统消息
	public static HttpResult getSysMsgSports(String sessionid, int times) {
		// times and lowercase sessionid as JSON keys to the system message action.
		JSONObject credentials = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			credentials.put("times", times);
			credentials.put("sessionid", sessionid);
			result = HttpClientUtil
					.postForm("http://api.example/Beauty/kupao.php?m=four&a=getSysMsgSports",
							credentials.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Posts sessionId, uid and the status argument as JSON to the userfan3 action.
	 */
	public static HttpResult getUserFan(String sessionid, int uid, int status) {
		JSONObject credentials = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			credentials.put("sessionId", sessionid);
			credentials.put("uid", uid);
			credentials.put("times", status);
			result = HttpClientUtil
					.postForm("http://api.example/Beauty/kupao.php?m=third&a=userfan3",
							credentials.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 发现喜欢
	 * 
	 * 
	 * **/

	public static HttpResult likeFind(String sessionid, String fid) {
		// Sends session_id, find_id and datasource android as three text parts, then the closing
		// delimiter.
		String WbResult = new String();
		HttpResult result = new HttpResult();
		HttpURLConnection conn = openPostConnection("m=Find&a=like");

		try {
			DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
			// sessionId
			writeFormField(ds, sessionid, "session_id");
			writeFormField(ds, fid, "find_id");
			writeFormField(ds, "android", "datasource");
			ds.writeBytes(twoHyphens + boundary + twoHyphens + lineBreak); // 最后一个写两个--结尾
			ds.flush();
			InputStream is = conn.getInputStream();
			InputStreamReader isr = new InputStreamReader(is, "utf-8");
			BufferedReader reader = new BufferedReader(isr);
			WbResult = reader.readLine();

			if (WbResult == null || "".equals(WbResult)) {
				result.setSuccess(false);
				result.setBody("error");
			} else {
				result.setSuccess(true);
				result.setBody(WbResult);
			}
			ds.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return result;
	}

	/**
	 * Builds a POST connection to the backend script with requestParmas as its query string, such
	 * as m=Find&a=like, and sets chunked streaming, timeouts and the multipart Content-Type with
	 * the shared boundary. It does not connect; the caller's first getOutputStream or
	 * getInputStream does.
	 */
	private static HttpURLConnection openPostConnection(String requestParmas) {
		URL url = null;
		try {
			url = new URL("http://api.example/Beauty/kupao.php?"
					+ requestParmas);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) url.openConnection();
		} catch (IOException e) {
			e.printStackTrace();
		}

		conn.setChunkedStreamingMode(128 * 1024);
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		// Both limits are 3000 ms: a connection slower than 3 s, or a 3 s wait for response data,
		// throws SocketTimeoutException in the caller.
		conn.setConnectTimeout(3000);
		conn.setReadTimeout(3000);
		try {
			conn.setRequestMethod("POST");
		} catch (ProtocolException e) {
			e.printStackTrace();
		}
		conn.setRequestProperty("Connection", "Keep-Alive");
		conn.setRequestProperty("Charset", "UTF-8");
		conn.setRequestProperty("Content-Type", "multipart/form-data;"
				+ "boundary=" + boundary);

		return conn;
	}

	// 获取运动活动
	public static HttpResult getSportsActivities(String sessionid, int times) {
		// Adds datasource android to the JSON, as the login and coin requests do.
		JSONObject json = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			json.put("sessionId", sessionid);
			json.put("channel", times);
			json.put("datasource", "android");
			result = HttpClientUtil
					.postForm("http://api.example/Beauty/kupao.php?m=four&a=sportsactivities",
							json.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// 获取与某用户的私信(运动)
	public static HttpResult getPrimsgGone(String sessionid, int uid, int status) {
		// Posts times, uid and lowercase sessionid as JSON to the getprimsgone action.
		JSONObject credentials = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			credentials.put("times", status);
			credentials.put("uid", uid);
			credentials.put("sessionid", sessionid);
			result = HttpClientUtil
					.postForm("http://api.example/Beauty/kupao.php?m=four&a=getprimsgone",
							credentials.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 发现封面
	 *
	 * */

	public static HttpResult uploadFindImg(String sessionid, String imgPath) {
		// Uploads a find cover image as the single file part, after the session_id text part.
		String WbResult = new String();
		HttpResult result = new HttpResult();
		HttpURLConnection conn = openPostConnection("m=Find&a=findimg");
		try {

			DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
			writeFormField(ds, sessionid, "session_id");
			ds.writeBytes(twoHyphens + boundary + lineBreak); // 分界符
			// The part is named findimg with the text after the last slash as filename; a path
			// without a slash is sent whole, and a null imgPath throws before any file bytes are
			// written.
			ds.writeBytes("Content-Disposition: form-data; name=\"findimg\"; filename=\""
					+ imgPath.substring(imgPath.lastIndexOf("/") + 1) + "\""
					+ lineBreak);
			ds.writeBytes(lineBreak);
			// 上传图片
			int bufferSize = 1024 * 8;
			byte[] buffer = new byte[bufferSize];
			int length = -1;
			FileInputStream fileInputStream = new FileInputStream(imgPath);
			try {
				while ((length = fileInputStream.read(buffer)) != -1) {
					ds.write(buffer, 0, length);
				}
			} finally {
				fileInputStream.close();
			}
			ds.writeBytes(lineBreak);

			ds.writeBytes(twoHyphens + boundary + twoHyphens + lineBreak); // 最后一个写两个--结尾

			ds.flush();

			InputStream is = conn.getInputStream();
			InputStreamReader isr = new InputStreamReader(is, "utf-8");
			BufferedReader reader = new BufferedReader(isr);
			WbResult = reader.readLine();

			if (WbResult == null || "".equals(WbResult)) {
				result.setSuccess(false);
				result.setBody("error");
			} else {
				result.setSuccess(true);
				result.setBody(WbResult);
			}

			ds.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return result;
	}

	// 获取用户个人信息
	public static HttpResult getUserMsg(String sessionid, int uid) {
		// Posts lowercase sessionid and a numeric uid.
		JSONObject credentials = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			credentials.put("sessionid", sessionid);
			credentials.put("uid", uid);
			result = HttpClientUtil
					.postForm("http://api.example/Beauty/kupao.php?m=user&a=usermsg",
							credentials.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Posts three JSON values to the getSportsTaskAllNew action.
	 */
	public static HttpResult getSportsTaskAll(String times, int mediaType,
			int taskId) {
		JSONObject credentials = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			credentials.put("uid", times);
			credentials.put("times", mediaType);
			credentials.put("userid", taskId);
			result = HttpClientUtil
					.postForm("http://api.example/Beauty/kupao.php?m=pic&a=getSportsTaskAllNew",
							credentials.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 删除发现评论
	 * 
	 **/
	public static HttpResult deleteFindComment(String sessionid, String commentId) {
		// Same shape as deleteFind, with comment_id in place of find_id.
		String WbResult = new String();
		HttpResult result = new HttpResult();
		HttpURLConnection conn = openPostConnection("m=Find&a=del_comment");

		try {
			DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
			writeFormField(ds, sessionid, "session_id");
			writeFormField(ds, commentId, "comment_id");
			ds.writeBytes(twoHyphens + boundary + twoHyphens + lineBreak); // 最后一个写两个--结尾

			ds.flush();
			InputStream is = conn.getInputStream();
			InputStreamReader isr = new InputStreamReader(is, "utf-8");
			BufferedReader reader = new BufferedReader(isr);
			WbResult = reader.readLine();

			if (WbResult == null || "".equals(WbResult)) {
				result.setSuccess(false);
				result.setBody("error");
			} else {
				result.setSuccess(true);
				result.setBody(WbResult);
			}

			ds.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return result;
	}

	/**
	 * Posts to the reduce module instead of the third, four or pic modules used elsewhere.
	 */
	public static HttpResult getSportsActs(String sessionid, int type) {
		JSONObject credentials = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			credentials.put("times", type);
			credentials.put("sessionid", sessionid);

			result = HttpClientUtil
					.postForm("http://api.example/Beauty/kupao.php?m=reduce&a=sportsacts",
							credentials.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// 按ID获取运动任务
	public static HttpResult getSportsTaskById(String sessioniId,
			int toId, int taskId) {
		// toId is sent as uid and taskId as taskid, beside camel-case sessionId.
		JSONObject credentials = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			credentials.put("sessionId", sessioniId);
			credentials.put("uid", toId);
			credentials.put("taskid", taskId);
			result = HttpClientUtil
					.postForm("http://api.example/Beauty/kupao.php?m=pic&a=getSportsTaskById",
							credentials.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// 运动访客
	public static HttpResult getSportsVisitor(String sessionid, int times) {
		// sessionId and times as JSON keys.
		JSONObject credentials = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			credentials.put("sessionId", sessionid);
			credentials.put("times", times);

			result = HttpClientUtil
					.postForm("http://api.example/Beauty/kupao.php?m=pic&a=getSportsVisitor",
							credentials.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// 删除运动任务
	public static HttpResult deleteSportsTask(String sessionid, int uid,
			int taskId) {
		// Unlike getSportsTaskById, the session key here is lowercase sessionid.
		JSONObject credentials = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			credentials.put("sessionid", sessionid);
			credentials.put("uid", uid);
			credentials.put("taskid", taskId);

			result = HttpClientUtil
					.postForm("http://api.example/Beauty/kupao.php?m=pic&a=deleteSportsTaskById",
							credentials.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// 获取访问对象运动列表
	public static HttpResult getVisitorSports(String sessionid, int uid) {
		// sessionId and a numeric uid, to the visitorSports action.
		JSONObject credentials = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			credentials.put("sessionId", sessionid);
			credentials.put("uid", uid);

			result = HttpClientUtil
					.postForm("http://api.example/Beauty/kupao.php?m=pic&a=visitorSports",
							credentials.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// 删除运动媒体
	public static HttpResult deleteSportsMedia(String sessionid, int uid, int id) {
		// The media entry is identified only by id, with sessionid and uid beside it.
		JSONObject credentials = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			credentials.put("sessionid", sessionid);
			credentials.put("uid", uid);
			credentials.put("id", id);
			result = HttpClientUtil
					.postForm("http://api.example/Beauty/kupao.php?m=pic&a=deleteSportsMediaById",
							credentials.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// 运动上传消息
	public static HttpResult sportsUploadMsg(String sessionid, int times) {
		// times and lowercase sessionid as JSON keys.
		JSONObject credentials = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			credentials.put("times", times);
			credentials.put("sessionid", sessionid);

			result = HttpClientUtil
					.postForm("http://api.example/Beauty/kupao.php?m=third&a=sportsUploadMsg",
							credentials.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取活动报名用户
	 * 
	 */
	public static HttpResult applyActivityUser(String sessionid, int activityId,
			int gender) {
		// Uses the snake-case session_id and activity_id keys of the Activity module.
		JSONObject credentials = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			credentials.put("session_id", sessionid);
			credentials.put("activity_id", activityId);
			credentials.put("times", gender);
			result = HttpClientUtil
					.postForm("http://api.example/Beauty/kupao.php?m=Activity&a=apply_user",
							credentials.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// 获取运动任务的媒体列表
	public static HttpResult getMediaListByTaskId(String sessionid, int taskId) {
		// Lowercase sessionid with the task id under taskid.
		JSONObject credentials = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			credentials.put("sessionid", sessionid);
			credentials.put("taskid", taskId);

			result = HttpClientUtil
					.postForm("http://api.example/Beauty/kupao.php?m=pic&a=getMediaListByTaskidNew",
							credentials.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取活动参入人
	 * 
	 * **/
	public static HttpResult getActivityTopUser(String sessionid,
			int activityId, int gender) {
		// Same three keys as applyActivityUser, sent to the top_user action.
		JSONObject credentials = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			credentials.put("session_id", sessionid);
			credentials.put("activity_id", activityId);
			credentials.put("times", gender);
			result = HttpClientUtil
					.postForm("http://api.example/Beauty/kupao.php?m=Activity&a=top_user",
							credentials.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// 邀请我的运动列表
	public static HttpResult getInviteSports(String sessionid, int times) {
		// times and lowercase sessionid as JSON keys.
		JSONObject credentials = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			credentials.put("times", times);
			credentials.put("sessionid", sessionid);

			result = HttpClientUtil
					.postForm("http://api.example/Beauty/kupao.php?m=third&a=getinvitesports",
							credentials.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 用户最后一次运动的信息
	 **/

	public static HttpResult getLastTaskInfo(String sessionid, int uid) {
		// uid is sent under the key userid.
		JSONObject credentials = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			credentials.put("sessionid", sessionid);
			credentials.put("userid", uid);
			result = HttpClientUtil
					.postForm("http://api.example/Beauty/kupao.php?m=pic&a=getLastTaskInfo",
							credentials.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// 获取Webapp列表
	public static HttpResult getWebappLists(String sessionid, int times) {
		// Same two-part form as listFind without the optional uid, sent to the Webapp module.
		String WbResult = new String();
		HttpResult result = new HttpResult();
		HttpURLConnection conn = openPostConnection("m=Webapp&a=lists");
		try {
			DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
			writeFormField(ds, sessionid, "session_id");
			writeFormField(ds, new StringBuilder(String.valueOf(times))
					.toString(), "times");
			ds.writeBytes(twoHyphens + boundary + twoHyphens + lineBreak); // 最后一个写两个--结尾
			ds.flush();
			InputStream is = conn.getInputStream();
			InputStreamReader isr = new InputStreamReader(is, "utf-8");
			BufferedReader reader = new BufferedReader(isr);
			WbResult = reader.readLine();

			if (WbResult == null || "".equals(WbResult)) {
				result.setSuccess(false);
				result.setBody("error");
			} else {
				result.setSuccess(true);
				result.setBody(WbResult);
			}

			ds.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return result;
	}

}
