/*
 * Logs the user out from the exit dialog: it closes the dialog, sends the
 * com.valroto.diandianrunning.exits broadcast and finishes MainFragmentActivity. It then updates
 * the app's login state and saves the current user locally.
 */
package com.valroto.diandianrunning;

import android.content.Intent;
import android.view.View;

class LogoutClickListener implements View.OnClickListener {

	LogoutClickListener(MainFragmentActivity mainFragmentActivity) {
		this.fragmentActivity = mainFragmentActivity;
	}

    @Override
    public void onClick(View v) {

		if (fragmentActivity.exitDialog.isShowing()) {

			fragmentActivity.exitDialog.dismiss();
		}

		// Clearing sTabActivityHasStart lets LoadSportUserTask open the tab screen again on the
		// next login.
		MainActivity.sTabActivityHasStart = false;
		Intent intent = new Intent();
		intent.setAction("com.valroto.diandianrunning.exits");
		fragmentActivity.sendBroadcast(intent);
		fragmentActivity.finish();
		fragmentActivity.sportsApp.LoginOption =
                true;

		fragmentActivity.sportsApp.StartMessageTask();
		fragmentActivity.sportsApp.setLogin(false);
		fragmentActivity.sportsApp.setDataToLocal(fragmentActivity.sportUser);
	}

	final MainFragmentActivity fragmentActivity;
}
