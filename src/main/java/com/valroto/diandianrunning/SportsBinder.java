/*
 * Binder that fetches the SportData singleton when constructed and holds it.
 */
package com.valroto.diandianrunning;

import android.os.Binder;

public class SportsBinder extends Binder {
	private SportData data = null;

	public SportsBinder() {
		data = SportData.getInstance();
	}

}
