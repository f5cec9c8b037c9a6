/*
 * Animation listener bound to one TouchImageView. Only the end event does work: it calls fitToView
 * and then centerImage on that view.
 */
package com.valroto.diandianrunning;

import android.view.animation.Animation;

/** Refits and centers the image once its animation has ended. */
class TouchImageAnimListener implements Animation.AnimationListener {

    final TouchImageView imageView;

    TouchImageAnimListener(TouchImageView imageView) {
        super();
        this.imageView = imageView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        imageView.fitToView();
        imageView.centerImage();
    }
}
