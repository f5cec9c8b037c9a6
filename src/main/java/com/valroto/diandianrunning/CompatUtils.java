/*
 * Thin static wrappers around the platform ActionBar: one version check and three setters, each of
 * which passes its flag straight to the bar. The check is true from API level 11 (Honeycomb) up.
 * The bar the setters receive is dereferenced directly, so it must not be null. Every alias
 * forwards its arguments unchanged to one base method, so a change to a base method changes all of
 * its aliases.
 */
package com.valroto.diandianrunning;

import android.app.ActionBar;
import android.os.Build;

/**
 * Action bar helpers. Screens ask whether the platform has an action bar (from Honeycomb on) and
 * otherwise drop the title bar; with one they turn on its custom view and its home/up button.
 * The screens call each of these jobs under several names, listed with each.
 */
public class CompatUtils {

	/**
	 * Compares the running API level with Honeycomb's; below that level the ActionBar class and
	 * the methods used below are not available.
	 */
	public static boolean hasActionBar() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	/**
	 * Each of these eight returns exactly what hasActionBar() returns.
	 */
	public static boolean isCompat() { return hasActionBar(); }
	public static boolean isActionBarAvailable() { return hasActionBar(); }
	public static boolean isActionBarSupported() { return hasActionBar(); }
	public static boolean isCustomActionBar() { return hasActionBar(); }
	public static boolean isHoneycomb() { return hasActionBar(); }
	public static boolean supportsActionBar() { return hasActionBar(); }
	public static boolean useActionBar() { return hasActionBar(); }
	public static boolean usesActionBar() { return hasActionBar(); }

	/**
	 * Shows or hides the custom view that has been set on the bar.
	 */
	public static void setCustomViewEnabled(ActionBar actionBar, boolean enabled) {
		actionBar.setDisplayShowCustomEnabled(enabled);
	}

	/**
	 * Each of these eight calls setCustomViewEnabled with its own arguments and does nothing else.
	 */
	public static void applyActionBarStyle(ActionBar a, boolean b) { setCustomViewEnabled(a, b); }
	public static void applyTitleStyle(ActionBar a, boolean b) { setCustomViewEnabled(a, b); }
	public static void setActionBarOverlay(ActionBar a, boolean b) { setCustomViewEnabled(a, b); }
	public static void setCustomEnabled(ActionBar a, boolean b) { setCustomViewEnabled(a, b); }
	public static void setDisplayCustomEnabled(ActionBar a, boolean b) { setCustomViewEnabled(a, b); }
	public static void setDisplayFlag(ActionBar a, boolean b) { setCustomViewEnabled(a, b); }
	public static void setTitleEnabled(ActionBar a, boolean b) { setCustomViewEnabled(a, b); }
	public static void showCustomTitle(ActionBar a, boolean b) { setCustomViewEnabled(a, b); }

	/**
	 * Shows or hides the up arrow beside the bar's home icon.
	 */
	public static void setHomeAsUpEnabled(ActionBar actionBar, boolean enabled) {
		actionBar.setDisplayHomeAsUpEnabled(enabled);
	}

	/**
	 * Each of these ten calls setHomeAsUpEnabled with its own arguments and does nothing else, so
	 * none of them changes any other bar setting.
	 */
	public static void applyActionBarLayout(ActionBar a, boolean b) { setHomeAsUpEnabled(a, b); }
	public static void applyActionBarOption(ActionBar a, boolean b) { setHomeAsUpEnabled(a, b); }
	public static void applyHomeStyle(ActionBar a, boolean b) { setHomeAsUpEnabled(a, b); }
	public static void enableHomeButton(ActionBar a, boolean b) { setHomeAsUpEnabled(a, b); }
	public static void setActionBarTranslucent(ActionBar a, boolean b) { setHomeAsUpEnabled(a, b); }
	public static void setActionBarTransparent(ActionBar a, boolean b) { setHomeAsUpEnabled(a, b); }
	public static void setDisplayHomeAsUpEnabled(ActionBar a, boolean b) { setHomeAsUpEnabled(a, b); }
	public static void setHomeButtonEnabled(ActionBar a, boolean b) { setHomeAsUpEnabled(a, b); }
	public static void setHomeEnabled(ActionBar a, boolean b) { setHomeAsUpEnabled(a, b); }
	public static void setHomeVisible(ActionBar a, boolean b) { setHomeAsUpEnabled(a, b); }

	/** Shows the action bar's tabs (on) or its plain title area (off). */
	public static void setTabsEnabled(ActionBar actionBar, boolean enabled) {
		// Passing false puts the bar back in standard navigation mode.
		actionBar.setNavigationMode(enabled ? ActionBar.NAVIGATION_MODE_TABS
				: ActionBar.NAVIGATION_MODE_STANDARD);
	}
}
