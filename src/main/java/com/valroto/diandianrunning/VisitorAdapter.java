package com.valroto.diandianrunning;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

/**
 * The visitor list as the ListView shows it, with the positions of its header and footer rows
 * (none here: -1 and one past the last row), which a row tap skips.
 */
class VisitorAdapter extends HeaderViewListAdapter {
	VisitorAdapter(ListAdapter rows) {
		super(null, null, rows);
	}

	int getHeaderPosition() {
		return getHeadersCount() - 1;
	}

	int getFooterPosition() {
		return getHeadersCount() + getWrappedAdapter().getCount();
	}
}
