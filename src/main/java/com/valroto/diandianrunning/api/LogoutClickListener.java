/*
 * Handles the logout click. It dismisses the dialog, clears the saved account, starts
 * MainActivity, calls the app's removeAllActivity, stops the step service, calls
 * restartScheduler(1, 300) and then ends the process.
 */
package com.valroto.diandianrunning.api;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.valroto.diandianrunning.MainActivity;

class LogoutClickListener implements View.OnClickListener
{
	LogoutClickListener(WatchService service, Dialog dialog, Context context)
	{
		this.service = service;
		this.dialog = dialog;
		this.context = context;
	}

	public void onClick(View v)
	{
		this.dialog.dismiss();
		SharedPreferences prefs = this.service.getSharedPreferences("user_login_info", 0);
		// commit writes synchronously, so the removed account is on disk before System.exit runs
		// below.
		prefs.edit().remove("account").commit();
		Intent intent = new Intent(this.service, MainActivity.class);
		intent.addFlags(268435456);
		this.service.getBaseContext()
				.startActivity(intent);
		this.service.app.removeAllActivity();
		Intent intent2 = new Intent("com.valroto.diandianrunning.pedometer.STEPSERVICE")
				.setPackage(this.service.getPackageName());
		this.context.stopService(intent2);
		this.service.restartScheduler(1L, 300L);
		// Ending the process stops everything at this point, so every step above has to come
		// before this line.
		System.exit(0);
	}

	private final Context context;
	private final Dialog dialog;
	final WatchService service;
}
