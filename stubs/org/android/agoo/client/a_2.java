// Stand-in for the push SDK's settings flag, kept beside the push registration.
package org.android.agoo.client;

import android.content.Context;

import app.payload.PushEnvironment;

class a_2 {
	static void a(Context context, boolean flag) {
		PushEnvironment.prefs(context).edit().putBoolean("flag", flag).commit();
	}
}
