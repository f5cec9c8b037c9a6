package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;

/**
 * Stand-in for the app's backend (api.example, app-server.example, media.example … all resolve to
 * 127.0.0.1 through hosts.txt): a JDK HTTP server on 127.0.0.1:80. Calls to
 * /Beauty/kupao.php?m=M&a=A go to the action registered as "M/A"; its result is sent back as
 * {"data": result} on one line. An unknown session is answered {"data":{"flag":-1,"msg":"session_out"}}.
 * Any other path serves a file kept in Store.files (uploads), or 404.
 *
 * To add actions: write a class in this package whose name ends in "Actions" with a
 * {@code public static void register()} that calls {@code BackendServer.on("M/A", req -> …)} for
 * each action. start() finds and registers every such class; nothing here needs editing. Actions
 * keep what they are sent in Store and compute their replies from it (Request.user(field) turns a
 * session field into a user id).
 */
public class BackendServer {

	/** One backend action: returns the value of the reply's "data". */
	public interface Action {
		Object handle(Request req) throws Exception;
	}

	private static final Map<String, Action> actions = new HashMap<String, Action>();
	private static HttpServer server;

	public static void on(String key, Action action) {
		actions.put(key, action);
	}

	/** The common acknowledgement {"flag":flag,"msg":msg}. */
	public static Map<String, Object> ack(int flag, String msg) {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("flag", flag);
		data.put("msg", msg);
		return data;
	}

	/** Starts the server unless it runs already; waits up to two minutes for port 80 to be free. */
	public static synchronized void start() throws Exception {
		if (server != null) return;
		if (actions.isEmpty()) {
			for (String module : modules()) {
				Class.forName("server." + module).getMethod("register").invoke(null);
			}
		}
		for (int tries = 0; server == null; tries++) {
			try {
				server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			} catch (BindException e) {
				if (tries >= 240) throw e;
				Thread.sleep(500);
			}
		}
		server.createContext("/", BackendServer::serve);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		TlsHosts.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
		TlsHosts.stop();
	}

	private static void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] reply;
			if (path.endsWith("/kupao.php")) {
				Map<String, String> query = query(ex.getRequestURI().getRawQuery());
				Action action = actions.get(query.get("m") + "/" + query.get("a"));
				if (action == null) {
					send(ex, 404, new byte[0]);
					return;
				}
				Request req = new Request(ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes());
				Map<String, Object> envelope = new LinkedHashMap<String, Object>();
				try {
					synchronized (Store.class) {
						envelope.put("data", action.handle(req));
					}
				} catch (Request.SessionOut e) {
					envelope.put("data", ack(-1, "session_out"));
				}
				reply = Json.write(envelope).getBytes(StandardCharsets.UTF_8);
				ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			} else if (actions.containsKey(path)) {
				// An outside service's path (registered under the path itself): its reply as is, a
				// String as a web page; null is 404.
				Request req = new Request(null, new byte[0]);
				req.params.putAll(query(ex.getRequestURI().getRawQuery()));
				Object value;
				synchronized (Store.class) {
					value = actions.get(path).handle(req);
				}
				if (value == null) {
					send(ex, 404, new byte[0]);
					return;
				}
				boolean page = value instanceof String;
				reply = (page ? (String) value : Json.write(value)).getBytes(StandardCharsets.UTF_8);
				ex.getResponseHeaders().set("Content-Type", (page ? "text/html" : "application/json") + "; charset=utf-8");
			} else {
				reply = Store.files.get(path);
				if (reply == null) {
					send(ex, 404, new byte[0]);
					return;
				}
			}
			send(ex, 200, reply);
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	static void send(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	static Map<String, String> query(String raw) {
		Map<String, String> map = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return map;
	}

	/** Names of the classes in this package that end in "Actions". */
	private static List<String> modules() throws IOException {
		List<String> names = new ArrayList<String>();
		URL here = BackendServer.class.getResource("BackendServer.class");
		if ("jar".equals(here.getProtocol())) {
			Enumeration<JarEntry> entries = ((JarURLConnection) here.openConnection()).getJarFile().entries();
			while (entries.hasMoreElements()) {
				String n = entries.nextElement().getName();
				if (n.matches("server/\\w+Actions\\.class")) names.add(n.substring(7, n.length() - 6));
			}
		} else {
			for (String n : new File(URLDecoder.decode(here.getPath(), StandardCharsets.UTF_8)).getParentFile().list()) {
				if (n.matches("\\w+Actions\\.class")) names.add(n.substring(0, n.length() - 6));
			}
		}
		return names;
	}
}
