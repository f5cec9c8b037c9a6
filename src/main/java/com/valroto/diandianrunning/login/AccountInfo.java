/*
 * Read-only holder for a username and password pair, exposed only through two getters.
 */
package com.valroto.diandianrunning.login;

public class AccountInfo {
	private String username;
	private String password;

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}
}
