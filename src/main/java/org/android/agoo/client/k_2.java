/*
 * Saves push registration data and announces it: the five-argument a initializes PushEnvironment,
 * resets and rewrites the saved registration through PushUtils, then broadcasts a register intent
 * to the app's own package. The other public methods read the saved registration id back. Each
 * method catches Throwable, so no failure reaches the caller, who gets null or false instead.
 */
package org.android.agoo.client;

import app.payload.PushEnvironment;
import app.payload.PushUtils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

public class k_2 {

	static void a(Context context) {
		try {
			Intent intent = l_2.a(context, "register");
			// Restricting the intent to this package means only components of this app receive the
			// broadcast.
			intent.setPackage(context.getPackageName());
			context.sendBroadcast(intent);
		} catch (Throwable ignored) {
		}
	}

	protected static void a(Context context, String var, String app,
			String appkey) {
		a(context, var, app, appkey, true);
	}

	protected static void a(Context context, String var,
			String app, String appkey, boolean flag) {
		try {
			PushEnvironment.init(context);
			// When app is null or empty, a_2.a is called with true before the stored data is
			// reset.
			if (TextUtils.isEmpty(app)) {
				a_2.a(context, true);
			}
			// Reset, save and commit run in this order, so the broadcast below is sent only after
			// the new values are committed.
			PushUtils.reset(context);
			PushUtils.saveRegistration(context, var, app, appkey);
			PushUtils.commit(context);
			a(context);
		} catch (Throwable ignored) {
		}
	}

	public static final String getRegistrationId(Context context) {
		String str = null;
		try {
			// If reading throws, str stays null and null is returned.
			str = PushUtils.getRegistrationId(context);
		} catch (Throwable ignored) {
		}
		return str;
	}

	public static final boolean isRegistered(Context context) {
		boolean flag = false;
		try {
			// TextUtils.isEmpty treats both a null and an empty id as not registered.
			if (!TextUtils.isEmpty(PushUtils.getRegistrationId(context))) {
				flag = true;
			}
		} catch (Throwable th) {
			Log.w("BaseRegistrar", "isRegistered", th);
		}
		return flag;
	}
}
