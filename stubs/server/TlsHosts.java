package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the outside services the app calls over https (api.weixin.qq.com, openmobile.qq.com,
 * open.t.qq.com, oauth.jd.com; hosts.txt maps them to 127.0.0.1): a JDK HTTPS server on
 * 127.0.0.1:443, started and stopped with BackendServer. Its certificate is made by the JDK's keytool
 * once per JVM, and the JVM is set to trust it (javax.net.ssl.trustStore), so the app's own clients
 * connect to the code's https URLs unchanged. A path registered with on() gets the query and an
 * urlencoded form body as its parameters, and answers with JSON or a redirect.
 */
public class TlsHosts {

	/** One outside call: returns the reply's JSON value, or a Redirect. */
	public interface Handler {
		Object handle(Map<String, String> params) throws Exception;
	}

	/** A reply that sends the browser on to another URL (a sign-in page handing back its result). */
	public static final class Redirect {
		final String location;

		public Redirect(String location) {
			this.location = location;
		}
	}

	private static final String PASSWORD = "standin";
	private static final Map<String, Handler> paths = new HashMap<String, Handler>();
	private static File keyStore;
	private static HttpsServer server;

	public static void on(String path, Handler handler) {
		paths.put(path, handler);
	}

	static synchronized void start() throws Exception {
		if (server != null) return;
		char[] password = PASSWORD.toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keyStore())) {
			keys.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		for (int tries = 0; server == null; tries++) {
			try {
				server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			} catch (BindException e) { // another JVM's stand-in is still stopping
				if (tries >= 240) throw e;
				Thread.sleep(500);
			}
		}
		server.setHttpsConfigurator(new HttpsConfigurator(context));
		server.createContext("/", TlsHosts::serve);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** The stand-in's key and certificate for all the hosts, which this JVM trusts from then on. */
	private static File keyStore() throws Exception {
		String trusted = System.getProperty("javax.net.ssl.trustStore", "");
		if (keyStore == null && new File(trusted).getName().startsWith("standin-tls")) {
			// made by this class as loaded in another Robolectric sandbox of the JVM
			keyStore = new File(trusted);
		}
		if (keyStore == null) {
			File file = File.createTempFile("standin-tls", ".p12");
			file.delete();
			Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
					"-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
					"-dname", "CN=standin", "-ext",
					"SAN=dns:api.weixin.qq.com,dns:openmobile.qq.com,dns:open.t.qq.com,dns:oauth.jd.com",
					"-keystore", file.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD)
					.redirectErrorStream(true).start();
			keytool.getInputStream().readAllBytes();
			if (keytool.waitFor() != 0) throw new IOException("keytool failed");
			file.deleteOnExit();
			System.setProperty("javax.net.ssl.trustStore", file.getPath());
			System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
			System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
			keyStore = file;
		}
		return keyStore;
	}

	private static void serve(HttpExchange ex) throws IOException {
		try {
			Handler handler = paths.get(ex.getRequestURI().getPath());
			if (handler == null) {
				BackendServer.send(ex, 404, new byte[0]);
				return;
			}
			Map<String, String> params = BackendServer.query(ex.getRequestURI().getRawQuery());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				params.putAll(BackendServer.query(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			}
			Object reply;
			synchronized (Store.class) {
				reply = handler.handle(params);
			}
			if (reply instanceof Redirect) {
				ex.getResponseHeaders().set("Location", ((Redirect) reply).location);
				BackendServer.send(ex, 302, new byte[0]);
				return;
			}
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			BackendServer.send(ex, 200, Json.write(reply).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			BackendServer.send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}
}
