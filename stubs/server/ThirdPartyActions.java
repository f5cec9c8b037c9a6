package server;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Third-party accounts: the backend's sign-in with a QQ, Weibo, Tencent Weibo, WeChat or JD account
 * (user/weibo_login), and the outside services the app calls for them over https (TlsHosts): WeChat's
 * code and profile exchange, QQ Health's reports, Tencent Weibo's and JD's web sign-in pages and their
 * token and profile calls. Each web sign-in page signs a new user of that service in; the token calls
 * answer only for what those pages and the SDK stand-ins issued (WXAPIFactory.codes, Tencent.issued).
 * Users of each service are rows of table "weixin_users", "tencent_users" or "jd_users"; QQ Health
 * keeps its reports in "qq_health".
 */
public class ThirdPartyActions {

	private static final SecureRandom random = new SecureRandom();

	public static void register() {
		BackendServer.on("user/weibo_login", ThirdPartyActions::weiboLogin);
		TlsHosts.on("/sns/oauth2/access_token", ThirdPartyActions::weixinToken);
		TlsHosts.on("/sns/userinfo", ThirdPartyActions::weixinUser);
		for (String report : new String[] {"report_steps", "report_running", "report_riding"}) {
			TlsHosts.on("/v3/health/" + report, p -> healthReport(report, p));
		}
		TlsHosts.on("/cgi-bin/oauth2/authorize", ThirdPartyActions::tencentAuthorize);
		TlsHosts.on("/api/user/info", ThirdPartyActions::tencentUser);
		TlsHosts.on("/oauth/authorize", ThirdPartyActions::jdAuthorize);
		TlsHosts.on("/oauth/token", ThirdPartyActions::jdToken);
	}

	/**
	 * Signs in the app's user bound to this account of the service (weibotype, weibono), making one
	 * named weiboname on the first sign-in (reg 1). fstatus 0 while the profile has no birthday.
	 */
	static Object weiboLogin(Request req) {
		if (!req.has("weibotype") || !req.has("weibono")) {
			return BackendServer.ack(-1, "accountOrPwdError");
		}
		Map<String, Object> user = null;
		for (Map<String, Object> row : Store.table("users")) {
			if (req.str("weibotype").equals(row.get("weibotype")) && req.str("weibono").equals(row.get("weibono"))) {
				user = row;
			}
		}
		boolean created = user == null;
		if (created) {
			user = new LinkedHashMap<String, Object>();
			user.put("id", Store.newId());
			user.put("name", req.str("weiboname"));
			user.put("weibotype", req.str("weibotype"));
			user.put("weibono", req.str("weibono"));
			Store.table("users").add(user);
		}
		String session = UUID.randomUUID().toString().replace("-", "");
		Store.sessions.put(session, (Integer) user.get("id"));
		Map<String, Object> data = BackendServer.ack(0, "sessid:" + session);
		data.put("fstatus", "".equals(UserActions.text(user, "birthday")) ? 0 : 1);
		data.put("reg", created ? 1 : 0);
		return data;
	}

	/** WeChat: a code the WeChat app handed out, once, for a new WeChat user's token and open id. */
	static Object weixinToken(Map<String, String> p) {
		if (!"authorization_code".equals(p.get("grant_type")) || !WXAPIFactory.codes.remove(String.valueOf(p.get("code")))) {
			return reply("errcode", 40029, "errmsg", "invalid code");
		}
		Map<String, Object> user = new LinkedHashMap<String, Object>();
		user.put("openid", "o" + hex(14));
		user.put("access_token", hex(32));
		user.put("nickname", "wx_" + hex(3));
		user.put("sex", 1 + random.nextInt(2));
		user.put("country", "CN");
		Store.table("weixin_users").add(user);
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("access_token", user.get("access_token"));
		reply.put("expires_in", 7200);
		reply.put("refresh_token", hex(32));
		reply.put("openid", user.get("openid"));
		reply.put("scope", "snsapi_userinfo");
		return reply;
	}

