package net;

import android.content.Context;
import android.content.SharedPreferences;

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
	 * The install channel: the app's "channel" string resource, or "" when it has none.
	 */
	public static String getChannel(Context context) {
		int id = context.getResources().getIdentifier("channel", "string", context.getPackageName());
		return id == 0 ? "" : context.getString(id);
	}
}
