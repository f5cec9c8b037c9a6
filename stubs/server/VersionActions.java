package server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in backend's release check (m=version&a=check): the newest row of table "versions"
 * ({version_name, version_code, force_update "1"/"0", title, size, description, apk_url}), or an
 * empty object when none is published. The APK itself is served back from Store.files by its path.
 */
public class VersionActions {

	public static void register() {
		BackendServer.on("version/check", req -> {
			List<Map<String, Object>> versions = Store.table("versions");
			return versions.isEmpty() ? new LinkedHashMap<String, Object>() : versions.get(versions.size() - 1);
		});
	}
}
