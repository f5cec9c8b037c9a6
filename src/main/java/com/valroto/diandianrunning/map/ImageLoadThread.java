/*
 * Downloads the image for the list item at a given position on a background thread. It then posts
 * message 2, carrying the item view and its position, so the activity's handler can hide the
 * spinner and show the cached bitmap.
 */
package com.valroto.diandianrunning.map;

import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.util.FileDownloader;

import java.io.IOException;

import model2.UserStats;

class ImageLoadThread extends Thread{
	final SportMediaFileDetailActivity activity;
    private final View itemView;
    private final int position;
    ImageLoadThread(final SportMediaFileDetailActivity activity,final int position, View itemView){
        this.activity=activity;
        this.position=position;
        this.itemView=itemView;
    }
	
    @Override
    public void run() {
    	 try {
 			UserStats userStats = activity.mediaItems.get(position);
 			View  convertView  =itemView;
 			ProgressBar loading = (ProgressBar) convertView
 					.findViewById(R.id.progress_loading);
 			loading.setVisibility(loading.VISIBLE);
 			// The avatar field gives the local file name, and the signature field gives the remote
 			// path appended to the media host.
 			String body = userStats.getAvatar();
 			String photoUrl = "http://media.example" + userStats.getSignature();
 			String videoCachePath = "Android/data/"
 					+ activity.getPackageName() + "/cache/.download/img";
 			FileDownloader downloader = new FileDownloader(activity,
 					videoCachePath, null);
 			Log.i("bitmap", "网络获取！");
 			downloader.download(photoUrl, body);
 			// Posted only when download returns without an IOException; if it fails, no message is
 			// sent and the spinner stays visible.
 			Message message = new Message();
 			message.obj = convertView;
 			message.arg1=position;
 			message.what=2;
 			activity.handler.sendMessage(message);
 		} catch (IOException e) {
 			e.printStackTrace();
 		}  
    }
	
}
