package com.valroto.diandianrunning.view;

/**
 * Told the new state each time a SwitchView is toggled.
 */
public interface OnSwitchChangedListener {
	void onSwitchChanged(boolean checked);
}
