package com.valroto.diandianrunning;

import android.view.View;
import android.view.animation.AnimationUtils;

/** Slides a post's comment bar in from the bottom, and out again. */
class PanelAnimator {

	void show(View panel) {
		panel.startAnimation(AnimationUtils.loadAnimation(panel.getContext(), R.anim.slide_in_from_bottom));
	}

	void hide(View panel) {
		panel.startAnimation(AnimationUtils.loadAnimation(panel.getContext(), R.anim.slide_out_to_bottom));
	}
}
