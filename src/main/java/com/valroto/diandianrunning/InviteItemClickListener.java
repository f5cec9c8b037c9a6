/*
 * Checks network availability before reading the tapped row, then starts PedometerActivity with
 * the inviter's uid.
 */
package com.valroto.diandianrunning;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.valroto.diandianrunning.pedometer.PedometerActivity;

import model2.InviteUser;

/** A tapped invite opens the inviter's page; without a network it only says so. */
class InviteItemClickListener implements AdapterView.OnItemClickListener {
	final InviteSportsActivity activity;

	InviteItemClickListener(InviteSportsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!activity.sportsApp.isOpenNetwork()) {
			Toast.makeText(activity, R.string.network_unavailable, Toast.LENGTH_LONG).show();
			return;
		}
		Intent intent = new Intent(activity, PedometerActivity.class);
		// The row comes from the parent's adapter, so that adapter must hold InviteUser items or
		// the cast fails.
		intent.putExtra("ID", ((InviteUser) parent.getItemAtPosition(position)).getUid());
		activity.startActivity(intent);
	}
}
