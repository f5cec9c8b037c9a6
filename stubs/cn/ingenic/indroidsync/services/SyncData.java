// Stand-in for the watch-link SDK's message: named values sent between the phone and the watch.
package cn.ingenic.indroidsync.services;

import java.util.LinkedHashMap;
import java.util.Map;

public class SyncData {
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public void putString(String key, String value) {
		values.put(key, value);
	}

	public void putInt(String key, int value) {
		values.put(key, value);
	}

	public String getString(String key) {
		Object value = values.get(key);
		return value == null ? null : value.toString();
	}

	public int getInt(String key) {
		Object value = values.get(key);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
