/*
 * Draws the adapter's numbers around a highlighted middle band and moves through them with
 * vertical drags. A drag is kept as currentItem plus a pixel offset. onTouchEvent adds the finger
 * travel to the offset and turns each half item of it into a step of currentItem, while onDraw
 * paints the items shifted by that offset. On release the offset is dropped, so the wheel rests on
 * currentItem. Listeners get one started call and one finished call per drag that moved.
 */
package com.valroto.diandianrunning.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker showing five items of its adapter with the current one in the middle band.
 * Dragging turns it item by item; on release it rests on the item in the band and tells the
 * scrolling listeners.
 */
public class WheelView extends View {
	private static final int VISIBLE_ITEMS = 5;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint bandPaint = new Paint();
	private final int itemHeight;
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private NumericWheelAdapter adapter;
	private int currentItem;
	private float offset;
	private float lastY;
	private boolean scrolling;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Text size and item height both follow scaledDensity, so they grow with the user's font
		// scale.
		float density = context.getResources().getDisplayMetrics().scaledDensity;
		paint.setTextSize(18 * density);
		paint.setTextAlign(Paint.Align.CENTER);
		bandPaint.setColor(0x331E88E5);
		itemHeight = (int) (36 * density);
	}

	public void setAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		// Clamps the kept index again to the new adapter's range.
		setCurrentItem(currentItem);
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Clamped to the adapter's range. */
	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		// With 24 items, index 30 becomes 23 and -1 becomes 0. With no adapter or no items, the
		// index is 0.
		currentItem = Math.max(0, Math.min(index, count - 1));
		invalidate();
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(
				resolveSize((int) (paint.getTextSize() * 4), widthMeasureSpec),
				resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerY = getHeight() / 2f;
		canvas.drawRect(0, centerY - itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, bandPaint);
		if (adapter == null) {
			return;
		}
		float textShift = -(paint.ascent() + paint.descent()) / 2;
		// The loop runs from -3 to 3, one item beyond each visible end, so items entering from
		// above or below are drawn while the offset is not zero.
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			int index = currentItem + i;
			if (index >= 0 && index < adapter.getItemsCount()) {
				paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
				canvas.drawText(adapter.getItem(index), getWidth() / 2f,
						centerY + i * itemHeight + offset + textShift, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			if (getParent() != null) {
				// Keeps a scrolling parent from taking over the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			offset += event.getY() - lastY;
			lastY = event.getY();
			if (!scrolling && offset != 0) {
				scrolling = true;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingStarted(this);
				}
			}
			int count = adapter == null ? 0 : adapter.getItemsCount();
			// A downward drag moves to earlier items. With 72 px items, an offset of 40 px passes
			// half an item, so currentItem drops by one and the offset becomes -32.
			while (offset >= itemHeight / 2f && currentItem > 0) {
				currentItem--;
				offset -= itemHeight;
			}
			while (offset <= -itemHeight / 2f && currentItem < count - 1) {
				currentItem++;
				offset += itemHeight;
			}
			// At the first or last item, the offset cannot grow beyond half an item.
			offset = Math.max(-itemHeight / 2f, Math.min(offset, itemHeight / 2f));
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			offset = 0;
			invalidate();
			if (scrolling) {
				scrolling = false;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished(this);
				}
			}
			break;
		}
		return true;
	}
}
