// Stand-in for the push SDK's registration store: the registration id, app and app key kept in preferences.
package app.payload;

import android.content.Context;
import android.content.SharedPreferences;

public class PushUtils {
	private static SharedPreferences.Editor pending;

	/** Starts a new registration: the stored one goes at the next commit. */
	public static void reset(Context context) {
		pending = PushEnvironment.prefs(context).edit().remove("registration_id").remove("app")
				.remove("app_key");
	}

	public static void saveRegistration(Context context, String registrationId, String app, String appKey) {
		if (pending == null) {
			pending = PushEnvironment.prefs(context).edit();
		}
		pending.putString("registration_id", registrationId).putString("app", app).putString("app_key", appKey);
	}

	public static void commit(Context context) {
		if (pending != null) {
			pending.commit();
			pending = null;
		}
	}

	public static String getRegistrationId(Context context) {
		return PushEnvironment.prefs(context).getString("registration_id", null);
	}
}
