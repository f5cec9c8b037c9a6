/*
 * Checked error for the HTTP layer; errorCode stays -1 unless a constructor is given the HTTP
 * status.
 */
package net;

public class ApiException extends Exception {
	private int errorCode = -1;

	public ApiException(String message) {
		super(message);
	}
	
	
	public ApiException(String message,int errorCode) {
		super(message);
		this.errorCode=errorCode;
	}

	public ApiException(String message, Exception cause) {
		super(message, cause);
	}

}
