/*
 * Wraps the list or grid that the subclass builds between two labels of zero height, and turns a
 * vertical drag at an open end into a refresh request. onInterceptTouchEvent records where the
 * touch began and takes the gesture over once startPull picks a direction. onTouchEvent then sizes
 * the matching label and, on release, either starts a refresh or collapses the label. While a
 * refresh runs, no new pull starts until the owner calls onRefreshComplete.
 */
package com.valroto.diandianrunning.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valroto.diandianrunning.R;

/**
 * A list or grid with a header above it and a footer below it. Dragging down at the top or up at
 * the bottom opens the header or footer; released past the threshold it shows the loading text
 * and calls the listener with 1 (top) or 2 (bottom), until onRefreshComplete closes it again.
 */
abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout {
	/**
	 * The mode values double as the listener's argument: PULL_DOWN is 1 and PULL_UP is 2.
	 */
	private static final int NONE = 0, PULL_DOWN = 1, PULL_UP = 2;

	private final T refreshableView;
	private final TextView header;
	private final TextView footer;
	private final int threshold;
	private final int touchSlop;
	private ItemSelectListener listener;
	private float startY;
	private int mode = NONE;
	private boolean refreshing;

	PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// The release threshold is 60 dp in pixels, for example 120 px at density 2. It is
		// compared with the label height, which is half the finger travel.
		threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = createLabel(context);
		footer = createLabel(context);
		refreshableView = createRefreshableView(context);
		// Both labels start at height 0 and open only when that height changes; the list takes the
		// rest of the space through its weight of 1.
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	abstract T createRefreshableView(Context context);

	private static TextView createLabel(Context context) {
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		return label;
	}

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(ItemSelectListener listener) {
		this.listener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
		mode = NONE;
		setPull(header, 0);
		setPull(footer, 0);
	}

	public void finishRefresh() {
		onRefreshComplete();
	}

	private boolean isAtTop() {
		View first = refreshableView.getChildAt(0);
		return first == null || (refreshableView.getFirstVisiblePosition() == 0
				&& first.getTop() >= refreshableView.getPaddingTop());
	}

	private boolean isAtBottom() {
		int count = refreshableView.getChildCount();
		if (count == 0) {
			return true;
		}
		View last = refreshableView.getChildAt(count - 1);
		return refreshableView.getLastVisiblePosition() == refreshableView.getCount() - 1
				&& last.getBottom() <= refreshableView.getHeight() - refreshableView.getPaddingBottom();
	}

	/** Starts a pull when the finger has moved past the slop towards an open end. */
	private boolean startPull(float y) {
		if (refreshing) {
			return false;
		}
		float dy = y - startY;
		// The direction is chosen only once per pull, the first time the travel passes the slop. A
		// drag away from an open end leaves the mode NONE.
		if (mode == NONE && Math.abs(dy) > touchSlop) {
			if (dy > 0 && isAtTop()) {
				mode = PULL_DOWN;
			} else if (dy < 0 && isAtBottom()) {
				mode = PULL_UP;
			}
		}
		return mode != NONE;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = event.getY();
			return false;
		case MotionEvent.ACTION_MOVE:
			// Returning true takes the rest of the gesture away from the list once a pull has
			// begun.
			return startPull(event.getY());
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (startPull(event.getY())) {
				// This is half the finger travel: 300 px of drag opens the label by 150 px, which
				// is past a 120 px threshold, so the release text shows.
				int distance = (int) Math.abs(event.getY() - startY) / 2;
				TextView label = mode == PULL_DOWN ? header : footer;
				label.setText(distance >= threshold ? R.string.pull_to_refresh_release
						: R.string.pull_to_refresh_pull);
				setPull(label, distance);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mode != NONE && !refreshing) {
				TextView label = mode == PULL_DOWN ? header : footer;
				// The label height left by the last move decides the outcome. At or above the
				// threshold, the label is held at exactly the threshold and the listener is told;
				// below it, the pull is dropped.
				if (label.getLayoutParams().height >= threshold) {
					refreshing = true;
					label.setText(R.string.pull_to_refresh_refreshing);
					setPull(label, threshold);
					if (listener != null) {
						listener.onItemSelected(mode);
					}
				} else {
					onRefreshComplete();
				}
			}
			return true;
		default:
			return true;
		}
	}

	private static void setPull(TextView label, int height) {
		// The existing layout params are changed in place, so requestLayout is needed for the new
		// height to show.
		label.getLayoutParams().height = height;
		label.requestLayout();
	}
}
