/*
 * Callback type held by WatchService for reporting an integer progress value.
 */
package com.valroto.diandianrunning.api;

public interface ProgressListener {
	public void onProgress(int progress);
}
