package server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in backend's social actions: follows (table "follows": uid follows fid), visits of a
 * user's page ("visits": vid visited uid), run invitations ("invites": from invited to), the last
 * known place of each user ("locations": uid, lat, lng, time), and the lists made from them and
 * from the users and their recorded sport tasks ("sport_tasks", see SportActions): nearby users,
 * name search, the distance ranks and the followed users' latest sports. Lists come a page of
 * PAGE rows at a time ("times" is the page); times are in seconds.
 */
public class FriendActions {

	static final int PAGE = 20;

	public static void register() {
		BackendServer.on("third/followperson", FriendActions::follow);
		BackendServer.on("user/usermsg", FriendActions::userPage);
		BackendServer.on("reduce/sportsacts", FriendActions::visit);
		BackendServer.on("pic/getSportsVisitor", FriendActions::visitors);
		BackendServer.on("pic/getLastTaskInfo", FriendActions::lastTask);
		BackendServer.on("third/uploadlocal", FriendActions::uploadLocation);
		BackendServer.on("third/getnearbysports", FriendActions::nearby);
		BackendServer.on("user/searchbynameforsport", FriendActions::search);
		BackendServer.on("user/searchFriendbynameforsport", FriendActions::search);
		BackendServer.on("third/sportsranknew", FriendActions::friendRank);
		BackendServer.on("Activity/top_user", FriendActions::topUsers);
		BackendServer.on("third/sportsUploadMsg", FriendActions::followedSports);
		BackendServer.on("third/invitesport", FriendActions::invite);
		BackendServer.on("third/getinvitesports", FriendActions::invites);
		UserActions.counters.put("followcounts", uid -> count("follows", "uid", uid));
		UserActions.counters.put("fancounts", uid -> count("follows", "fid", uid));
		UserActions.counters.put("fans", uid -> count("follows", "fid", uid));
		UserActions.counters.put("sports_visitor", uid -> count("visits", "uid", uid));
		UserActions.counters.put("invite_sports", uid -> count("invites", "to", uid));
	}

	/** status 1 follows uid, 2 stops following. */
	static Object follow(Request req) {
		int me = req.user("sessionId");
		int other = req.num("uid");
		if (other == me || Store.find("users", "id", other) == null) {
			return BackendServer.ack(-1, "no such user");
		}
		Map<String, Object> row = followRow(me, other);
		if (req.num("status") == 1 && row == null) {
			row = new LinkedHashMap<String, Object>();
			row.put("uid", me);
			row.put("fid", other);
			row.put("add_time", now());
			Store.table("follows").add(row);
		} else if (req.num("status") == 2 && row != null) {
			Store.table("follows").remove(row);
		}
		return BackendServer.ack(0, "success");
	}

	/** Another user's profile, with status 1 when the caller follows them. */
	static Object userPage(Request req) {
		int me = req.user("sessionid");
		int uid = req.num("uid");
		if (Store.find("users", "id", uid) == null) {
			return BackendServer.ack(-1, "no such user");
		}
		Map<String, Object> data = UserActions.profile(uid);
		data.put("status", followRow(me, uid) != null ? 1 : 0);
		for (String key : new String[] {"charms", "upcharms", "wealths", "upwealths", "kind", "upkind", "sportstatus"}) {
			data.put(key, 0);
		}
		data.put("equtype", "");
		data.put("isowner", me == uid ? "me" : "");
		return data;
	}

	/** The caller opened the page of user "times"; the latest visit of each visitor counts. */
	static Object visit(Request req) {
		int me = req.user("sessionid");
		int host = req.num("times");
		if (host != me && Store.find("users", "id", host) != null) {
			Store.table("visits").removeIf(v -> same(v.get("uid"), host) && same(v.get("vid"), me));
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("uid", host);
			row.put("vid", me);
			row.put("add_time", now());
			Store.table("visits").add(row);
		}
		return BackendServer.ack(0, "success");
	}

	static Object visitors(Request req) {
		return peopleFor("visits", "uid", req.user("sessionId"), "vid", req.num("times"));
	}

