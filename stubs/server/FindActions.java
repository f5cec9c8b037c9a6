package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in backend's posts ("find", m=Find): publish with pictures, the list of everybody's
 * posts or one user's, likes, comments (text and voice, replies), deletes, and the cover picture
 * of the own page; and the activities list (m=Webapp) with each activity's page. Posts are rows of
 * table "finds" (id, uid, content, pics, inputtime), comments of "find_comments" (id, find_id, uid,
 * content, wav, wavtime, to_id), likes of "find_likes" (find_id, uid); activities are rows of
 * "activities" (id, title, thumb, activity_time, content for its page, pay for its payment notes)
 * put there by whoever books them, and takers are rows of "activity_applies" (activity_id, uid).
 * Pictures, voice notes and pages are served back as http://app-server.example/… URLs.
 */
public class FindActions {

	static final String HOST = "http://app-server.example";
	private static final int PAGE = 10;

	public static void register() {
		BackendServer.on("Find/add", FindActions::add);
		BackendServer.on("Find/lists", FindActions::lists);
		BackendServer.on("Find/like", FindActions::like);
		BackendServer.on("Find/add_comment", FindActions::addComment);
		BackendServer.on("Find/del_comment", FindActions::deleteComment);
		BackendServer.on("Find/del", FindActions::delete);
		BackendServer.on("Find/findimg", FindActions::cover);
		BackendServer.on("Webapp/lists", FindActions::activities);
		BackendServer.on("Activity/apply", FindActions::apply);
		BackendServer.on("Activity/pay", FindActions::pay);
		UserActions.counters.put("f_uploads", uid -> onPosts("finds", "id", uid));
		UserActions.counters.put("totallikes", uid -> onPosts("find_likes", "find_id", uid));
		UserActions.counters.put("likes", uid -> onPosts("find_likes", "find_id", uid));
		UserActions.counters.put("sport_comments", uid -> onPosts("find_comments", "find_id", uid));
	}

	/** The rows of a table whose field "post" names one of the user's posts. */
	private static int onPosts(String table, String post, int uid) {
		int n = 0;
		for (Map<String, Object> row : Store.table(table)) {
			Map<String, Object> find = Store.find("finds", "id", row.get(post));
			if (find != null && String.valueOf(uid).equals(String.valueOf(find.get("uid")))) n++;
		}
		return n;
	}

	static Object add(Request req) {
		int uid = req.user("session_id");
		List<String> pics = new ArrayList<String>();
		for (Request.Part part : req.files) {
			if (part.name.equals("thumb[]")) {
				String small = Store.saveFile(new Request.Part(part.name, "s_" + part.filename, part.data));
				Store.files.put(small.replace("s_", "b_"), part.data);
				pics.add(HOST + small);
			}
		}
		if (field(req, "content").isEmpty() && pics.isEmpty()) {
			return BackendServer.ack(-1, "empty");
		}
		Map<String, Object> find = new LinkedHashMap<String, Object>();
		find.put("id", Store.newId());
		find.put("uid", uid);
		find.put("content", field(req, "content"));
		find.put("pics", pics);
		find.put("inputtime", System.currentTimeMillis() / 1000);
		Store.table("finds").add(find);
		Map<String, Object> data = BackendServer.ack(0, "success");
		data.put("find_id", String.valueOf(find.get("id")));
		data.put("pic", pics);
		if (pics.size() == 1) {
			data.put("pic_width", 0);
			data.put("pic_height", 0);
		}
		return data;
	}

