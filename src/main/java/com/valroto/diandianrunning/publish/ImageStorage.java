/*
 * Static helpers for files under a dot-prefixed ".formats" folder on external storage: creating
 * the folder, deleting it recursively, deriving copy names, saving bitmaps as JPEG and deleting
 * single files. Every name is appended directly to storageDir, which ends in a slash.
 */
package com.valroto.diandianrunning.publish;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageStorage{

	//本地路径
	public static String storageDir = Environment.getExternalStorageDirectory() + "/.formats/";
	/**
	 * 创建目录
	 * @param dir - 目录名
	 */
	public static File createDirectory(String dir){
		// With dir "" this is storageDir itself. mkdir creates only the last level, and only while
		// storage is mounted; the File is returned either way.
		File file = new File(storageDir + dir);
		if(Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED)){
			System.out.println("createSDDir:" + file.getAbsolutePath());
			System.out.println("createSDDir:" + file.mkdir());
		}
		return file;
	}
	//删除目录
	public static void deleteDirectory()
	{
		// Removes storageDir and everything beneath it.
		deleteDirectory(new File(storageDir));
	}

	private static void deleteDirectory(File dirFile)
	{
		// Returns quietly for a missing path or a plain file.
		if (dirFile == null || !dirFile.exists() || !dirFile.isDirectory()) {
			return ;
		}

		File[] files = dirFile.listFiles();
		for (File file : files) {
			if (file.isFile()) {
				file.delete();
			}else if (file.isDirectory()) {
				// Recursing first empties each subfolder before it is deleted.
				deleteDirectory(file);
			}
			Log.i("deleteDir", "deleteDir-->deleteDir");
		}
		// Deleted last, because File.delete removes only empty directories.
		dirFile.delete();
	}
	/**
	 * The name a picked picture's scaled copy is saved under: the file name without folder or
	 * extension, e.g. "/dcim/IMG_1.jpg" gives "IMG_1"; a name without a dot is kept whole.
	 */
	public static String copyName(String path) {
		int nameStart = path.lastIndexOf("/") + 1;
		int nameEnd = path.lastIndexOf(".") > nameStart ? path.lastIndexOf(".") : path.length();
		return path.substring(nameStart, nameEnd);
	}

	//文件存储
	public static void saveBitmap(Bitmap bitmap, String path){
		try {
			// fileExists("") checks storageDir itself.
			if(!fileExists("")){
				createDirectory("");
			}
 			// PhotoActivity deletes these copies by appending the same ".JPEG" suffix.
 			File file = new File(storageDir , path+".JPEG");
			// Any earlier copy under this name is replaced.
			if(file.exists()){
				file.delete();
			}
			FileOutputStream out = new FileOutputStream(file);
			try {
				if(out != null && bitmap != null){
					// Quality 90 out of 100; a null bitmap leaves an empty file.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
					out.flush();
				}
			} finally {
				// Closes the stream even when compress throws.
				out.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	//判断文件是否存在
	public static boolean fileExists(String fileName){
		// True for a directory as well as a file.
		File file = new File(storageDir + fileName);
		if(file.isFile()){
			
		}
		return file.exists();
	}
	
	//删除文件
	public static void deleteFile(String curFileName){
		// Only a regular file is removed; a directory of that name is left as is.
		File file = new File(storageDir + curFileName);
		if(file.isFile()){
			file.delete();
		}
		file.exists();
	}
}
