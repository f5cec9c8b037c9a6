// Stand-in for the WeChat SDK's small cache of computed strings.
package com.tencent.mm.sdk.b;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class c_2 {
	private final Map<String, Object> values = new ConcurrentHashMap<String, Object>();

	public boolean a(String key) {
		return values.containsKey(key);
	}

	public Object get(String key) {
		return values.get(key);
	}

	public void put(String key, Object value) {
		values.put(key, value);
	}
}
