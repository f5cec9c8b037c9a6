// Stand-in for the push SDK's intent builder: the broadcast that tells the app's push receiver of a command.
package org.android.agoo.client;

import android.content.Context;
import android.content.Intent;

class l_2 {
	static Intent a(Context context, String command) {
		return new Intent("org.android.agoo.client.COMMAND").putExtra("command", command);
	}
}
