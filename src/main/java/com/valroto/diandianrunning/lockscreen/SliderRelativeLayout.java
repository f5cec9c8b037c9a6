/*
 * Paints a slide-to-unlock handle: the laid-out ImageView marks where the handle rests, and while
 * a drag is on it is hidden and a copy of its picture is drawn with its right edge at lastMoveX. A
 * press on the image starts the drag, and each move pushes lastMoveX after the finger. Letting go
 * far enough right resets the view and sends what 1 to the main handler. Any other release posts
 * backDragTask on dragHandler. Both paths end in resetViewState, which clears the drag.
 */
package com.valroto.diandianrunning.lockscreen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valroto.diandianrunning.R;

/**
 * Slide to unlock: a handle at the left edge that the finger drags to the right. Let go at the
 * right edge, it sends what 1 to the main handler; let go earlier, it slides back (BackDragTask).
 */
public class SliderRelativeLayout extends RelativeLayout {
	static final String TAG = "SliderRelativeLayout";
	/** Milliseconds between the steps of the slide back, and pixels per millisecond. */
	static final int backDragInterval = 10;
	/**
	 * With these two values, a 10 ms step covers 0.6 × 10 = 6 pixels.
	 */
	static final float backDragSpeed = 0.6f;

	/** Right edge of the dragged handle. */
	int lastMoveX;
	final ImageView dragImageView;
	/**
	 * Package-private, like backDragTask, so the helper classes built with this view can reach
	 * them.
	 */
	final Handler dragHandler = new SliderMessageHandler(this);
	final Runnable backDragTask = new BackDragTask(this);
	/**
	 * A separate instance made from the image's drawable, so the bounds set in onDraw never move
	 * the picture the ImageView draws itself.
	 */
	private final Drawable dragDrawable;
	private Handler mainHandler;
	private boolean dragging;

	public SliderRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A ViewGroup skips onDraw by default; without this the dragged copy would never be
		// painted.
		setWillNotDraw(false);
		dragImageView = new ImageView(context);
		dragImageView.setImageResource(R.drawable.getup_slider_ico_pressed);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_LEFT);
		params.addRule(CENTER_VERTICAL);
		addView(dragImageView, params);
		dragDrawable = dragImageView.getDrawable().getConstantState().newDrawable().mutate();
	}

	public void setMainHandler(Handler handler) {
		mainHandler = handler;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Only a press inside the image's rectangle starts a drag; any other press is left to
			// RelativeLayout.
			if (x < dragImageView.getLeft() || x > dragImageView.getRight()
					|| event.getY() < dragImageView.getTop() || event.getY() > dragImageView.getBottom()) {
				return super.onTouchEvent(event);
			}
			// A press while the handle is sliding back stops the slide, so the drag starts again
			// from the finger.
			dragHandler.removeCallbacks(backDragTask);
			dragging = true;
			dragImageView.setVisibility(View.INVISIBLE);
			// Math.max keeps the handle from going left of where it rests: with the image's right
			// edge at 120 and the finger at 80, lastMoveX stays 120.
			lastMoveX = Math.max(x, dragImageView.getRight());
			invalidate();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				lastMoveX = Math.max(x, dragImageView.getRight());
				invalidate();
			}
			// Moves are consumed only during a drag.
			return dragging;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!dragging) {
				return super.onTouchEvent(event);
			}
			// Unlock needs ACTION_UP with the handle's right edge within half a handle of the
			// right side: width 600 and handle 100 need lastMoveX ≥ 550. A cancel always slides
			// back.
			if (event.getAction() == MotionEvent.ACTION_UP
					&& lastMoveX >= getWidth() - dragImageView.getWidth() / 2) {
				resetViewState();
				if (mainHandler != null) {
					mainHandler.sendEmptyMessage(1);
				}
			} else {
				dragHandler.postDelayed(backDragTask, backDragInterval);
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (dragging) {
			int top = dragImageView.getTop();
			// The copy has the image's own size and top, so only its horizontal place changes.
			dragDrawable.setBounds(lastMoveX - dragImageView.getWidth(), top, lastMoveX,
					top + dragImageView.getHeight());
			dragDrawable.draw(canvas);
		}
	}

	/** Puts the handle back at the left edge. */
	void resetViewState() {
		// With dragging false, onDraw stops painting the copy and touches are no longer taken as a
		// drag.
		dragging = false;
		lastMoveX = dragImageView.getRight();
		dragImageView.setVisibility(View.VISIBLE);
		invalidate();
	}
}
