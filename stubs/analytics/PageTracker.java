/*
 * Stand-in for the page and event analytics SDK the app reports to. It counts page views, sessions
 * and events in memory and sends nothing.
 */
package analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PageTracker {

	private static final Map<String, Integer> counts = new HashMap<String, Integer>();

	static synchronized void count(String key) {
		Integer n = counts.get(key);
		counts.put(key, n == null ? 1 : n + 1);
		Log.d("PageTracker", key + " " + counts.get(key));
	}

	public static void onPageStart(String page) {
		count("page_start:" + page);
	}

	public static void onPageEnd(String page) {
		count("page_end:" + page);
	}

	public static void pageStart(String page) {
		onPageStart(page);
	}

	public static void pageEnd(String page) {
		onPageEnd(page);
	}

	public static void onResume(Context context) {
		count("resume");
	}

	public static void onPause(Context context) {
		count("pause");
	}

	public static void onEvent(Context context, String event, String... labels) {
		count("event:" + event);
	}

	public static void trackEvent(Context context, String event, String... labels) {
		onEvent(context, event, labels);
	}

	public static void recordEvent(Context context, String event, String... labels) {
		onEvent(context, event, labels);
	}
}
