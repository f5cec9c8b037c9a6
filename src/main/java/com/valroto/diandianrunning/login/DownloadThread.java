/*
 * Runs the shared downloader on its own thread for the silent-mode path; any exception is printed
 * and otherwise ignored.
 */
package com.valroto.diandianrunning.login;

class DownloadThread extends Thread {
    final DownloadStartListener confirmListener;

    DownloadThread(DownloadStartListener downloadStartListener) {
        this.confirmListener = downloadStartListener;
    }

    @Override
    public void run() {

        try {
            confirmListener.updater.downloader.download(confirmListener.updater.apkUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
