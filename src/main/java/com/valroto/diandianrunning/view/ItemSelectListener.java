package com.valroto.diandianrunning.view;

/**
 * Pull-to-refresh callback: 1 after a pull down at the top, 2 after a pull up at the bottom.
 */
public interface ItemSelectListener {
	void onItemSelected(int mode);
}
