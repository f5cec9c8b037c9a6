/*
 * Maps page events to NearbyFragment searches: event 1 restarts from the first page, event 2
 * increments pageIndex and searches again.
 */
package com.valroto.diandianrunning;

import com.valroto.diandianrunning.view.ItemSelectListener;

class SearchPageListener implements ItemSelectListener {
	final NearbyFragment fragment;

	SearchPageListener(NearbyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageEvent(int event) {
		switch (event) {
		case 1:
			if (this.fragment.reloadOnly) {
				this.fragment.pageIndex = 0;
				this.fragment.search();
			} else {
				// Unless results are already loaded, the pending first-page task is cancelled, and
				// a new one is always created because an AsyncTask can run only once.
				if (!this.fragment.resultsLoaded)
					this.fragment.firstPageTask.cancel(true);
				this.fragment.firstPageTask = new SearchFirstPageTask(this.fragment);
				this.fragment.firstPageTask.execute(new Void[0]);
			}
			break;
		case 2:
			this.fragment.pageIndex++;
			this.fragment.search();
			break;
		}
	}
}
