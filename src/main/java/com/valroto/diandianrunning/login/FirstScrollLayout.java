/*
 * Lays out each child at the full size of this view, side by side, and scrolls between them as
 * pages. Once a horizontal move passes the touch slop, the touch is taken from the children. The
 * content then follows the finger, and on release it snaps to a page through the Scroller.
 * computeScroll drives that animation frame by frame. currentPage holds the page last snapped to,
 * and the listener hears only changes of it.
 */
package com.valroto.diandianrunning.login;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Shows its children as full-size pages side by side; a horizontal swipe of a fifth of the width
 * turns to the next or the previous page, and the progress listener is told the page shown.
 */
public class FirstScrollLayout extends ViewGroup {

	private final Scroller scroller;
	private final int touchSlop;
	private ProgressListener progressListener;
	private int currentPage;
	/**
	 * X of the last ACTION_DOWN; both the intercept check and the swipe distance measure from it.
	 */
	private float downX;

	public FirstScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setProgressListener(ProgressListener listener) {
		progressListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		for (int i = 0; i < getChildCount(); i++) {
			// EXACTLY specs make every child exactly one page in size, whatever its own layout
			// params ask for.
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Child i spans i to i+1 page widths: with a width of 480, child 2 lies at 960 to
			// 1440.
			child.layout(i * (r - l), 0, (i + 1) * (r - l), b - t);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		}
		// Only a move past the slop is intercepted, so taps still reach the children. downX is
		// kept here because this view's onTouchEvent may never see that ACTION_DOWN.
		return event.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(event.getX() - downX) > touchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// The scroll follows the finger from the current page: on page 1 with a width of 480,
			// downX 300 and x 200, scrollX is 480 + 300 − 200 = 580.
			scrollTo((int) (currentPage * getWidth() + downX - event.getX()), 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			float dx = downX - event.getX();
			int page = currentPage;
			// The threshold uses integer division: a width of 480 needs more than 96 px. dx > 0
			// means the finger moved left, so the next page.
			if (Math.abs(dx) > getWidth() / 5) {
				page += dx > 0 ? 1 : -1;
			}
			snapToPage(page);
			break;
		}
		return true;
	}

	private void snapToPage(int page) {
		// Clamped to the existing pages; with no children, min gives −1 and max lifts it to 0.
		page = Math.max(0, Math.min(page, getChildCount() - 1));
		int delta = page * getWidth() - getScrollX();
		// The duration in ms equals the distance in pixels, so snapping back 240 px takes 240 ms.
		scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
		invalidate();
		if (page != currentPage && progressListener != null) {
			progressListener.onProgress(page);
		}
		currentPage = page;
	}

	@Override
	public void computeScroll() {
		// Each frame of the animation moves the scroll one step and asks for another frame, until
		// the Scroller reports it is done.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}
}
