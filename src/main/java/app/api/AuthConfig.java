package app.api;

import app.store.RequestAuth;

/**
 * The Tencent Weibo OAuth 2 settings and credentials of the signed-in user, one per process.
 */
public class AuthConfig extends RequestAuth {

	private static AuthConfig instance;

	private final String authorizeUrl = "https://open.t.qq.com/cgi-bin/oauth2/authorize";
	private final String clientId = "YOUR_TENCENT_APP_KEY";
	private final String redirectUri = "http://web.example/tencent";

	public static synchronized AuthConfig getInstance() {
		if (instance == null) {
			instance = new AuthConfig();
		}
		return instance;
	}

	@Override
	public String getClientId() {
		return clientId;
	}

	public String getAuthUrl() {
		return authorizeUrl + "?client_id=" + clientId + "&response_type=token&redirect_uri=" + redirectUri;
	}

	/**
	 * The user's profile as the API's JSON text, or null when the request fails.
	 */
	public String getUserInfoJson() {
		UserApi api = new UserApi(null);
		try {
			return api.getUserInfo(this, "json");
		} finally {
			api.close();
		}
	}
}
