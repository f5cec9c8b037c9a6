package server;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.IntUnaryOperator;

/**
 * The stand-in backend's accounts (m=user): sign-up, sign-in, the own profile, profile and
 * password changes, the SMS code for a forgotten password, and the user's web page. Users are rows
 * of table "users": id, name (nickname), passwd, phoneno, email, sex (1 man, 2 woman), img,
 * birthday, height, weight.
 */
public class UserActions {

	/**
	 * Profile numbers other modules compute (key of the profile reply → user id → value), e.g.
	 * fancounts from the follows they keep. A number with no entry here is the user's stored field,
	 * else 0.
	 */
	public static final Map<String, IntUnaryOperator> counters = new HashMap<String, IntUnaryOperator>();

	private static final String[] NUMBERS = {"counts", "totalrank", "actmsgs", "totallikes", "fancounts",
			"followcounts", "giftcounts", "golds", "coins", "authstatus", "kindrank", "charmsrank", "fans",
			"sports_visitor", "sport_comments", "likes", "gifts", "follows", "primsg", "suns", "sysmsg",
			"f_uploads", "f_follows", "f_gifts", "total", "invite_sports"};
	private static final String[] FIELDS = {"name", "email", "birthday", "phoneno", "height", "weight"};

	/** Phone number → the last SMS code sent to it. */
	private static final Map<String, String> codes = new HashMap<String, String>();
	private static final SecureRandom random = new SecureRandom();

	public static void register() {
		BackendServer.on("user/sportslogin", UserActions::login);
		BackendServer.on("user/createbysport", UserActions::create);
		BackendServer.on("user/refreshrankbysport", req -> profile(req.user("uid")));
		BackendServer.on("user/modifybysport", UserActions::modify);
		BackendServer.on("user/passwd_edit", UserActions::resetPassword);
		BackendServer.on("user/ShortMessage", UserActions::sendCode);
		BackendServer.on("/Beauty/app.php", UserActions::webPage);
	}

	/** The user who signs in with this account: their phone number or their name. */
	public static Map<String, Object> account(String account) {
		Map<String, Object> user = Store.find("users", "phoneno", account);
		return user != null ? user : Store.find("users", "name", account);
	}

	static Object login(Request req) {
		Map<String, Object> user = account(req.str("name"));
		if (user == null || !req.str("passwd").equals(user.get("passwd"))) {
			return BackendServer.ack(-1, "wrong account or password");
		}
		String session = UUID.randomUUID().toString().replace("-", "");
		Store.sessions.put(session, (Integer) user.get("id"));
		Map<String, Object> data = BackendServer.ack(0, "sessid:" + session);
		data.put("fstatus", "".equals(text(user, "birthday")) ? 0 : 1);
		return data;
	}

	static Object create(Request req) {
		if (!req.has("name") || !req.has("passwd")) {
			return BackendServer.ack(-1, "name and password are required");
		}
		String taken = taken(req, 0);
		if (taken != null) {
			return BackendServer.ack(-1, taken);
		}
		Map<String, Object> user = new LinkedHashMap<String, Object>();
		user.put("id", Store.newId());
		user.put("passwd", req.str("passwd"));
		apply(user, req);
		Store.table("users").add(user);
		return BackendServer.ack(0, "success");
	}

	static Object modify(Request req) {
		Map<String, Object> user = Store.find("users", "id", req.user("sessionid"));
		if (req.has("newpwd") && !req.str("oldpwd").equals(user.get("passwd"))) {
			return BackendServer.ack(-1, "error_current_pwd");
		}
		String taken = taken(req, (Integer) user.get("id"));
		if (taken != null) {
			return BackendServer.ack(-1, taken);
		}
		if (req.has("newpwd")) {
			user.put("passwd", req.str("newpwd"));
		}
		apply(user, req);
		return BackendServer.ack(0, "success");
	}

	static Object sendCode(Request req) {
		String phone = req.str("phone");
		if ("forget".equals(req.str("type")) && account(phone) == null) {
			return BackendServer.ack(-1, "this phone number is not registered");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		return BackendServer.ack(0, code);
	}

	static Object resetPassword(Request req) {
		Map<String, Object> user = account(req.str("phoneno"));
		if (user == null || !req.has("code") || !req.str("code").equals(codes.get(req.str("phoneno")))) {
			return BackendServer.ack(-1, "wrong verification code");
		}
		codes.remove(req.str("phoneno"));
		user.put("passwd", req.str("passwd"));
		return BackendServer.ack(0, "success");
	}

	/**
	 * The side menu's web page (app.php?m=Webapp&a=url_jump): the name and coins of the session's
	 * user, or a "not signed in" page for an unknown session.
	 */
	static Object webPage(Request req) {
		if (!"Webapp".equals(req.str("m")) || !"url_jump".equals(req.str("a"))) {
			return null;
		}
		Integer uid = Store.sessions.get(req.str("session_id"));
		if (uid == null) {
			return "<html><body><p>Not signed in</p></body></html>";
		}
		Map<String, Object> user = profile(uid);
		return "<html><body><h1>" + user.get("uname") + "</h1><p>Coins: " + user.get("coins") + "</p></body></html>";
	}

	/** The own profile, as refreshrankbysport answers it. */
	public static Map<String, Object> profile(int uid) {
		Map<String, Object> user = Store.find("users", "id", uid);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("uid", uid);
		data.put("uname", text(user, "name"));
		data.put("uimg", text(user, "img"));
		data.put("sex", number(user, "sex"));
		data.put("brithday", text(user, "birthday"));
		data.put("height", number(user, "height"));
		data.put("weight", number(user, "weight"));
		data.put("phoneno", text(user, "phoneno"));
		data.put("email", text(user, "email"));
		data.put("authpic", text(user, "authpic"));
		data.put("findimg", text(user, "findimg"));
		for (String key : NUMBERS) {
			IntUnaryOperator counter = counters.get(key);
			data.put(key, counter != null ? counter.applyAsInt(uid) : number(user, key));
		}
		return data;
	}

	/** "nameexist", "centernameexist" or "emailexist" when another user holds a sent value. */
	private static String taken(Request req, int self) {
		String[][] unique = {{"name", "nameexist"}, {"phoneno", "centernameexist"}, {"email", "emailexist"}};
		for (String[] u : unique) {
			if (!req.has(u[0])) continue;
			Map<String, Object> other = u[0].equals("email") ? Store.find("users", "email", req.str("email"))
					: account(req.str(u[0]));
			if (other != null && !other.get("id").equals(self)) return u[1];
		}
		return null;
	}

	private static void apply(Map<String, Object> user, Request req) {
		for (String field : FIELDS) {
			if (req.has(field)) user.put(field, req.str(field));
		}
		if (req.has("sex")) {
			user.put("sex", req.str("sex").equals("man") || req.str("sex").equals("1") ? 1 : 2);
		}
		Request.Part img = req.file("img");
		if (img != null) {
			user.put("img", Store.saveFile(img));
		}
	}

	public static String text(Map<String, Object> row, String key) {
		Object v = row.get(key);
		return v == null ? "" : v.toString();
	}

	public static int number(Map<String, Object> row, String key) {
		try {
			return (int) Double.parseDouble(text(row, key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
