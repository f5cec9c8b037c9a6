/*
 * Raised for status 403; also the parent of UnauthorizedException.
 */
package net;

public class ForbiddenException extends ApiException {	
	public ForbiddenException(String msg,int code) {
		super(msg,code);
	}
}
