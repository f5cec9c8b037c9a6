package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the weather services (hosts.txt points their hosts here), answering from table
 * "cities" (rows {name, adcode, lat, lng}: a city and its centre) and table "weather" (rows {city,
 * day "yyyy-MM-dd", weather, high, low, temp}: a city's weather on one day, temp the current one).
 * AMap's web service (restapi.amap.com): /v3/geocode/regeo?location=lng,lat names the city whose
 * centre is nearest; /v3/weather/weatherInfo?city=adcode answers today's weather with extensions=base
 * ("lives") and up to four days from today on, up to the first with no row, with extensions=all ("casts"). The weather service
 * (weather.example) /data/cityinfo?city=name answers today's {"weatherinfo": …}. A city with no row
 * for today gets no live weather, no casts, and an error for its weatherinfo.
 */
public class WeatherActions {

	public static void register() {
		BackendServer.on("/v3/geocode/regeo", req -> {
			String[] at = req.str("location").split(",");
			Map<String, Object> fix = new LinkedHashMap<String, Object>();
			fix.put("lng", at[0]);
			fix.put("lat", at[1]);
			List<Map<String, Object>> cities = Store.table("cities");
			if (cities.isEmpty()) {
				return amap("regeocode", null);
			}
			Map<String, Object> nearest = Collections.min(cities,
					Comparator.comparingDouble((Map<String, Object> city) -> FriendActions.metres(city, fix)));
			Map<String, Object> place = new LinkedHashMap<String, Object>();
			place.put("city", nearest.get("name"));
			place.put("adcode", nearest.get("adcode"));
			return amap("regeocode", Collections.singletonMap("addressComponent", place));
		});
		BackendServer.on("/v3/weather/weatherInfo", req -> {
			Map<String, Object> city = Store.find("cities", "adcode", req.str("city"));
			String name = city == null ? "" : String.valueOf(city.get("name"));
			List<Map<String, Object>> days = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> row; days.size() < 4 && (row = day(name, days.size())) != null;) {
				Map<String, Object> cast = new LinkedHashMap<String, Object>();
				cast.put("date", row.get("day"));
				cast.put("weather", row.get("weather"));
				cast.put("temperature", String.valueOf(row.get("temp")));
				cast.put("dayweather", row.get("weather"));
				cast.put("daytemp", String.valueOf(row.get("high")));
				cast.put("nighttemp", String.valueOf(row.get("low")));
				days.add(cast);
			}
			if ("base".equals(req.str("extensions"))) {
				return amap("lives", days.isEmpty() ? days : days.subList(0, 1));
			}
			return amap("forecasts", Collections.singletonList(Collections.singletonMap("casts", days)));
		});
		BackendServer.on("/data/cityinfo", req -> {
			Map<String, Object> row = day(req.str("city"), 0);
			if (row == null) {
				return Collections.singletonMap("error", "no data for this city");
			}
			Map<String, Object> info = new LinkedHashMap<String, Object>();
			info.put("city", row.get("city"));
			info.put("weather", row.get("weather"));
			info.put("temp1", String.valueOf(row.get("high")));
			info.put("temp2", String.valueOf(row.get("low")));
			return Collections.singletonMap("weatherinfo", info);
		});
	}

	/** The city's row of table "weather" for the day that many days from today, or null. */
	private static Map<String, Object> day(String city, int fromToday) {
		String day = LocalDate.now().plusDays(fromToday).toString();
		for (Map<String, Object> row : Store.table("weather")) {
			if (city.equals(String.valueOf(row.get("city"))) && day.equals(String.valueOf(row.get("day")))) {
				return row;
			}
		}
		return null;
	}

	/** AMap's reply: status "1" with the value under key, or status "0" when there is none. */
	private static Map<String, Object> amap(String key, Object value) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("status", value == null ? "0" : "1");
		reply.put(key, value);
		return reply;
	}
}
