package app.store;

/**
 * The credentials a web API request is sent under: the OAuth 2 token the user's sign-in returned,
 * its lifetime in seconds, the user's open id and open key, and the app's client id.
 */
public class RequestAuth {

	private String accessToken;
	private String expiresIn;
	private String openId;
	private String openKey;

	public String getClientId() {
		return null;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getExpiresIn() {
		return expiresIn;
	}

	public void setExpiresIn(String expiresIn) {
		this.expiresIn = expiresIn;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getOpenKey() {
		return openKey;
	}

	public void setOpenKey(String openKey) {
		this.openKey = openKey;
	}
}
