/*
 * Checks a server's update description against the installed package and, when a newer build is
 * offered, lets the user download and install it. startCheck records the silent flag, may show a
 * spinner, and starts CheckThread. CheckThread fills updateInfo off the calling thread and posts a
 * result code to checkHandler. That handler calls checkForUpdate in interactive mode or
 * showUpdateDialog in silent mode, whose confirm listeners start a thread that drives the shared
 * FileDownloader. The listener, handler and thread classes share state by reading and writing this
 * object's package-private fields directly.
 */
package com.valroto.diandianrunning.login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.widget.Toast;

import com.valroto.diandianrunning.R;

public class AppUpdater {  
  
    private final int networkErrorCode = 1;  
    private final int serverErrorCode = 2;  
    private final int downloadFailCode = 3;  
    private final int updateFoundCode = 4;  
  
    /**
     * Copied from updateInfo by a confirm listener just before its download thread starts; the
     * thread reads it from here.
     */
    String apkUrl;  
    String apkPath;
    /**
     * Written by CheckThread on its background thread; it is reset to null at the start of each
     * check.
     */
    UpdateInfo updateInfo;  
    FileDownloader downloader;  
    /**
     * Created anew by a confirm listener for each download; DownloadHandler and the cancel
     * listeners update or dismiss it.
     */
    ProgressDialog downloadDialog;  
    /**
     * Spinner shown while checking in non-silent mode; setProgressVisible builds it lazily and
     * reuses it afterwards.
     */
    ProgressDialog checkDialog;  
    Context context;  
    /**
     * When true, failures are not reported and only a newer version produces a dialog;
     * CheckHandler reads it when a result arrives.
     */
    boolean silent;  
    /**
     * Handler's no-argument constructor binds to the Looper of the thread building this object, so
     * AppUpdater must be built on a Looper thread such as the UI thread, and both handlers run
     * their callbacks there, where dialogs may be touched.
     */
    Handler checkHandler = new CheckHandler(this);  
    private Handler downloadHandler = new DownloadHandler(this);   
    /**
     * Set true by CheckHandler on message 3; once true, CheckHandler drops every later result and
     * both dialog methods do nothing.
     */
    boolean cancelled = false;  
  
    // 构造方法  
    public AppUpdater() {  
    }  
  
    /**
     * 构造方法 (参数为上下文对象)
     * @param context 上下文对象
     */
    public AppUpdater(Context context) {  
        this.context = context;  
        // The package is saved in the app's private files directory; DownloadHandler later hands
        // this same path to the installer.
        apkPath = context.getFilesDir().getPath() + "/tmp.apk";
        // Field initializers have already run, so downloadHandler is non-null here; the downloader
        // is given it for reporting.
        downloader = new FileDownloader(context, downloadHandler, apkPath);
    }  
  
    /**
     * 检查是否有可用更新，如果有则弹出所有升级提示对话框
     * @return 始终返回 false
     */
    final boolean checkForUpdate() {  
    	//如果服务没有被取消
        if (!cancelled) {  
            if (updateInfo != null) {         
            	//得到本地版本信息和本地版本号
                String versionName = this.getVersionName(context);  
                int versionCode = this.getVersionCode(context);  
                // No update is offered when the local name equals the server's or the local code
                // is not lower, e.g. local code 6 against server code 6 shows the no-new-version
                // toast, while local 5 against 6 with differing names reaches the dialog.
                if (updateInfo == null || updateInfo.getVersionName() == null) {  
                    showToast(Toast.LENGTH_LONG, context.getString(R.string.update_failed));  
                } else if (versionName.equals(updateInfo.getVersionName()) || versionCode >= updateInfo.getVersionCode() 
                		|| updateInfo.getVersionName() == null) {  
                    showToast(Toast.LENGTH_LONG, context.getString(R.string.update_toast_novision));  
                } else {  
                    String forceUpdate;  
                    // A force flag of exactly "1" is shown as yes; any other value is shown as no.
                    if (updateInfo.getForceUpdate().equals("1")) {  
                        forceUpdate = context.getString(R.string.str_yes);  
                    } else {  
                        forceUpdate = context.getString(R.string.str_no);  
                    }  
                    //构建AlertDialog,提示用户，是否进行升级更新
                    AlertDialog ad = new AlertDialog.Builder(context).setTitle(context.getString(R.string.str_update))  
                            .setMessage(context.getString(R.string.update_info) + ":" + updateInfo.getVersionName()  
                                    + "\n" + context.getString(R.string.str_update) + ":" + updateInfo.getTitle()  
                                    + "\n" + context.getString(R.string.update_size) + ":" + updateInfo.getSize()  
                                    + "\n" + context.getString(R.string.update_description) + ":" + updateInfo.getDescription()  
                                    + "\n" + context.getString(R.string.update_need) + ":" + forceUpdate)  
                            .setPositiveButton(context.getString(R.string.update_button_update),  
                                    new UpdateClickListener(this))  
                            .setNegativeButton(context.getString(R.string.str_cancel),  
                                    new DismissListener(this))
                            .create();  
                    // The dialog closes only through its buttons; in interactive mode cancel just
                    // dismisses and confirm goes to UpdateClickListener.
                    ad.setCanceledOnTouchOutside(false);  
                    ad.show();  
                }  
            }  
        }  
        return false;  
    }  
  
