/*
 * Checked exception for server-side failures that exposes its reason through getReason.
 */
package com.valroto.diandianrunning.api;

public class ServerException extends Exception {

	private String reason;
	
	public ServerException(final String reason){
		this.reason = reason;
	}
	
	public String getReason(){
		return reason;
	}
}
