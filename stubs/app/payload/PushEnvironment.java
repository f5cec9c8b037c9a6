// Stand-in for the push SDK's environment: names the preferences that hold the push registration.
package app.payload;

import android.content.Context;
import android.content.SharedPreferences;

public class PushEnvironment {
	private static String prefsName;

	public static void init(Context context) {
		prefsName = "push_" + context.getPackageName();
	}

	public static SharedPreferences prefs(Context context) {
		if (prefsName == null) {
			init(context);
		}
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}
}
