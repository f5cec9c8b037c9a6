/*
 * Restarts the nearby search after every edit of the search text, choosing searchType and page
 * from the length of the new keyword.
 */
package com.valroto.diandianrunning;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher2 implements TextWatcher {
	final NearbyFragment fragment;

	SearchTextWatcher2(NearbyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable s) {
		this.fragment.keyword = this.fragment.searchEdit.getText()
				.toString();
		final int length = this.fragment.keyword.length();
		// Only a change of length resets paging: a non-empty keyword selects searchType 1 and an
		// empty one 0, both from page 0; typing "ab" after "a" resets, while swapping one letter
		// keeps pageIndex and type.
		if (length != this.fragment.lastKeywordLength && length != 0) {
			this.fragment.pageIndex = 0;
			this.fragment.lastKeywordLength = length;
			this.fragment.searchType = 1;
		} else if (length != this.fragment.lastKeywordLength && length == 0) {
			this.fragment.pageIndex = 0;
			this.fragment.lastKeywordLength = length;
			this.fragment.searchType = 0;
		}
		new NearbyLoader(this.fragment).start();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
