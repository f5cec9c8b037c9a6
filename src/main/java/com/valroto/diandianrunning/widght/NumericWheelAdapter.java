package com.valroto.diandianrunning.widght;

/**
 * The numbers from min to max for a WheelView, each written with the given format (e.g. "%02d").
 */
public class NumericWheelAdapter {
	private final int min;
	private final int max;
	private final String format;

	public NumericWheelAdapter(int min, int max, String format) {
		this.min = min;
		this.max = max;
		this.format = format;
	}

	int getItemsCount() {
		return max - min + 1;
	}

	String getItem(int index) {
		return String.format(format, min + index);
	}
}