	static Object weixinUser(Map<String, String> p) {
		Map<String, Object> user = Store.find("weixin_users", "access_token", p.get("access_token"));
		if (user == null || !user.get("openid").equals(p.get("openid"))) {
			return reply("errcode", 40001, "errmsg", "invalid credential");
		}
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		for (String key : new String[] {"openid", "nickname", "sex", "country"}) {
			reply.put(key, user.get(key));
		}
		return reply;
	}

	/** QQ Health: keeps a sport report of a QQ user whose token the QQ sign-in issued. */
	static Object healthReport(String report, Map<String, String> p) {
		String openId = Tencent.issued.get(String.valueOf(p.get("access_token")));
		if (openId == null || !openId.equals(p.get("openid"))) {
			return reply("ret", 100016, "msg", "access token check failed");
		}
		for (String key : new String[] {"time", "distance", "duration", "calories"}) {
			if (p.get(key) == null || p.get(key).isEmpty()) {
				return reply("ret", -1, "msg", "missing " + key);
			}
		}
		Map<String, Object> row = new LinkedHashMap<String, Object>(p);
		row.put("report", report);
		Store.table("qq_health").add(row);
		return reply("ret", 0, "msg", "ok");
	}

	/** Tencent Weibo's sign-in page: a new user signs in and the token goes back in the redirect. */
	static Object tencentAuthorize(Map<String, String> p) {
		Map<String, Object> user = new LinkedHashMap<String, Object>();
		user.put("openid", hex(16).toUpperCase());
		user.put("openkey", hex(16).toUpperCase());
		user.put("access_token", hex(16));
		user.put("name", "t" + (100000 + random.nextInt(900000)));
		user.put("nick", "tw_" + hex(3));
		user.put("birth_year", 1970 + random.nextInt(30));
		user.put("birth_month", 1 + random.nextInt(12));
		user.put("birth_day", 1 + random.nextInt(28));
		user.put("sex", 1 + random.nextInt(2));
		Store.table("tencent_users").add(user);
		return new TlsHosts.Redirect(p.get("redirect_uri") + "#access_token=" + user.get("access_token")
				+ "&expires_in=8035200&openid=" + user.get("openid") + "&openkey=" + user.get("openkey"));
	}

	static Object tencentUser(Map<String, String> p) {
		Map<String, Object> user = Store.find("tencent_users", "access_token", p.get("access_token"));
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		if (user == null || !user.get("openid").equals(p.get("openid"))) {
			reply.put("ret", 3);
			reply.put("errcode", 37);
			reply.put("msg", "check sign error");
			return reply;
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>(user);
		data.remove("access_token");
		data.remove("openkey");
		reply.put("data", data);
		reply.put("errcode", 0);
		reply.put("msg", "ok");
		reply.put("ret", 0);
		return reply;
	}

	/** JD's sign-in page: a new user signs in and a code goes back in the redirect. */
	static Object jdAuthorize(Map<String, String> p) {
		Map<String, Object> user = new LinkedHashMap<String, Object>();
		user.put("uid", String.valueOf(100000000L + random.nextInt(900000000)));
		user.put("user_nick", "jd_" + hex(3));
		user.put("code", hex(8));
		user.put("access_token", hex(32));
		Store.table("jd_users").add(user);
		String state = p.get("state") == null ? "" : p.get("state");
		return new TlsHosts.Redirect(p.get("redirect_uri") + "?code=" + user.get("code") + "&state=" + state);
	}

	/** JD: the code of the sign-in page, once, for the user's token, uid and nickname. */
	static Object jdToken(Map<String, String> p) {
		Map<String, Object> user = Store.find("jd_users", "code", p.get("code"));
		if (!"authorization_code".equals(p.get("grant_type")) || user == null) {
			return reply("code", 402, "error_description", "invalid code");
		}
		user.remove("code");
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("access_token", user.get("access_token"));
		reply.put("expires_in", 86400);
		reply.put("token_type", "bearer");
		reply.put("uid", user.get("uid"));
		reply.put("user_nick", user.get("user_nick"));
		return reply;
	}

	private static Map<String, Object> reply(String codeKey, int code, String msgKey, String msg) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put(codeKey, code);
		reply.put(msgKey, msg);
		return reply;
	}

	private static String hex(int bytes) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < bytes; i++) {
			s.append(String.format("%02x", random.nextInt(256)));
		}
		return s.toString();
	}
}
