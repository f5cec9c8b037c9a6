/*
 * Checked exception for network failures that stores a reason string.
 */
package com.valroto.diandianrunning.api;

public class NetworkException extends Exception {

	private String reason;
	public NetworkException(final String reason){
		this.reason = reason;
	}
}
