package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in backend's private messages (m=four): send one (text and/or a voice file), the
 * conversations that hold messages the user has not read, and those unread messages of one
 * conversation, which are read from then on. Messages are rows of table "primsgs": id, uid
 * (sender), touid, info, wav (served path or ""), wavdurations, add_time, read. The profile's
 * "primsg" is the user's number of unread messages.
 */
public class MessageActions {

	private static final int CONVERSATIONS_PER_PAGE = 10;
	private static final int MESSAGES_PER_PAGE = 20;

	public static void register() {
		BackendServer.on("four/sendsportprimsg", MessageActions::send);
		BackendServer.on("four/getprimsgallbysport", MessageActions::conversations);
		BackendServer.on("four/getprimsgone", MessageActions::conversation);
		UserActions.counters.put("primsg", uid -> unread(uid, 0).size());
	}

	static Object send(Request req) {
		int uid = req.user("sessionid");
		Request.Part wav = req.file("wav");
		if (!req.has("comment") && wav == null) {
			return BackendServer.ack(-1, "empty message");
		}
		if (Store.find("users", "id", req.num("touid")) == null) {
			return BackendServer.ack(-1, "no such user");
		}
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("id", Store.newId());
		row.put("uid", uid);
		row.put("touid", req.num("touid"));
		row.put("info", req.str("comment"));
		row.put("wav", wav == null ? "" : Store.saveFile(wav));
		row.put("wavdurations", wav == null ? 0 : req.num("wavdurations"));
		row.put("add_time", System.currentTimeMillis() / 1000);
		row.put("read", false);
		Store.table("primsgs").add(row);
		return BackendServer.ack(0, "success");
	}

	/** One row per sender with unread messages, the latest first. */
	static Object conversations(Request req) {
		int uid = req.user("sessionid");
		Map<Object, Map<String, Object>> bySender = new LinkedHashMap<Object, Map<String, Object>>();
		List<Map<String, Object>> messages = unread(uid, 0);
		for (int i = messages.size() - 1; i >= 0; i--) {
			Map<String, Object> msg = messages.get(i);
			Map<String, Object> row = bySender.get(msg.get("uid"));
			if (row == null) {
				Map<String, Object> sender = Store.find("users", "id", msg.get("uid"));
				row = new LinkedHashMap<String, Object>();
				row.put("uid", msg.get("uid"));
				row.put("name", UserActions.text(sender, "name"));
				row.put("sex", UserActions.number(sender, "sex"));
				row.put("brithday", UserActions.text(sender, "birthday"));
				row.put("uimg", UserActions.text(sender, "img"));
				row.put("touid", uid);
				row.put("touimg", UserActions.text(Store.find("users", "id", uid), "img"));
				row.put("add_time", msg.get("add_time"));
				row.put("counts", 0);
				bySender.put(msg.get("uid"), row);
			}
			row.put("counts", (Integer) row.get("counts") + 1);
		}
		return page(new ArrayList<Map<String, Object>>(bySender.values()), req.num("times"), CONVERSATIONS_PER_PAGE);
	}

	/** The unread messages from user "uid", oldest first; they are read once answered. */
	static Object conversation(Request req) {
		List<Map<String, Object>> list = page(unread(req.user("sessionid"), req.num("uid")), req.num("times"),
				MESSAGES_PER_PAGE);
		List<Map<String, Object>> reply = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> msg : list) {
			msg.put("read", true);
			Map<String, Object> row = new LinkedHashMap<String, Object>(msg);
			row.remove("read");
			reply.add(row);
		}
		return reply;
	}

	/** Unread messages to the user, from one sender or (0) from anyone, in the order sent. */
	private static List<Map<String, Object>> unread(int touid, int from) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> msg : Store.table("primsgs")) {
			if (!(Boolean) msg.get("read") && msg.get("touid").equals(touid) && (from == 0 || msg.get("uid").equals(from))) {
				list.add(msg);
			}
		}
		return list;
	}

	private static List<Map<String, Object>> page(List<Map<String, Object>> rows, int page, int size) {
		int from = Math.min(rows.size(), page * size);
		return new ArrayList<Map<String, Object>>(rows.subList(from, Math.min(rows.size(), from + size)));
	}
}
