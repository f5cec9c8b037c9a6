package net;

import android.content.Context;
import android.content.SharedPreferences;

import com.valroto.diandianrunning.R;

/**
 * The app's own page logger. Each page (by its code) gets a visit count and a total time, kept in
 * the "action_log" preferences on the device; nothing is sent anywhere.
 */
public class ActionLogger {

	public static long currentTime() {
		return System.currentTimeMillis();
	}

	/**
	 * Records one visit of page {@code code} that began at {@code start} (a currentTime() value).
	 */
	public static void logDuration(Context context, int code, long start) {
		SharedPreferences prefs = context.getSharedPreferences("action_log", Context.MODE_PRIVATE);
		long spent = Math.max(0, currentTime() - start);
		prefs.edit().putInt("count_" + code, prefs.getInt("count_" + code, 0) + 1)
				.putLong("time_" + code, prefs.getLong("time_" + code, 0) + spent).commit();
	}

	/**
	 * The install channel: the app's channel id string resource.
	 */
	public static String getChannel(Context context) {
		return context.getString(R.string.growing_io_channel_id);
	}
}
