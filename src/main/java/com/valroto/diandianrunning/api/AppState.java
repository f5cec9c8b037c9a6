/*
 * Holds a process-wide flag that the boot receiver clears on device boot.
 */
package com.valroto.diandianrunning.api;

public class AppState {
	public static boolean bootEnabled = true;
}
