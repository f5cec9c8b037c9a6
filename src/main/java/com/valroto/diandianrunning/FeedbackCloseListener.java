/*
 * Finishes the AdviceFeedback activity it was given whenever the view it is attached to is
 * clicked.
 */
package com.valroto.diandianrunning;

import android.view.View;

/**
 * Closes the feedback page.
 */
class FeedbackCloseListener implements View.OnClickListener {
	final AdviceFeedback feedback;

	FeedbackCloseListener(AdviceFeedback feedback) {
		this.feedback = feedback;
	}

	@Override
	public void onClick(View v) {
		feedback.finish();
	}
}
