package server;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The stand-in backend's recorded sport tasks and their media (m=pic), and coin awards
 * (m=third/coingoldchange). Tasks are rows of table "sport_tasks": id, uid and the fields the app
 * sent (Sports_type_task, sports_swim_type, monitoring_equipment, start_time, sprts_time,
 * sport_distance, sprots_Calorie, sprots_velocity, Heart_rate, longitude_latitude, step_num,
 * maptype). Media are rows of "sport_media": id, uid, task_id, type (1 photo, 2 voice, 3 video),
 * durations, title, location, width, height, maptype and path (the uploaded file, served back).
 * Coins and golds add up in the user's row, which the profile reply shows; a channel's gift
 * (m=four&a=sportsactivities) is added there too.
 */
public class SportActions {

	private static final String[] FILE_PARTS = {"img", "wav", "video"};

	public static void register() {
		BackendServer.on("pic/addSportsTaskNew", SportActions::addTask);
		BackendServer.on("pic/updateSportsTaskNew", SportActions::updateTask);
		BackendServer.on("pic/deleteSportsTaskById", SportActions::deleteTask);
		BackendServer.on("pic/uploadSportsImgorAudioNew", SportActions::uploadMedia);
		BackendServer.on("third/coingoldchange", SportActions::changeCoins);
		BackendServer.on("four/sportsactivities", SportActions::channelGift);
	}

	static Object addTask(Request req) {
		int uid = req.user("sessionId");
		Map<String, Object> task = new LinkedHashMap<String, Object>(req.params);
		task.remove("sessionId");
		task.put("id", Store.newId());
		task.put("uid", uid);
		Store.table("sport_tasks").add(task);
		Map<String, Object> data = BackendServer.ack(0, "success");
		data.put("taskid", task.get("id"));
		return data;
	}

	static Object updateTask(Request req) {
		Map<String, Object> task = ownTask(req.user("sessionid"), req.num("id"));
		if (task == null) {
			return BackendServer.ack(-1, "error");
		}
		task.putAll(req.params);
		task.remove("sessionid");
		task.put("id", req.num("id"));
		return BackendServer.ack(0, "success");
	}

	static Object deleteTask(Request req) {
		int uid = req.user("sessionid");
		Map<String, Object> task = ownTask(uid, req.num("taskid"));
		if (task == null) {
			return BackendServer.ack(-1, "error");
		}
		Store.table("sport_tasks").remove(task);
		for (Iterator<Map<String, Object>> it = Store.table("sport_media").iterator(); it.hasNext();) {
			if (String.valueOf(task.get("id")).equals(String.valueOf(it.next().get("task_id")))) {
				it.remove();
			}
		}
		return BackendServer.ack(0, "success");
	}

	static Object uploadMedia(Request req) {
		int uid = req.user("sessionid");
		Request.Part file = null;
		for (String name : FILE_PARTS) {
			if (file == null) file = req.file(name);
		}
		if (file == null) {
			Map<String, Object> data = BackendServer.ack(-1, "no file");
			data.put("medid", 0);
			return data;
		}
		Map<String, Object> media = new LinkedHashMap<String, Object>(req.params);
		media.remove("sessionid");
		media.put("id", Store.newId());
		media.put("uid", uid);
		media.put("path", Store.saveFile(file));
		Store.table("sport_media").add(media);
		Map<String, Object> data = BackendServer.ack(0, "success");
		data.put("medid", media.get("id"));
		return data;
	}

	/** Adds the coins (coinStatus 1) and golds (goldStatus 1) sent; answers the coins added. */
	static Object changeCoins(Request req) {
		Map<String, Object> user = Store.find("users", "id", req.user("sessionId"));
		int coins = req.num("coinStatus") == 1 ? req.num("coins") : 0;
		int golds = req.num("goldStatus") == 1 ? req.num("golds") : 0;
		user.put("coins", number(user.get("coins")) + coins);
		user.put("golds", number(user.get("golds")) + golds);
		return BackendServer.ack(0, String.valueOf(coins));
	}

	/**
	 * The gift of the channel the app was installed from (table "channel_gifts": channel, coins),
	 * added to the user's coins once; the users who had one are kept in "channel_gifted".
	 */
	static Object channelGift(Request req) {
		Map<String, Object> user = Store.find("users", "id", req.user("sessionId"));
		Map<String, Object> gift = Store.find("channel_gifts", "channel", req.num("channel"));
		if (gift == null) {
			return BackendServer.ack(1, "no gift for this channel");
		}
		if (Store.find("channel_gifted", "uid", user.get("id")) != null) {
			return BackendServer.ack(2, "the gift was given already");
		}
		Store.table("channel_gifted").add(new LinkedHashMap<String, Object>(Map.of("uid", user.get("id"))));
		user.put("coins", number(user.get("coins")) + number(gift.get("coins")));
		return BackendServer.ack(0, gift.get("coins") + " coins");
	}

	private static Map<String, Object> ownTask(int uid, int id) {
		Map<String, Object> task = Store.find("sport_tasks", "id", id);
		return task != null && String.valueOf(uid).equals(String.valueOf(task.get("uid"))) ? task : null;
	}

	private static int number(Object value) {
		return value == null ? 0 : (int) Double.parseDouble(value.toString());
	}
}
