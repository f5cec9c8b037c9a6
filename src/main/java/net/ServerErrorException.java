/*
 * Raised for statuses 500, 502 and 503, without the response body.
 */
package net;

public class ServerErrorException extends ApiException{

	public ServerErrorException(String msg, int code) {
		super(msg,code);
	}

}
