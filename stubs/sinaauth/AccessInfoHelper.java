// Stand-in for the older Weibo SDK's saved sign-in: it reads and clears the Weibo token that session.SessionStore keeps.
package sinaauth;

import android.content.Context;

import session.SessionStore;

public class AccessInfoHelper {
	/** The saved Weibo sign-in, or null when there is none. */
	public static AccessInfo getAccessInfo(Context context) {
		String token = SessionStore.getToken(context);
		if (token == null || token.length() == 0) {
			return null;
		}
		return new AccessInfo(token, "");
	}

	public static void clearAccessInfo(Context context) {
		SessionStore.saveToken(context, null);
	}
}
