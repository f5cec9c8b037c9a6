/*
 * Two hooks through which location and elapsed-time updates arrive, each carried as a Bundle.
 */
package com.valroto.diandianrunning.football;

import android.os.Bundle;

/**
 * Callback interface
 */
public interface DataCallback {
	
	public void onLocationUpdate(Bundle data);
	
	public void onTimeUpdate(Bundle data);
	
}
