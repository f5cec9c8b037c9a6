package server;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for the PM2.5 service (www.pm25.in, pointed here by hosts.txt):
 * /api/querys/pm2_5.json?city=C answers the air quality kept for city C in table "pm25" (rows
 * {area, aqi, pm2_5, quality}) as a one-element array, and {"error": …} for a city it has no data for.
 */
public class Pm25Actions {

	public static void register() {
		BackendServer.on("/api/querys/pm2_5.json", req -> {
			Map<String, Object> row = Store.find("pm25", "area", req.str("city"));
			if (row == null) {
				return Collections.singletonMap("error", "no data for this city");
			}
			return Collections.singletonList(row);
		});
	}
}
