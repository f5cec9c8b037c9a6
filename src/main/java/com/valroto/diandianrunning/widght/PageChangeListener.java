package com.valroto.diandianrunning.widght;

/**
 * Told the page a MutilTouchScrollLayout has snapped to, with that page's picture view.
 */
public interface PageChangeListener {
	void onPageSelected(int index, MutilTouchImageView image);
}
