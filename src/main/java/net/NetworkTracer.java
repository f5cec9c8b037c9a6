/*
 * Keeps each named step's start time in one shared static map. stop removes the entry and logs the
 * elapsed milliseconds, logs nothing when no start was recorded, and a repeated start overwrites
 * the earlier one.
 */
package net;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Times named network steps and logs how long each took.
 */
public class NetworkTracer {

	private static final Map<String, Long> starts = new HashMap<String, Long>();

	public static synchronized void start(String name) {
		starts.put(name, SystemClock.elapsedRealtime());
	}

	public static synchronized void stop(String name) {
		Long start = starts.remove(name);
		if (start != null) {
			Log.d("NetworkTracer", name + " took " + (SystemClock.elapsedRealtime() - start) + " ms");
		}
	}
}