	/** The user's newest sport task, as a list of one (empty when they have none). */
	static Object lastTask(Request req) {
		req.user("sessionid");
		List<Object> data = new ArrayList<Object>();
		for (Map<String, Object> task : newestFirst("sport_tasks")) {
			if (same(task.get("uid"), req.num("userid"))) {
				String start = UserActions.text(task, "start_time");
				int space = start.indexOf(' ');
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("id", task.get("id"));
				row.put("uid", task.get("uid"));
				row.put("current_times", space > 0 ? start.substring(0, space) : "");
				row.put("start_time", space > 0 ? start.substring(space + 1) : start);
				row.put("sprts_time", UserActions.text(task, "sprts_time"));
				row.put("longitude_latitude", UserActions.text(task, "longitude_latitude"));
				for (String key : new String[] {"sprots_Calorie", "Sports_type_task", "monitoring_equipment", "step_num", "sports_swim_type"}) {
					row.put(key, UserActions.number(task, key));
				}
				for (String key : new String[] {"Heart_rate", "sport_distance", "sprots_velocity"}) {
					row.put(key, decimal(task, key));
				}
				data.add(row);
				break;
			}
		}
		return data;
	}

	/** Keeps the caller's place; flag 1 is what the nearby page takes for "stored". */
	static Object uploadLocation(Request req) {
		int me = req.user("sessionId");
		Store.table("locations").removeIf(l -> same(l.get("uid"), me));
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("uid", me);
		row.put("lat", Double.parseDouble(req.str("lat")));
		row.put("lng", Double.parseDouble(req.str("lng")));
		row.put("time", now());
		Store.table("locations").add(row);
		return BackendServer.ack(1, "success");
	}

	/** The other users with a known place, nearest to the caller's place first. */
	static Object nearby(Request req) {
		int me = req.user("sessionId");
		Map<String, Object> here = Store.find("locations", "uid", me);
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		if (here != null) {
			for (Map<String, Object> there : Store.table("locations")) {
				int uid = UserActions.number(there, "uid");
				if (uid != me) {
					Map<String, Object> row = listed(me, uid);
					row.put("lat", there.get("lat"));
					row.put("lng", there.get("lng"));
					rows.add(row);
				}
			}
			rows.sort(Comparator.comparingInt(r -> (Integer) r.get("distance")));
		}
		return page(rows, req.num("times"));
	}

