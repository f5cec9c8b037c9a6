package net;

import android.util.Log;

/**
 * HTTP debugging is on when the "HttpClient" log tag is loggable at DEBUG.
 */
public class DebugConfig {

	public static boolean isDebug() {
		return Log.isLoggable("HttpClient", Log.DEBUG);
	}
}
