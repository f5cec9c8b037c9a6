package com.valroto.diandianrunning;

import android.content.DialogInterface;

/** Back on RankActivity's progress dialog closes it and nothing more. */
class ProgressCancelListener implements DialogInterface.OnCancelListener {
	final RankActivity owner;

	ProgressCancelListener(RankActivity rank) {
		owner = rank;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