	/** Users whose name holds the keyword, as seen by user uid; an empty keyword is refused. */
	static Object search(Request req) {
		String keyword = req.str("names").trim().toLowerCase();
		if (keyword.isEmpty()) {
			return BackendServer.ack(-1, "keyword required");
		}
		int me = req.num("uid");
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> user : Store.table("users")) {
			int uid = UserActions.number(user, "id");
			if (uid != me && UserActions.text(user, "name").toLowerCase().contains(keyword)) {
				rows.add(listed(me, uid));
			}
		}
		return page(rows, req.num("times"));
	}

	/** Type 2 ranks the caller and the users they follow, other types everyone, by distance run. */
	static Object friendRank(Request req) {
		int me = req.user("sessionId");
		List<Integer> users = new ArrayList<Integer>();
		for (Map<String, Object> user : Store.table("users")) {
			int uid = UserActions.number(user, "id");
			if (req.num("type") != 2 || uid == me || followRow(me, uid) != null) users.add(uid);
		}
		users.sort(byDistance());
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (int uid : users) {
			Map<String, Object> row = person(uid);
			row.put("ranks", rows.size() + 1);
			row.put("authstatus", 0);
			rows.add(row);
		}
		return page(rows, req.num("times"));
	}

	/** Everyone who recorded a sport, by distance run; calories and times are their totals. */
	static Object topUsers(Request req) {
		List<Integer> users = new ArrayList<Integer>();
		for (Map<String, Object> user : Store.table("users")) {
			int uid = UserActions.number(user, "id");
			if (!tasks(uid).isEmpty()) users.add(uid);
		}
		users.sort(byDistance());
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (int uid : users) {
			double calories = 0;
			for (Map<String, Object> task : tasks(uid)) calories += decimal(task, "sprots_Calorie");
			Map<String, Object> row = person(uid);
			row.put("calories", String.format("%.1f", calories));
			row.put("times", String.valueOf(tasks(uid).size()));
			rows.add(row);
		}
		return page(rows, req.num("times"));
	}

	/** The sport tasks of the users the caller follows, newest first. */
	static Object followedSports(Request req) {
		int me = req.user("sessionid");
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> task : newestFirst("sport_tasks")) {
			int uid = UserActions.number(task, "uid");
			if (followRow(me, uid) != null) {
				Map<String, Object> row = person(uid);
				row.put("add_time", seconds(UserActions.text(task, "start_time")));
				row.put("type", UserActions.number(task, "Sports_type_task"));
				row.put("detailtype", UserActions.number(task, "sports_swim_type"));
				row.put("taskid", task.get("id"));
				rows.add(row);
			}
		}
		return page(rows, req.num("times"));
	}

	/** The caller invites user oppouid to run. */
	static Object invite(Request req) {
		int me = req.user("sessionId");
		int other = req.num("oppouid");
		if (other == me || Store.find("users", "id", other) == null) {
			return BackendServer.ack(-1, "no such user");
		}
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("from", me);
		row.put("to", other);
		row.put("add_time", now());
		Store.table("invites").add(row);
		return BackendServer.ack(0, "success");
	}

	/** Who invited the caller, newest first. */
	static Object invites(Request req) {
		return peopleFor("invites", "to", req.user("sessionid"), "from", req.num("times"));
	}

	/** One page of the rows of a table addressed to me, newest first, as the users they name. */
	private static Object peopleFor(String table, String toField, int me, String userField, int page) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> entry : newestFirst(table)) {
			if (same(entry.get(toField), me)) {
				Map<String, Object> row = person(UserActions.number(entry, userField));
				row.put("add_time", entry.get("add_time"));
				rows.add(row);
			}
		}
		return page(rows, page);
	}

	/** A user as the lists show them. */
	private static Map<String, Object> person(int uid) {
		Map<String, Object> user = Store.find("users", "id", uid);
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("id", uid);
		row.put("name", UserActions.text(user, "name"));
		row.put("img", UserActions.text(user, "img"));
		row.put("sex", UserActions.number(user, "sex"));
		row.put("brithday", UserActions.text(user, "birthday"));
		return row;
	}

	/** A user as seen by user me in the nearby and search lists: follow status and distance. */
	private static Map<String, Object> listed(int me, int uid) {
		Map<String, Object> row = person(uid);
		Map<String, Object> here = Store.find("locations", "uid", me);
		Map<String, Object> there = Store.find("locations", "uid", uid);
		row.put("status", followRow(me, uid) != null ? 1 : null);
		row.put("local_time", there == null ? 0 : there.get("time"));
		row.put("distance", here == null || there == null ? 0 : (int) Math.round(metres(here, there)));
		return row;
	}

	/** The great-circle distance between two rows' "lat" and "lng". */
	static double metres(Map<String, Object> a, Map<String, Object> b) {
		double lat1 = Math.toRadians(decimal(a, "lat")), lat2 = Math.toRadians(decimal(b, "lat"));
		double dLat = lat2 - lat1, dLng = Math.toRadians(decimal(b, "lng") - decimal(a, "lng"));
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	private static Comparator<Integer> byDistance() {
		return Comparator.comparingDouble((Integer uid) -> -distance(uid)).thenComparing(uid -> uid);
	}

	private static double distance(int uid) {
		double sum = 0;
		for (Map<String, Object> task : tasks(uid)) sum += decimal(task, "sport_distance");
		return sum;
	}

	private static List<Map<String, Object>> tasks(int uid) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> task : Store.table("sport_tasks")) {
			if (same(task.get("uid"), uid)) list.add(task);
		}
		return list;
	}

	private static Map<String, Object> followRow(int uid, int fid) {
		for (Map<String, Object> row : Store.table("follows")) {
			if (same(row.get("uid"), uid) && same(row.get("fid"), fid)) return row;
		}
		return null;
	}

	private static int count(String table, String field, int uid) {
		int n = 0;
		for (Map<String, Object> row : Store.table(table)) {
			if (same(row.get(field), uid)) n++;
		}
		return n;
	}

	private static List<Map<String, Object>> newestFirst(String table) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>(Store.table(table));
		Collections.reverse(rows);
		return rows;
	}

	private static List<Map<String, Object>> page(List<Map<String, Object>> rows, int times) {
		int from = Math.min(rows.size(), Math.max(0, times) * PAGE);
		return new ArrayList<Map<String, Object>>(rows.subList(from, Math.min(rows.size(), from + PAGE)));
	}

	private static boolean same(Object value, int id) {
		return value != null && String.valueOf(id).equals(String.valueOf(value).replaceAll("\\.0$", ""));
	}

	private static double decimal(Map<String, Object> row, String key) {
		try {
			return Double.parseDouble(UserActions.text(row, key).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** "yyyy-MM-dd HH:mm:ss" as seconds, 0 when it is not one. */
	private static long seconds(String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() / 1000;
		} catch (ParseException e) {
			return 0;
		}
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}
}
