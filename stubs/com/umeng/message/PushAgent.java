/*
 * Stand-in for the umeng push SDK's agent. The app only reports its start; there is no push
 * service here, so it sends nothing.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {

	private static PushAgent instance;

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null)
			instance = new PushAgent();
		return instance;
	}

	public void onAppStart() {
	}
}
