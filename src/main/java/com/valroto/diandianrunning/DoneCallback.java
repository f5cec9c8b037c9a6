/*
 * Single callback interface with no arguments and no result; what triggers onDone is left to its
 * callers.
 */
package com.valroto.diandianrunning;

public abstract interface DoneCallback {
	
	void onDone();
}
