package com.valroto.diandianrunning.util;

/**
 * Told the index of the page a ScrollLayout has moved to.
 */
public interface OnViewChangeListener {
	void onViewChanged(int index);
}
