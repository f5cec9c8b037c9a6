package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Everything the stand-in backend has been sent, in memory for the life of the JVM. Rows are maps
 * named like the fields of the replies; each module keeps its rows in its own named table.
 */
public class Store {

	/** Session id → user id. */
	public static final Map<String, Integer> sessions = new HashMap<String, Integer>();
	/** Path (as served back, e.g. "/uploads/3_face.jpg") → content. */
	public static final Map<String, byte[]> files = new HashMap<String, byte[]>();

	private static final Map<String, List<Map<String, Object>>> tables = new HashMap<String, List<Map<String, Object>>>();
	private static int lastId;

	public static synchronized List<Map<String, Object>> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<Map<String, Object>>());
	}

	/** The first row of the table whose field equals the value (compared as text), or null. */
	public static synchronized Map<String, Object> find(String table, String field, Object value) {
		for (Map<String, Object> row : table(table)) {
			if (row.get(field) != null && Objects.equals(String.valueOf(row.get(field)), String.valueOf(value))) {
				return row;
			}
		}
		return null;
	}

	/** A new id, unique across all tables. */
	public static synchronized int newId() {
		return ++lastId;
	}

	/** Keeps an uploaded file and returns the path it is served back under. */
	public static synchronized String saveFile(Request.Part part) {
		String path = "/uploads/" + newId() + "_" + part.filename.replaceAll("[^A-Za-z0-9._-]", "_");
		files.put(path, part.data);
		return path;
	}
}
