package com.valroto.diandianrunning.util;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps large files such as offline maps.
 */
public class StorageUtil {

	/** The app's folder on external storage, or its internal files folder when none is mounted. */
	public static String getSdcardDir(Context context) {
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		return dir.getPath() + File.separator;
	}
}
