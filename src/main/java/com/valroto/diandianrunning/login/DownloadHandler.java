/*
 * Handles the messages posted to the handler that AppUpdater gives its FileDownloader. Message 1
 * moves the progress bar. Message 2 closes the dialog and opens the saved file with the
 * package-archive MIME type, and 3 closes it and reports failure. After 2 or 3, a force flag of
 * "1" ends the process.
 */
package com.valroto.diandianrunning.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valroto.diandianrunning.R;

import java.io.File;

class DownloadHandler extends Handler {  
    final AppUpdater updater;
     
    DownloadHandler(AppUpdater updater) {  
        this.updater = updater;  
    }  
  
    @Override  
    public void handleMessage(Message msg) {
    	//当前线程没有被打断时才处理
        if (!Thread.currentThread().isInterrupted()) {  
            switch (msg.what) {  
            // Progress is the byte ratio scaled to 0..100 and truncated, with the product computed
            // in long so it does not overflow int; e.g. 512000 of 2048000 bytes gives 25.
            case 1:  
            	//计算已下载的百分比
                int percentage = (int) ((long) updater.downloader.getDownloadedBytes() * 100 / updater.downloader.getContentLength());  
                //设置进度条进度
                updater.downloadDialog.setProgress(percentage);  
                break;  
            case 2:  
            	//下载apk成功
                updater.downloadDialog.dismiss();  
                //指向下载好的apk文件
                File file = new File(updater.apkPath);  
                updater.showToast(Toast.LENGTH_SHORT, updater.context.getString(R.string.update_toast_downloadsuc));  
                Intent intent = new Intent();  
                intent.addFlags(268435456);   
                intent.setAction("android.intent.action.VIEW");  
                // The URI points at apkPath, the same path the downloader was built with, so the
                // viewer opens the file just written.
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");  
                updater.context.startActivity(intent);  
                //如果是强制更新，则直接退出系统
                if(updater.updateInfo.getForceUpdate().equals("1")){
                	System.exit(0);
                }
                break;  
            case 3:  
            	//下载失败
                updater.downloadDialog.dismiss();  
                updater.showToast(Toast.LENGTH_SHORT, updater.context.getString(R.string.update_toast_downloadfal));  
               //如果是强制更新，则直接退出系统
                if(updater.updateInfo.getForceUpdate().equals("1")){
                	System.exit(0);
                }
                break;  
            default:  
                break;  
  
            }  
        }  
    }  
}
