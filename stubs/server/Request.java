package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One call to the stand-in backend: the fields the app sent (the JSON of a "content=" form post,
 * or the text parts of a multipart post) and the files of a multipart post.
 */
public class Request {

	/** A file part of a multipart post. */
	public static class Part {
		public final String name;
		public final String filename;
		public final byte[] data;

		Part(String name, String filename, byte[] data) {
			this.name = name;
			this.filename = filename;
			this.data = data;
		}
	}

	/** Thrown when a call names a session the backend does not know. */
	public static class SessionOut extends RuntimeException {
	}

	public final Map<String, Object> params = new LinkedHashMap<String, Object>();
	public final List<Part> files = new ArrayList<Part>();

	@SuppressWarnings("unchecked")
	Request(String contentType, byte[] body) {
		String ct = contentType == null ? "" : contentType;
		int b = ct.indexOf("boundary=");
		if (ct.startsWith("multipart/form-data") && b >= 0) {
			readMultipart(body, ct.substring(b + "boundary=".length()).trim());
			return;
		}
		String text = new String(body, StandardCharsets.UTF_8);
		if (text.startsWith("content=")) {
			params.putAll((Map<String, Object>) Json.parse(text.substring("content=".length())));
		}
	}

	public boolean has(String key) {
		return params.get(key) != null && !"".equals(params.get(key).toString());
	}

	/** The field as text, "" when absent. */
	public String str(String key) {
		Object v = params.get(key);
		return v == null ? "" : v.toString();
	}

	/** The field as a whole number, 0 when absent or not a number. */
	public int num(String key) {
		try {
			return (int) Double.parseDouble(str(key).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The first file sent under this name, or null. */
	public Part file(String name) {
		for (Part p : files) {
			if (p.name.equals(name)) return p;
		}
		return null;
	}

	/** The id of the user whose session the field holds; SessionOut when there is none. */
	public int user(String key) {
		Integer uid = Store.sessions.get(str(key));
		if (uid == null) throw new SessionOut();
		return uid;
	}

	private static final Pattern NAME = Pattern.compile("(?<![A-Za-z])name=\"([^\"]*)\"");
	private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

	private void readMultipart(byte[] body, String boundary) {
		byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, Arrays.copyOfRange(next, 2, next.length), 0);
		while (pos >= 0) {
			int start = pos + next.length - 2;
			if (start + 2 > body.length || (body[start] == '-' && body[start + 1] == '-')) break;
			start += 2;
			int end = indexOf(body, next, start);
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (end < 0 || headEnd < 0 || headEnd > end) break;
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] data = Arrays.copyOfRange(body, headEnd + 4, end);
			Matcher name = NAME.matcher(head);
			Matcher filename = FILENAME.matcher(head);
			if (name.find()) {
				if (filename.find()) {
					files.add(new Part(name.group(1), filename.group(1), data));
				} else {
					params.put(name.group(1), new String(data, StandardCharsets.UTF_8));
				}
			}
			pos = end + 2;
		}
	}

	private static int indexOf(byte[] hay, byte[] needle, int from) {
		outer:
		for (int i = from; i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) {
				if (hay[i + j] != needle[j]) continue outer;
			}
			return i;
		}
		return -1;
	}
}
