package com.valroto.diandianrunning;

import android.animation.Animator;
import android.view.View;

/**
 * Follows the menu's open and close animations: while the menu is open a tap on the shrunken
 * content closes it; once it is closed the content takes its own taps again.
 */
class ResideMenuAnimationListener implements Animator.AnimatorListener {
	final ResideMenu menu;

	ResideMenuAnimationListener(ResideMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		if (menu.isOpened()) {
			menu.overlay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					menu.close();
				}
			});
		}
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (!menu.isOpened()) {
			menu.overlay.setOnClickListener(null);
			menu.overlay.setClickable(false);
		}
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
