/*
 * Derives user endpoint URLs from the base address it inherits from BaseApi and fetches user info
 * through the shared client.
 */
package app.api;

import app.store.ParamList;
import app.store.RequestAuth;

import org.apache.http.message.BasicNameValuePair;

public class UserApi extends BaseApi
{
	private String userInfoUrl;
	private String otherUserInfoUrl;
	private String userInfosUrl;
	
	public UserApi(String baseUrl)
	{
		// super must run first because it sets baseUrl, and the endpoint URLs are built from it;
		// for example, userInfoUrl becomes baseUrl followed by /user/info.
		super(baseUrl);
		
		this.userInfoUrl = (this.baseUrl + "/user/info");
		this.otherUserInfoUrl = (this.baseUrl + "/user/other_info");
		this.userInfosUrl = (this.baseUrl + "/user/infos");
	}

	/**
	 * The format is the only parameter sent, and the client's String result is returned unchanged.
	 */
	public String getUserInfo(RequestAuth requestAuth, String format)
	{
		ParamList params = new ParamList();
		params.addParam(new BasicNameValuePair("format", format));
		return this.httpClient.sendRequest(this.userInfoUrl, params, requestAuth);
	}	
	
}
