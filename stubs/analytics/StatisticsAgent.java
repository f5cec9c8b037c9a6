/*
 * Stand-in for the analytics SDK's agent: the same counters as PageTracker, under the agent's
 * names. Sends nothing.
 */
package analytics;

import android.content.Context;

public class StatisticsAgent extends analytics.PageTracker {

	public static class PageTracker extends analytics.PageTracker {
	}

	public static void beginPage(String page) {
		onPageStart(page);
	}

	public static void endPage(String page) {
		onPageEnd(page);
	}

	public static void sessionResume(Context context) {
		onResume(context);
	}

	public static void sessionPause(Context context) {
		onPause(context);
	}
}
