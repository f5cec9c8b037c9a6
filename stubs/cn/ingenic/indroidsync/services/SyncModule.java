// Stand-in for the watch-link SDK's module base: a named channel between the phone and the watch.
package cn.ingenic.indroidsync.services;

import android.content.Context;

import cn.ingenic.indroidsync.DefaultSyncManager;

public abstract class SyncModule {
	private final String name;
	private volatile DefaultSyncManager manager;

	public SyncModule(String name, Context context) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** True once the sync manager has started (registered) this module. */
	public boolean isStarted() {
		return manager != null;
	}

	/** Sends to the watch: false while the watch is not linked. */
	public boolean send(SyncData data) throws SyncException {
		if (manager == null) {
			throw new SyncException("module " + name + " is not registered");
		}
		return manager.transfer(data);
	}

	protected void onCreate() {
	}

	protected void onConnectionStateChanged(boolean isConnected) {
	}

	protected void onRetrive(SyncData data) {
	}

	public final void start(DefaultSyncManager syncManager) {
		manager = syncManager;
		onCreate();
	}

	public final void linkChanged(boolean isConnected) {
		onConnectionStateChanged(isConnected);
	}

	public final void receive(SyncData data) {
		onRetrive(data);
	}
}
