package com.valroto.diandianrunning;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Text laid out in lines inside the box x, y, width, height. draw shows the lines that fit, from
 * where the last draw stopped; reset goes back to the first line.
 */
class TextPager {

	private final String text;
	private final int x;
	private final int y;
	private final int width;
	private final int height;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int start;

	TextPager(String text, int x, int y, int width, int height, int alpha, int textSize) {
		this.text = text;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		paint.setColor(0xFF000000);
		paint.setAlpha(alpha);
		paint.setTextSize(textSize);
	}

	void reset() {
		start = 0;
	}

	void draw(Canvas canvas) {
		float lineHeight = paint.getFontSpacing();
		float baseline = y - paint.ascent();
		while (start < text.length() && baseline + paint.descent() <= y + height) {
			int count = paint.breakText(text, start, text.length(), true, width, null);
			if (count == 0) {
				break;
			}
			canvas.drawText(text, start, start + count, x, baseline, paint);
			start += count;
			baseline += lineHeight;
		}
	}
}
