package clock;

import android.os.SystemClock;

/**
 * The clock sport timings are taken from: milliseconds since boot, unaffected by changes of the
 * wall-clock time.
 */
public class SportClock {

	public static long now() {
		return SystemClock.elapsedRealtime();
	}
}
