/*
 * Deletes three folders on a background thread: the image cache at NetworkUtils.imageCachePath,
 * the recording folder on the sd card, and the hidden temp folder under ImageUtil.sdcardPath. For
 * each folder, the direct children are deleted first and then the folder itself.
 */
package com.valroto.diandianrunning;

import com.valroto.diandianrunning.login.ImageUtil;

import java.io.File;

class CleanupThread extends Thread {
	final SportsService service;

	CleanupThread(SportsService sportService) {
		this.service = sportService;
	}
	@Override
	public void run() {
		File imgFile = new File(NetworkUtils.imageCachePath);
		if (imgFile.exists()) {
			// listFiles returns null when the path is not a readable directory, hence the null
			// check.
			File[] fileList = imgFile.listFiles();
			if (fileList != null && fileList.length > 0) {
				for (int i = 0; i < fileList.length; i++) {
					if (fileList[i] != null) {
						fileList[i].delete();
					}
				}
			}
		}
		if (imgFile != null) {
			// File.delete removes only an empty directory. If any child could not be deleted, such
			// as a non-empty subfolder, the folder stays.
			imgFile.delete();
		}

		File audioFile = new File("/sdcard/Recording/");
		if (audioFile.exists()) {
			File[] fileList = audioFile.listFiles();
			if (fileList != null && fileList.length > 0) {
				for (int i = 0; i < fileList.length; i++) {
					if (fileList[i] != null) {
						fileList[i].delete();
					}
				}
			}
		}
		if (audioFile != null) {
			audioFile.delete();
		}

		File cFile = new File(
				new StringBuilder(String.valueOf(ImageUtil.sdcardPath))
						.append("/MTZS/.temp").toString());
		if (cFile.exists()) {
			File[] fileList = cFile.listFiles();
			if (fileList != null && fileList.length > 0) {
				for (int i = 0; i < fileList.length; i++) {
					if (fileList[i] != null) {
						fileList[i].delete();
					}
				}
			}
		}
		if (cFile != null) {
			cFile.delete();
		}
	}
}
