// Stand-in for the watch-link SDK's sync manager: the watch's side of the link, kept in memory.
package cn.ingenic.indroidsync;

import cn.ingenic.indroidsync.services.SyncData;
import cn.ingenic.indroidsync.services.SyncModule;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DefaultSyncManager {
	public static final int IDLE = 0;
	public static final int CONNECTED = 1;

	private static final DefaultSyncManager instance = new DefaultSyncManager();

	private final Map<String, SyncModule> modules = new ConcurrentHashMap<String, SyncModule>();
	private final List<SyncData> sent = new CopyOnWriteArrayList<SyncData>();
	private volatile int state = IDLE;

	public static DefaultSyncManager getDefault() {
		return instance;
	}

	public int getState() {
		return state;
	}

	/** Starts the module under its name; it hears of the link at once if the watch is linked. */
	public void register(SyncModule module) {
		modules.put(module.getName(), module);
		module.start(this);
		if (state == CONNECTED) {
			module.linkChanged(true);
		}
	}

	/** Called by SyncModule.send: the watch takes the data only while linked. */
	public boolean transfer(SyncData data) {
		if (state != CONNECTED) {
			return false;
		}
		sent.add(data);
		return true;
	}

	/** The watch links (true) or drops the link (false); every registered module is told. */
	public static void setConnected(boolean connected) {
		int newState = connected ? CONNECTED : IDLE;
		if (instance.state == newState) {
			return;
		}
		instance.state = newState;
		for (SyncModule module : instance.modules.values()) {
			module.linkChanged(connected);
		}
	}

	/** The watch sends data to the module registered under that name; false if there is none. */
	public static boolean deliver(String moduleName, SyncData data) {
		SyncModule module = instance.modules.get(moduleName);
		if (module == null) {
			return false;
		}
		module.receive(data);
		return true;
	}

	/** What the modules have sent to the watch, oldest first (a live list: a test may clear it). */
	public static List<SyncData> sent() {
		return instance.sent;
	}
}
