/*
 * A click closes the friend dialog, sets the loading text, then runs FollowTask in unfollow mode
 * with 2 as its request parameter.
 */
package com.valroto.diandianrunning.pedometer;

import android.view.View;

import com.valroto.diandianrunning.R;

class CancelClickListener  implements View.OnClickListener
{
	private final PedometerActivity activity;
	
	CancelClickListener(PedometerActivity activity) {
		this.activity = activity;
    }

	public void onClick(View v)
	{
		activity.friendDialog.dismiss();
		activity.loadingText.setText(R.string.delete_loading);
		new FollowTask(activity,false).execute(new Integer[] { Integer.valueOf(2) });
	}
}
