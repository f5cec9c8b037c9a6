package com.valroto.diandianrunning.publish;

import android.content.Intent;
import android.view.View;

/** Back to the folder list, as the back key does. */
class BackButtonListener implements View.OnClickListener {
	final ImageGridActivity activity;

	BackButtonListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, TestPicActivity.class));
		activity.finish();
	}
}
