/*
 * Raised for status 401; catching ForbiddenException also catches it.
 */
package net;

public class UnauthorizedException extends ForbiddenException{

	public UnauthorizedException(String msg, int code) {
		super(msg,code);
	}

}