	/** Page "times" (newest first) of everybody's posts, or of user "uid" when it is sent. */
	static Object lists(Request req) {
		int me = req.user("session_id");
		List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> find : Store.table("finds")) {
			if (!req.has("uid") || req.str("uid").equals(String.valueOf(find.get("uid")))) {
				all.add(0, find);
			}
		}
		List<Object> page = new ArrayList<Object>();
		for (int i = req.num("times") * PAGE; i < all.size() && page.size() < PAGE; i++) {
			page.add(post(all.get(i), me));
		}
		return page;
	}

	private static Map<String, Object> post(Map<String, Object> find, int me) {
		Map<String, Object> author = Store.find("users", "id", find.get("uid"));
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("id", String.valueOf(find.get("id")));
		row.put("uid", find.get("uid"));
		row.put("sex", UserActions.number(author, "sex") == 1 ? 1 : 2);
		row.put("content", find.get("content"));
		row.put("name", UserActions.text(author, "name"));
		row.put("img", url(UserActions.text(author, "img")));
		row.put("inputtime", find.get("inputtime"));
		List<?> pics = (List<?>) find.get("pics");
		row.put("pic", pics);
		if (pics.size() == 1) {
			row.put("pic_width", 0);
			row.put("pic_height", 0);
		}
		List<Object> comments = new ArrayList<Object>();
		for (Map<String, Object> c : Store.table("find_comments")) {
			if (String.valueOf(find.get("id")).equals(String.valueOf(c.get("find_id")))) {
				Map<String, Object> comment = new LinkedHashMap<String, Object>();
				comment.put("id", String.valueOf(c.get("id")));
				comment.put("content", c.get("content"));
				comment.put("wav", c.get("wav"));
				comment.put("wavtime", c.get("wavtime"));
				comment.put("name", UserActions.text(Store.find("users", "id", c.get("uid")), "name"));
				Map<String, Object> to = Store.find("find_comments", "id", c.get("to_id"));
				comment.put("to_name", to == null ? "" : UserActions.text(Store.find("users", "id", to.get("uid")), "name"));
				comments.add(comment);
			}
		}
		row.put("comment", comments);
		row.put("comment_count", comments.size());
		int likes = 0;
		boolean mine = false;
		for (Map<String, Object> like : Store.table("find_likes")) {
			if (String.valueOf(find.get("id")).equals(String.valueOf(like.get("find_id")))) {
				likes++;
				mine |= String.valueOf(me).equals(String.valueOf(like.get("uid")));
			}
		}
		row.put("like_count", likes);
		row.put("ilike", mine ? 1 : 0);
		return row;
	}

	/** Likes the post, or takes the like back when the user had liked it. */
	static Object like(Request req) {
		int uid = req.user("session_id");
		if (Store.find("finds", "id", req.str("find_id")) == null) {
			return BackendServer.ack(-1, "no such post");
		}
		for (Iterator<Map<String, Object>> it = Store.table("find_likes").iterator(); it.hasNext();) {
			Map<String, Object> like = it.next();
			if (req.str("find_id").equals(String.valueOf(like.get("find_id"))) && like.get("uid").equals(uid)) {
				it.remove();
				return BackendServer.ack(0, "unlike");
			}
		}
		Map<String, Object> like = new LinkedHashMap<String, Object>();
		like.put("find_id", req.str("find_id"));
		like.put("uid", uid);
		Store.table("find_likes").add(like);
		return BackendServer.ack(0, "like");
	}

	static Object addComment(Request req) {
		int uid = req.user("session_id");
		Request.Part wav = req.file("wav");
		if (Store.find("finds", "id", req.str("find_id")) == null || (field(req, "content").isEmpty() && wav == null)) {
			return BackendServer.ack(-1, "error");
		}
		Map<String, Object> comment = new LinkedHashMap<String, Object>();
		comment.put("id", Store.newId());
		comment.put("find_id", req.str("find_id"));
		comment.put("uid", uid);
		comment.put("content", field(req, "content"));
		comment.put("wav", wav == null ? null : HOST + Store.saveFile(wav));
		comment.put("wavtime", req.has("wavtime") ? field(req, "wavtime") : "0");
		comment.put("to_id", field(req, "to_id"));
		Store.table("find_comments").add(comment);
		Map<String, Object> data = BackendServer.ack(0, "success");
		data.put("comment_id", String.valueOf(comment.get("id")));
		return data;
	}

	/** The comment's author and the post's author may take a comment away. */
	static Object deleteComment(Request req) {
		int uid = req.user("session_id");
		Map<String, Object> comment = Store.find("find_comments", "id", req.str("comment_id"));
		Map<String, Object> find = comment == null ? null : Store.find("finds", "id", comment.get("find_id"));
		if (find == null || !(comment.get("uid").equals(uid) || find.get("uid").equals(uid))) {
			return BackendServer.ack(-1, "error");
		}
		Store.table("find_comments").remove(comment);
		return BackendServer.ack(0, "success");
	}

	/** Only the author deletes a post; its comments and likes go with it. */
	static Object delete(Request req) {
		int uid = req.user("session_id");
		Map<String, Object> find = Store.find("finds", "id", req.str("find_id"));
		if (find == null || !find.get("uid").equals(uid)) {
			return BackendServer.ack(-1, "error");
		}
		Store.table("finds").remove(find);
		Store.table("find_comments").removeIf(c -> req.str("find_id").equals(String.valueOf(c.get("find_id"))));
		Store.table("find_likes").removeIf(l -> req.str("find_id").equals(String.valueOf(l.get("find_id"))));
		return BackendServer.ack(0, "success");
	}

	/** The cover picture of the user's page; the profile reply shows it as findimg. */
	static Object cover(Request req) {
		Map<String, Object> user = Store.find("users", "id", req.user("session_id"));
		Request.Part img = req.file("findimg");
		if (img == null) {
			return BackendServer.ack(-1, "no picture");
		}
		user.put("findimg", HOST + Store.saveFile(img));
		return BackendServer.ack(0, String.valueOf(user.get("findimg")));
	}

	/** Page "times" of the activities, each with the address of its page when it has one. */
	static Object activities(Request req) {
		req.user("session_id");
		List<Map<String, Object>> all = Store.table("activities");
		List<Object> page = new ArrayList<Object>();
		for (int i = req.num("times") * PAGE; i < all.size() && page.size() < PAGE; i++) {
			Map<String, Object> a = all.get(i);
			String url = "";
			if (!UserActions.text(a, "content").isEmpty()) {
				String path = "/activity/" + a.get("id") + ".html";
				Store.files.put(path, ("<html><body><h1>" + a.get("title") + "</h1><p>" + a.get("content")
						+ "</p></body></html>").getBytes(StandardCharsets.UTF_8));
				url = HOST + path;
			}
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("id", a.get("id"));
			row.put("title", a.get("title"));
			row.put("thumb", UserActions.text(a, "thumb"));
			row.put("activity_time", UserActions.text(a, "activity_time"));
			row.put("url", url);
			page.add(row);
		}
		return page;
	}

	/** Takes the user's part in the activity, once. */
	static Object apply(Request req) {
		int uid = req.user("session_id");
		if (Store.find("activities", "id", req.str("activity_id")) == null) {
			return BackendServer.ack(-1, "no such activity");
		}
		for (Map<String, Object> taken : Store.table("activity_applies")) {
			if (req.str("activity_id").equals(String.valueOf(taken.get("activity_id"))) && taken.get("uid").equals(uid)) {
				return BackendServer.ack(-1, "already applied");
			}
		}
		Map<String, Object> taken = new LinkedHashMap<String, Object>();
		taken.put("activity_id", req.str("activity_id"));
		taken.put("uid", uid);
		Store.table("activity_applies").add(taken);
		return BackendServer.ack(0, "applied");
	}

	/** The activity's payment notes. */
	static Object pay(Request req) {
		req.user("session_id");
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("pay", UserActions.text(Store.find("activities", "id", req.str("activity_id")), "pay"));
		return data;
	}

	/** A text field without the line break the app leaves after the last field of some posts. */
	private static String field(Request req, String name) {
		return req.str(name).trim();
	}

	private static String url(String path) {
		return path.isEmpty() || path.startsWith("http") ? path : HOST + path;
	}
}
