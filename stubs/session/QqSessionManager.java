// Stand-in for the session library's manager: keeps the signed-in user's record in preferences.
package session;

import android.content.Context;
import android.content.SharedPreferences;

public class QqSessionManager {
	private final SharedPreferences session;
	private SharedPreferences.Editor editor;

	public QqSessionManager(Context context) {
		session = context.getSharedPreferences("login_session", Context.MODE_PRIVATE);
	}

	public SharedPreferences getSession() {
		return session;
	}

	public void start() {
		editor = session.edit().clear();
	}

	public void login(QqLoginInfo info) {
		editor.putString("uid", info.uid).putString("access_token", info.accessToken)
				.putString("app_id", info.appId).putString("nickname", info.nickname);
	}

	public void commit() {
		editor.commit();
	}
}
