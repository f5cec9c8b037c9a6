/*
 * Callback that WatchService notifies when a device-search request fails to send.
 */
package com.valroto.diandianrunning.api;

public interface SearchStateListener {
	public void onSearchState(boolean state);
}
