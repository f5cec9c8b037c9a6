package com.valroto.diandianrunning;

/**
 * Third-party sign-in settings: app ids, the names of the preference files and keys the tokens
 * are kept under, and the values the last sign-in handed back (held while it runs on).
 */
public class WeiboConfig {
	/** App ids issued by the sign-in providers; placeholders until the app is registered. */
	public static final String qqzoneAppId = "YOUR_QQ_APP_ID";
	public static final String tencentAppId = "YOUR_QQ_APP_ID";

	/** Table of signed-in accounts in weibo.db. */
	public static final String usersKey = "users";

	/** Keys in the "user_login_info" preferences. */
	public static final String qqzoneOpenIdKey2 = "openid";
	public static final String openIdKey = "openid";

	/** QQ zone token store. */
	public static final String qqzoneTokenPrefName2 = "qqzone_token";
	public static final String qqzoneTokenKey2 = "token";
	public static final String qqzoneTimeKey2 = "time";

	/** Tencent weibo token store. */
	public static final String tencentTokenPrefName = "tencent_token";
	public static final String tokenTimeKey = "time";

	/** JDY token store. */
	public static final String jdyTokenPrefName = "jdy_token";
	public static final String jdyTokenKey = "token";
	public static final String timeKey2 = "time";

	/** Sina's token check. */
	public static final String weiboTokenInfoUrl = "https://api.weibo.com/oauth2/get_token_info";

	/** What the QQ sign-in returned. */
	public static String qqOpenId;
	public static String qqzoneAccessTokenKey;
	public static String expiresInKey;
	public static String qqNickname;
	public static String qqFigureUrl;

	/** What the JDY sign-in returned. */
	public static String jdyAccount;
	public static String jdyOpenId;

	/** The JDY token, kept with the sign-in's time once the app's server took the account. */
	public static String reservedS;
}
