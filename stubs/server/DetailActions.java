package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in backend's reads of recorded sport tasks and their media (m=pic), and the removal
 * of one medium: a task by id, a user's tasks a page at a time (newest first), a task's media.
 * Tasks and media are the rows of "sport_tasks" and "sport_media" that SportActions keeps; a task
 * is answered with its start_time split into current_times (the date) and start_time (the clock).
 */
public class DetailActions {

	private static final int PAGE_SIZE = 10;

	public static void register() {
		BackendServer.on("pic/getSportsTaskById", DetailActions::taskById);
		BackendServer.on("pic/getSportsTaskAllNew", DetailActions::tasksOfUser);
		BackendServer.on("pic/getMediaListByTaskidNew", DetailActions::mediaOfTask);
		BackendServer.on("pic/deleteSportsMediaById", DetailActions::deleteMedia);
	}

	static Object taskById(Request req) {
		req.user("sessionId");
		List<Object> tasks = new ArrayList<Object>();
		Map<String, Object> task = Store.find("sport_tasks", "id", req.num("taskid"));
		if (task != null) {
			tasks.add(reply(task));
		}
		return tasks;
	}

	static Object tasksOfUser(Request req) {
		req.user("uid");
		List<Map<String, Object>> own = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> task : Store.table("sport_tasks")) {
			if (String.valueOf(req.num("userid")).equals(String.valueOf(task.get("uid")))) {
				own.add(task);
			}
		}
		own.sort(Comparator.comparing((Map<String, Object> t) -> String.valueOf(t.get("start_time"))).reversed());
		List<Object> page = new ArrayList<Object>();
		for (int i = req.num("times") * PAGE_SIZE; i < own.size() && page.size() < PAGE_SIZE; i++) {
			page.add(reply(own.get(i)));
		}
		return page;
	}

	static Object mediaOfTask(Request req) {
		req.user("sessionid");
		List<Object> media = new ArrayList<Object>();
		for (Map<String, Object> item : Store.table("sport_media")) {
			if (String.valueOf(req.num("taskid")).equals(String.valueOf(item.get("task_id")))) {
				media.add(item);
			}
		}
		return media;
	}

	static Object deleteMedia(Request req) {
		int uid = req.user("sessionid");
		for (Iterator<Map<String, Object>> it = Store.table("sport_media").iterator(); it.hasNext();) {
			Map<String, Object> item = it.next();
			if (String.valueOf(req.num("id")).equals(String.valueOf(item.get("id")))
					&& String.valueOf(uid).equals(String.valueOf(item.get("uid")))) {
				it.remove();
				Store.files.remove(String.valueOf(item.get("path")));
				return BackendServer.ack(0, "success");
			}
		}
		return BackendServer.ack(-1, "error");
	}

	private static Map<String, Object> reply(Map<String, Object> task) {
		Map<String, Object> copy = new LinkedHashMap<String, Object>(task);
		String start = String.valueOf(task.get("start_time"));
		int space = start.indexOf(' ');
		copy.put("current_times", space < 0 ? start : start.substring(0, space));
		copy.put("start_time", space < 0 ? "" : start.substring(space + 1));
		return copy;
	}
}
