// Stand-in for the watch-link SDK's send failure.
package cn.ingenic.indroidsync.services;

public class SyncException extends Exception {
	public SyncException(String message) {
		super(message);
	}
}
