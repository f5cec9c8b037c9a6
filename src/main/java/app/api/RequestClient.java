/*
 * Declares the request calls that API classes depend on: three take a URL, parameter lists and
 * auth data and return a String, and shutdown releases the client.
 */
package app.api;

import app.store.RequestAuth;

import java.util.List;

public abstract interface RequestClient 
{
	public abstract String executeRequest(String url, List params, List extraParams, RequestAuth requestAuth);
	
	public abstract String sendRequest(String url, List params, RequestAuth requestAuth);
	
	public abstract String sendPostRequest(String url, List params, RequestAuth requestAuth);
	
	public abstract void shutdown();
}
