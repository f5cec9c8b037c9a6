/*
 * Runs the shared downloader off the UI thread for the interactive path; any exception from
 * download is discarded without being logged.
 */
package com.valroto.diandianrunning.login;

class UpdateDownloadThread extends Thread {
    final UpdateClickListener clickListener;

    UpdateDownloadThread(UpdateClickListener updateClickListener) {
        this.clickListener = updateClickListener;
    }

    @Override
    public void run() {

        try {
            clickListener.updater.downloader.download(clickListener.updater.apkUrl);
        } catch (Exception e) {

        }
    }
}
