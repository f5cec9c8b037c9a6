/*
 * Runs one periodic sync pass, and does nothing at all without a non-empty session id. When the
 * app reports network, it uploads any pending random coins through a DataFetchThread whose reply
 * goes to CoinsHandler. It logs in again from the stored account when an open network is up but
 * LoginNet is not set, then refreshes the profile and posts it to the service's msgHandler.
 * Afterwards it pushes a "try" message over the watch sync connection. If that connection is
 * enabled and the "isuser" preference is set, it also pushes the user info.
 */
package com.valroto.diandianrunning.api;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.ingenic.indroidsync.SportsApp;
import cn.ingenic.indroidsync.services.SyncData;
import cn.ingenic.indroidsync.services.SyncException;

import model2.UserDetail;

class PeriodicSyncTask implements Runnable {

    private final WatchService service;

    PeriodicSyncTask(WatchService one) {
        service = one;
    }
    
    @Override
    public void run() {
        Log.e("customtask","------------------------1--"+service.app.getSessionId());
        if(service.app.getSessionId() == null ||  service.app.getSessionId().toString().equals("")){
            return;
        }
        Log.i("mIsNetWork","mIsNetWork1"+service.app.mIsNetWork);
        if(service.app.mIsNetWork){
            Log.e("customtask","------------------------2--"+service.app.getSessionId().toString());
           
            try {
                SharedPreferences preferences = service.getSharedPreferences(
                        "sports" + service.app.getSportUser().getUid(), 0);
                int randomCoins = preferences.getInt("randomCoins", 0);
                
                if (randomCoins>0) {
                    // The upload runs on its own thread, and CoinsHandler clears the counter only
                    // when the reply code is 0. Until that reply arrives, each run that sees coins
                    // above zero starts another upload.
                    new DataFetchThread(randomCoins, 2, new CoinsHandler(this, preferences)).start();
                }
                if(service.app.isOpenNetwork() && !service.app.LoginNet){
                   
                    SharedPreferences spp = service.getSharedPreferences("user_login_info", 0);
                    ResponseData data = null;
                    try {
                        data = ApiJsonParser.login(spp.getString("account", ""), spp.getString("pwd", ""), 1);
                    } catch (ServerException e){
                        e.printStackTrace();
                        // A login ServerException ends the whole run, so neither the profile
                        // refresh nor the watch push below happens this time.
                        return;
                    }
                    if(data == null || data.getCode() == -1){
                       
                    }else{
                        service.app.LoginNet = true;
                        // The stored session id is everything after the first seven characters of
                        // the login message.
                        service.app.setSessionId(data.getMessage().substring(7));
                        service.app.setLogin(true);
                    }
                }
                UserDetail user = ApiJsonParser.getMyProfile(service.app.getSessionId());
             
                if(user != null){
                    service.app.setSportUser(user);
                    Handler mainHandler = SportsApp.getInstance().getMainHandler();
                    if(mainHandler != null)
                        mainHandler.sendMessage(mainHandler.obtainMessage(16));
                    // flag2 ends up true only when the app is in the background and an account is
                    // stored; it chooses whether the profile goes out as message 12 or 13.
                    service.flag2 = false;
                    
                    SharedPreferences spp = service.getSharedPreferences("user_login_info", 0);
                    if(!service.app.isAppOnForeground() && !"".equals(spp.getString("account", ""))){
                        service.flag2 = true;
                    }
                    if(!service.flag2){
                        Message msg = Message.obtain(service.msgHandler, 12);
                        msg.obj = user;
                        msg.sendToTarget();
                    }else{
                        Message msg = Message.obtain(service.msgHandler, 13);
                        msg.obj = user;
                        msg.sendToTarget();
                    }
                }
            
            } catch (ServerException e) {
                Log.e("customtask","------------------------3--"+service.app.getSessionId().toString());
                Log.i("Exception1-->", e.getReason());
                e.printStackTrace();
            } catch (NetworkException e) {
                Log.e("customtask","------------------------4--"+service.app.getSessionId().toString());
                // A NetworkException while not logged in ends the run early and skips the watch
                // push; when logged in, the task posts message 19 and continues below.
                if(!service.app.isLogin()) 
                    return;
                Message.obtain(service.msgHandler, 19).sendToTarget();
            }
        }
        // This push runs after the network block whether or not network was available, unless a
        // return above has already ended the run.
        SyncData data2 = new SyncData();
        data2.putString("type", "try");
        try {
            service.syncConnection.send(data2);
        } catch (SyncException e) {
            e.printStackTrace();
        }
        if (service.enabled) {
            if (service.prefs.getBoolean("isuser", false)) {
                if (!service.syncConnection.isCreated()) {
                    // The toast uses the application context; while the connection is enabled but
                    // the module is not yet created, it is shown again on every run.
                    Toast.makeText(service.app, "SyncService has not been started",
                            Toast.LENGTH_SHORT).show();
                } else {
                    String userInfo = service.buildUserInfo();
                    SyncData data = new SyncData();
                    data.putString("type", "user");
                    data.putString("user", userInfo);
                    try {
                        service.syncConnection.send(data);
                        Log.i("WatchService","cModule"+data.toString());
                    } catch (SyncException e) {
                        e.printStackTrace();
                        return;
                    }
                    // "isuser" is cleared only after a successful send; a failed send keeps it set. If the
                    // module was not created yet, the flag stays set and the push is retried on
                    // the next run.
                    SharedPreferences.Editor edit = service.prefs.edit();
                    edit.putBoolean("isuser", false);
                    edit.commit();
                }
            }
        }
    }
}
