/*
 * Empty marker type that WatchService accepts as its message listener.
 */
package com.valroto.diandianrunning.api;

public interface MessageListener {
}
