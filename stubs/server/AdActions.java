package server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in backend's start-up ad (m=Ad): the newest row of table "ads" ({thumb: full image
 * URL, play_time: seconds}), or an empty object when no ad is booked, which the app reads as "no ad".
 */
public class AdActions {

	public static void register() {
		BackendServer.on("Ad/index", req -> {
			List<Map<String, Object>> ads = Store.table("ads");
			return ads.isEmpty() ? new LinkedHashMap<String, Object>() : ads.get(ads.size() - 1);
		});
	}
}
