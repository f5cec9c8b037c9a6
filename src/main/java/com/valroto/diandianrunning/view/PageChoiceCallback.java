package com.valroto.diandianrunning.view;

/**
 * Told which of the two choices of a MoffMapSwitchView is picked: true for the first.
 */
public interface PageChoiceCallback {
	void onChoiceChanged(boolean first);
}
