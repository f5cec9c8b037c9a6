/*
 * Moves the slider back one step per run by shifting lastMoveX left by interval times speed, then
 * redraws. Within 8 pixels of the drag image's right edge it resets the view; otherwise it reposts
 * itself.
 */
package com.valroto.diandianrunning.lockscreen;

import android.util.Log;

class BackDragTask implements Runnable {

	final SliderRelativeLayout layout;

	BackDragTask(SliderRelativeLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		layout.lastMoveX = layout.lastMoveX - (int) (SliderRelativeLayout.backDragInterval * SliderRelativeLayout.backDragSpeed);
		Log.e(SliderRelativeLayout.TAG,"BackDragImgTask ############# mLastMoveX " + layout.lastMoveX);
	  	layout.invalidate();
	  	//判断是否已经拖回到默认位置
	  	if (Math.abs(layout.lastMoveX-layout.dragImageView.getRight()) <= 8)
	  		layout.resetViewState();
	  	else
	  		layout.dragHandler.postDelayed(layout.backDragTask, SliderRelativeLayout.backDragInterval);
	}
}
