package com.valroto.diandianrunning.login;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Keeps the accounts signed up on this device, one a line, in the app's files and, when there is
 * an SD card, on it too.
 */
class LoginRecorder {

	void record(String account, String path, String externalPath) {
		append(account, path);
		if (ImageFileUtil.hasSdcard()) {
			append(account, externalPath);
		}
	}

	private static void append(String account, String path) {
		if (path == null) {
			return;
		}
		File file = new File(path);
		file.getParentFile().mkdirs();
		try {
			FileWriter out = new FileWriter(file, true);
			out.write(account + "\n");
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