   /**
    * Silent-mode counterpart of checkForUpdate: shows nothing unless the server reports a newer
    * version, and its cancel button and back key end the process when the update is forced.
    */
   final void showUpdateDialog(){
	   if (!cancelled) {  
           String versionName = this.getVersionName(context);  
           int versionCode = this.getVersionCode(context);  
           // Same version test as checkForUpdate folded into one condition: the names differ and
           // the local code is below the server's.
           if (updateInfo != null && !versionName.equals(updateInfo.getVersionName()) && versionCode < updateInfo.getVersionCode()  
                   && updateInfo.getVersionName() != null) {  
               String forceUpdate;  
               if (updateInfo.getForceUpdate().equals("1")) {  
                   forceUpdate = context.getString(R.string.str_yes);  
               } else {  
                   forceUpdate = context.getString(R.string.str_no);  
               }  
               AlertDialog ad = new AlertDialog.Builder(context).setTitle(context.getString(R.string.str_update))  
                       .setMessage(context.getString(R.string.update_info) + ":" + updateInfo.getVersionName()  
                               + "\n" + context.getString(R.string.str_update) + ":" + updateInfo.getTitle()  
                               + "\n" + context.getString(R.string.update_size) + ":" + updateInfo.getSize()  
                               + "\n" + context.getString(R.string.update_description) + ":" + updateInfo.getDescription()  
                               + "\n" + context.getString(R.string.update_need) + ":" + forceUpdate)  
                       .setPositiveButton(context.getString(R.string.update_button_update), new DownloadStartListener(this))  
                       .setNegativeButton(context.getString(R.string.str_cancel), new DismissExitListener(this))  
                       .setOnKeyListener(new BackKeyListener(this))
                       .create();
               // Touches outside are ignored, so the dialog closes only through its buttons or the
               // back key.
               ad.setCanceledOnTouchOutside(false);  
               ad.show();  
           }  
       }
   }
    /**
     * 弹出提示
     * @param length 提示的时间长短
     * @param message 提示信息
     */
    final void showToast(int length, String message) {  
        Toast.makeText(context, message, length).show();  
    }  
 
  
    /**
     * 	获取本地版本版本号
     * @param context 上下文对象
     * @return 返回int 本地版本号
     */
    private int getVersionCode(Context context) {  
        // Falls back to 0 when the package lookup fails, so any server version code above 0 then
        // counts as newer.
        int versionCode = 0;  
        try {  
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(),0);  
            versionCode = pi.versionCode;  
        } catch (PackageManager.NameNotFoundException e) {  
            e.printStackTrace();  
        }  
        return versionCode;  
    }  
      
    /**
     * 获取本地版本信息
     * @param context 上下文对象
     * @return 返回String 本地版本信息
     */      
    public String getVersionName(Context context) {
		// Returns an empty string instead of null when the lookup fails or the name is missing, so
		// callers can call equals on the result.
		String version = "";
		try {
			version = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionName;
			if (version == null || version.length() <= 0) {
				return "";
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
          
    /**
     * 显示进度条
     * @param visible 是否显示
     */
    void setProgressVisible(boolean visible) {  
        // The spinner is built once; its cancel listener turns a user cancel into message 3 for
        // checkHandler.
        if (checkDialog == null) {  
            checkDialog = new ProgressDialog(context);  
            checkDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            checkDialog.setMessage(context.getResources().getString(R.string.update_checkingmessage));  
            checkDialog.setIndeterminate(false);  
            checkDialog.setCancelable(true);  
            checkDialog.setOnCancelListener(new CheckCancelListener(this));  
        }  
        if (visible) {  
            checkDialog.show();  
        } else {  
            checkDialog.dismiss();  
        }  
    }  
  
    /**
     * 开始检查是更新，如果有则提示用户更新
     * @param silentParam false则检查时出现进度条，有更新直接弹出提示，无更新给出提示。true则静默检查，仅在有更新时弹出提示
     */
    public void startCheck(boolean silentParam){  
        // Stored before the thread starts, so CheckHandler sees this check's mode when the result
        // arrives.
        silent = silentParam;  
        if (!silent){
        	setProgressVisible(true);
        }
        // The network work runs off the calling thread; its outcome comes back only as a message
        // to checkHandler.
        new CheckThread(this).start();  
    }  
  
}
