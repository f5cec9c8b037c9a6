/*
 * Children are measured with the layout's own specs and laid out left to right. The scroll x then
 * chooses the page shown. onInterceptTouchEvent takes over a gesture once it moves horizontally
 * past the touch slop, or when it starts during an animation. onTouchEvent follows the finger, and
 * on release picks a page by fling speed or by nearness. snapToScreen then animates there with the
 * Scroller, and computeScroll steps the animation frame by frame.
 */
package com.valroto.diandianrunning.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Lays its children out as full-width pages side by side. A horizontal drag or fling moves to the
 * neighbouring page; snapToScreen animates there and tells the listener when the page changes,
 * setToScreen jumps without telling.
 */
public class ScrollLayout extends ViewGroup {
	/**
	 * Pixels per second, matching the velocity computed with units of 1000 on release.
	 */
	private static final int SNAP_VELOCITY = 600;

	private final Scroller scroller;
	private final int touchSlop;
	private VelocityTracker velocityTracker;
	private OnViewChangeListener listener;
	/**
	 * Index of the current page. Both setters clamp it to 0..childCount-1.
	 */
	private int curScreen;
	private float lastX;
	private boolean dragging;

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnViewChangeListener(OnViewChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		// Re-applies the scroll after each measure so the current page stays in view when the
		// width changes. For example, page 2 at width 480 gives scroll x 960.
		scrollTo(curScreen * MeasureSpec.getSize(widthMeasureSpec), 0);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Children are placed end to end at their measured widths. They were measured with the
			// layout's own width spec, so each spans one page.
			child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
			left += child.getMeasuredWidth();
		}
	}

	public void setToScreen(int whichScreen) {
		// Clamped to the valid pages. With no children, min gives -1 and max then gives 0.
		curScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		scrollTo(curScreen * getWidth(), 0);
	}

	public void snapToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		// For example, snapping to page 1 at width 480 from scroll x 600 gives delta -120. The
		// duration is abs(delta), here 120 ms.
		int delta = whichScreen * getWidth() - getScrollX();
		scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
		invalidate();
		// The listener is told as soon as the animation starts, and only when the page actually
		// differs.
		boolean changed = whichScreen != curScreen;
		curScreen = whichScreen;
		if (changed && listener != null) {
			listener.onViewChanged(curScreen);
		}
	}

	@Override
	public void computeScroll() {
		// While the animation runs, each frame moves to the Scroller's position and asks for
		// another frame.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastX = event.getX();
			// A touch that lands during a running animation is taken at once, so the finger can
			// catch the page.
			dragging = !scroller.isFinished();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(event.getX() - lastX) > touchSlop) {
			dragging = true;
		}
		// Returning true sends the rest of the gesture to onTouchEvent.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Stops the animation where it is, so the finger takes over from that scroll position.
			scroller.abortAnimation();
			lastX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger left gives a positive amount and scrolls toward the next page.
			scrollBy((int) (lastX - event.getX()), 0);
			lastX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();
			// A positive velocity means the finger moved right, so the fling goes to the previous
			// page. On the first or last page, the fling falls through to the nearest-page rule.
			if (velocityX > SNAP_VELOCITY && curScreen > 0) {
				snapToScreen(curScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY && curScreen < getChildCount() - 1) {
				snapToScreen(curScreen + 1);
			} else {
				int width = Math.max(getWidth(), 1);
				// Rounds to the nearest page. For example, with width 480 and scroll x 700, (700 +
				// 240) / 480 = 1. The max of 1 avoids division by zero before layout.
				snapToScreen((getScrollX() + width / 2) / width);
			}
			// The tracker is released after each gesture and obtained again on the next event.
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			break;
		}
		// Every event is consumed, so the children never see the rest of a gesture taken here.
		return true;
	}
}
