package com.valroto.diandianrunning;

import android.os.Message;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ServerException;

import java.util.List;

/**
 * Loads the next page of FoxSportsFocus's list (from the first on a refresh, which replaces the
 * rows) and posts what 1 to its FocusHandler, also when the load failed.
 */
class SportsFocusLoadThread extends Thread {
	final FoxSportsFocus focus;

	SportsFocusLoadThread(FoxSportsFocus focus, int loadParam) {
		this.focus = focus;
	}

	@Override
	public void run() {
		List page = null;
		try {
			page = ApiJsonParser.getSportsUploadList(focus.sportsApp.getSessionId(), focus.pageIndex);
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (NetworkException e) {
			e.printStackTrace();
		}
		if (page != null) {
			final List loaded = page;
			// The shown rows change on the handler's thread, before what 1.
			focus.handler.post(new Runnable() {
				public void run() {
					if (focus.isRefresh) {
						focus.taskList.clear();
					}
					focus.taskList.addAll(loaded);
					focus.pageIndex++;
				}
			});
		}
		Message.obtain(focus.handler, 1).sendToTarget();
	}
}
