// Stand-in for the Weibo SDK's token keeper: the Weibo sign-in kept in preferences.
package session;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionStore {
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("weibo_session", Context.MODE_PRIVATE);
	}

	private static void save(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static void saveToken(Context context, String token) {
		save(context, "access_token", token);
	}

	public static String getToken(Context context) {
		return prefs(context).getString("access_token", null);
	}

	public static void saveExpiresIn(Context context, String expiresIn) {
		save(context, "expires_in", expiresIn);
	}

	public static void saveRemindIn(Context context, String remindIn) {
		save(context, "remind_in", remindIn);
	}

	public static void saveUid(Context context, String uid) {
		save(context, "uid", uid);
	}
}
