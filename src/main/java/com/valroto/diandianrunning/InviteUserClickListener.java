/*
 * Handles a tap on an invite row: with the network open it starts PedometerActivity with the
 * tapped user's uid as the "ID" extra, and otherwise shows a network_unavailable toast. It reaches
 * the screen, its context and the app through the adapter it was created with.
 */
package com.valroto.diandianrunning;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.valroto.diandianrunning.pedometer.PedometerActivity;

import model2.InviteUser;

class InviteUserClickListener implements View.OnClickListener 
{
	final InviteUserAdapter adapter;
	private final InviteUser user;
	
	InviteUserClickListener(InviteUserAdapter adp, InviteUser u) 
	{
		this.adapter = adp;
		this.user = u;
	}

	public void onClick(View view) {
		if (adapter.activity.sportsApp.isOpenNetwork())
		{
			Intent privateMessageDetailIntent = new Intent(adapter.activity.context, PedometerActivity.class);
			privateMessageDetailIntent.putExtra("ID", this.user.getUid());
			adapter.activity.startActivity(privateMessageDetailIntent);
		}
		else
		{
			Toast.makeText(adapter.activity.context,
					adapter.activity.getString(R.string.network_unavailable), Toast.LENGTH_LONG).show();
			return;
		}
	}

}
