/*
 * Re-runs the add-friend search after every edit of the search box, choosing keyword search or the
 * nearby-user list by keyword length.
 */
package com.valroto.diandianrunning;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * editview关键字输入监听
 *
 */

class AddFriendKeywordWatcher implements TextWatcher {
	private final AddFriendActivity activity;

	AddFriendKeywordWatcher(AddFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.keyword = activity.searchEdit.getText().toString();// keyword

		int currentLength = activity.keyword.length();
		// retryCount holds the last keyword length. A changed non-empty length (e.g. 2 to 3)
		// resets state and selects page 1, keyword search. A drop to 0 selects page 0, nearby
		// users.
		if (currentLength != activity.retryCount && currentLength != 0) {// keyword
																			// changed,so
																			// research
			activity.state = 0;
			activity.retryCount = currentLength;
			activity.page = 1;
		} else if (currentLength != activity.retryCount && currentLength == 0) {
			activity.state = 0;
			activity.retryCount = currentLength;
			activity.page = 0;
		}
		// Runs even when the length is unchanged, keeping the current state and page.
		activity.restartSearch();

	}
}
