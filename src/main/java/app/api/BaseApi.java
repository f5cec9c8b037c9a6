/*
 * Holds the base address and request client that API subclasses share to build endpoint URLs and
 * send calls, and close shuts that client down.
 */
package app.api;

import app.store.DefaultRequestClient;

public abstract class BaseApi 
{
	protected String baseUrl;
	protected RequestClient httpClient;
	
	public BaseApi(String baseUrl)
	{
		this.baseUrl = null;
		this.httpClient = new DefaultRequestClient();
		this.baseUrl = "https://open.t.qq.com/api";
	}
	
	public void close()
	{
		this.httpClient.shutdown();
	}
}
