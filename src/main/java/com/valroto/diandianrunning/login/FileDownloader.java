/*
 * Streams a remote URL into a local file in 512-byte chunks and reports to a Handler: what=1 after
 * each chunk, 2 once the stream ends without cancellation, 3 when opening, the length check or an
 * I/O step fails. The constructor's url string is the local destination path, while download()
 * takes the remote source. setCancelled stops the loop at the next chunk, and getDownloadedBytes
 * and getContentLength expose the counts gathered during a download.
 */
package com.valroto.diandianrunning.login;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class FileDownloader {
	private URLConnection con;
	private InputStream is;
	private int contentLength;
	private boolean cancelled=false;
	private int downloadedBytes=0;
	Context context;
	private Handler handler;
	String localPath="";
	String url="";
	public FileDownloader(Context context, Handler handler, String url) {
		this.url=url;
		this.context=context;
		this.handler=handler;
		this.localPath=url;
	}
	public int getContentLength() {
		return contentLength;
	}
	
	public void download(String downloadUrl){
		downloadedBytes=0;
		try {
			con=new URL(downloadUrl).openConnection();
			is=con.getInputStream();
		} catch (Exception e) {
			e.printStackTrace();
			Message msg=new Message();
			msg.what=3;
			handler.sendMessage(msg);
			return ;
		}
		// Removes any earlier file at the destination before writing.
		File file=new File(localPath);
		if(file.exists()){
			file.delete();
		}
		FileOutputStream fos=null;
		try {
			con.setReadTimeout(10000);
			contentLength=con.getContentLength();
			// A server that reports no length (-1) is treated as a failure, so contentLength is
			// known past this point.
			if(contentLength==-1){
				Message msg=new Message();
				msg.what=3;
				handler.sendMessage(msg);
				return;
			}
			// Paths under the app's files directory are opened by file name alone with
			// openFileOutput in private mode; others are split at the last separator, e.g.
			// /sdcard/app/a.apk into /sdcard/app/ and a.apk, and mkdir creates only the last level
			// of that directory.
			if (url.startsWith(context.getFilesDir().getPath())) {
				String localFilename = url.substring(url
						.lastIndexOf(File.separator) + 1);
				fos = context.openFileOutput(localFilename, Context.MODE_PRIVATE);
			} else {
				String directory = url.substring(0,
						url.lastIndexOf(File.separator) + 1);
				String localFilename = url.substring(url
						.lastIndexOf(File.separator) + 1);
				File dir = new File(directory);
				if (!dir.exists())
					dir.mkdir();
				File fLocal = new File(dir, localFilename);
				fos = new FileOutputStream(fLocal);
			}
			byte[] buf=new byte[512];
			while(!cancelled){
				
				int numread=is.read(buf);
				if(numread==-1){
					break;
				}
				fos.write(buf, 0, numread);
				downloadedBytes+=numread;
				Message msg=new Message();
				msg.what=1;
				handler.sendMessage(msg);
			}
			// A cancelled download sends no completion message.
			if(!cancelled){
				fos.flush();
				Message msg=new Message();
				msg.what=2;
				handler.sendMessage(msg);
			}
			fos.close();
			is.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Message msg=new Message();
			msg.what=3;
			handler.sendMessage(msg);
		} catch (IOException e) {
			e.printStackTrace();
			Message msg=new Message();
			msg.what=3;
			handler.sendMessage(msg);
		} finally {
			try { if(fos!=null) fos.close(); } catch (IOException e) {}
			try { is.close(); } catch (IOException e) {}
		}
	}
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
	public int getDownloadedBytes() {
		return downloadedBytes;
	}
	

}
