/*
 * Bridges the watch sync connection to the service. Each connection change sets service.enabled,
 * and on connect the module replays deletions queued in PendingDeleteDb and requests weather.
 * onCreate marks the module created, which PeriodicSyncTask checks through isCreated before
 * pushing user info. The very first received message seeds default daily rows; every message is
 * then dispatched on its "type" string to update DailyDataDb, start or stop device search, or
 * store a finished sports record, with values forwarded to the service's listener and callback.
 * Each received message ends by setting "isupload" to false in the current user's preferences.
 */
package com.valroto.diandianrunning.api;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;

import cn.ingenic.indroidsync.services.SyncData;
import cn.ingenic.indroidsync.services.SyncModule;

import com.valroto.diandianrunning.HistoryAllActivity;
import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.SreachDevice;
import com.valroto.diandianrunning.WarnActivity;
import db.DailyDataDb;
import db.PendingDeleteDb;
import db.SportDatabase;
import com.valroto.diandianrunning.map.SportTaskDetailActivity;
import com.valroto.diandianrunning.map.SportTaskDetailActivityGaode;
import com.valroto.diandianrunning.util.SportUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

class WatchSyncModule extends SyncModule {
    final WatchService service;
    /**
     * Set once by onCreate and never reset here; isCreated reads it.
     */
    private boolean created = false;
    
    public WatchSyncModule(WatchService watchService, Context context) {
        super("CustomModule", context);
        service = watchService;
    }
    
    public boolean isCreated() {
        return created;
    }

    @Override
    protected void onConnectionStateChanged(boolean isConnected) {
        super.onConnectionStateChanged(isConnected);
        // enabled mirrors the link state on every change, so PeriodicSyncTask skips the user push
        // while the link is down.
        service.enabled = isConnected;
        if (isConnected) {
            Cursor cor = null;
            PendingDeleteDb dbPendingDelete=PendingDeleteDb.getInstance(service.getApplicationContext());
            try {
                // send the deletions that are still pending to the watch
                if ((cor = dbPendingDelete.queryAll()) != null
                        && (cor.getCount() > 0 && cor.moveToFirst())) {
                    do {
                        String dateId=cor.getString(cor.getColumnIndexOrThrow("name"));
                        SyncData syncdata=new SyncData();
                        // An empty stored name sends one "deleteallpri" message, and the whole
                        // pending table is cleared only if that send succeeds.
                        if(("").equals(dateId)){
                            syncdata.putString("type", "deleteallpri");
                            if (service.syncConnection.send(syncdata)) dbPendingDelete.deleteAll();
                        }else{
                            syncdata.putString("type", "deletepri");
                            syncdata.putString("delete", dateId);
                            // Only rows whose send returns true are removed; the rest stay queued
                            // and are replayed on the next connect.
                            if (service.syncConnection.send(syncdata)) dbPendingDelete.delete(dateId);
                        }
                    } while (cor.moveToNext());
                }
            } catch (Exception e) {
                // Any failure stops the replay at that row, but the finally block still closes the
                // cursor and the database.
                Log.e("CustomModule", "pending-delete replay failed", e);
            } finally {
                if (cor != null) {
                    cor.close();
                }
                dbPendingDelete.close();
            }
            // Weather is requested on each connect, after the replay, even when the replay failed.
            service.requestWeather();
        }
        Log.i("CustomModule","mmconnect"+isConnected);

    }
    @Override
    protected void onCreate() {
        Log.e("CustomModule","is created");
        created = true;
       
    }

    @Override
    protected void onRetrive(SyncData data) {
        
        DailyDataDb db2=DailyDataDb.getInstance(service.getApplicationContext());
        SharedPreferences prefssport_data = service.getSharedPreferences(
                "sport_data", Context.MODE_PRIVATE);
        // isfirst defaults to true, so the seeding below runs on the first received message and,
        // once false is committed, never again for these preferences.
        service.flag = prefssport_data.getBoolean("isfirst", true);
        if (service.flag) {
            // sync default setting
                ContentValues values = new ContentValues();
                // The default rows are written before the message is dispatched, so a first
                // message of type specialtype, specialtime or fixedvalue is handled after these
                // defaults exist.
                values.put("date", service.today());
                values.put("type", 0);
                db2.insertType(values);
                
            
                    ContentValues values3 = new ContentValues();
                    values3.put("timer", "00:00:00");
                    db2.insertTimer(values3);
                    ContentValues values5 = new ContentValues();
                    values5.put("step", "0");
                    values5.put("dis", "0.000");
                    values5.put("cal", "0");
                    db2.insertValues(values5);
           
            SharedPreferences.Editor preFlag = prefssport_data.edit();
            preFlag.putBoolean("isfirst", false);
            preFlag.commit();

        }
        String type=data.getString("type");
        Log.i("CustomModule","type="+type);
        String iterator2;
        // Unknown or null types fall through every branch and only reach the isupload reset at the
        // end; equals is called on the constants, so a null type does not throw.
        if("steps".equals(type)){
            int stepValues=data.getInt("stepvalue");
            // Step counts are only forwarded to the listener, not stored.
            if(service.progressListener != null){
                Log.i("CustomModule","mCallback"+stepValues);
                service.progressListener.onProgress(stepValues);
            }

           
        }else if("search".equals(type)){
            // start searching
            
            iterator2=data.getString("search");
            try {
                // The search payload is itself a JSON string, and both keys may be present; in
                // that case WarnActivity is started first and finishSearch is called after it.
                JSONObject  json=new JSONObject(iterator2);
                if(json.has("startsearch")){
                    Intent intent = new Intent(service, WarnActivity.class);
                    // NEW_TASK is required because the activity is started from a service context
                    // rather than from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    service.getBaseContext().startActivity(intent);
                }
                if(json.has("searchfinish")){
                    WarnActivity.finishSearch();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
                       
        }else if("weather".equals(type)){
            service.requestWeather();
        }else if("specialsports".equals(type)){
            handleSpecialSports(data.getString("specialsports"));
        }else if("specialtype".equals(type)){
            int stype=data.getInt("specialtype");
            String sdate=data.getString("specialdate");
            Log.i("typedate", "stype:"+stype+"sdate:"+sdate);
            
                
                // specialtype carries its own date, which is written together with the type; the
                // callback receives the same pair.
                ContentValues values7 = new ContentValues();
                values7.put("date", sdate);
                values7.put("type", stype);
                db2.updateType(values7);
                
            
            Log.i("CustomModule", "stype"+stype+","+sdate);
            if(service.callback != null){
                service.callback.onSpecialType(stype, sdate);
            }
        }else if("stopsearch".equals(type)){
            
            SreachDevice.stopSearch();
        }else if("specialtime".equals(type)){
            String timer=data.getString("specialtime");
            Log.i("typedate", "timer:"+timer);
            
                
                ContentValues values3 = new ContentValues();
                values3.put("timer", timer);
                // The timer string is stored as sent, without parsing.
                db2.updateTimer(values3);
                
            
            if(service.callback != null){
                service.callback.onSpecialTime(timer);
            }
        }else if("fixedvalue".equals(type)){
            // Distance, steps and calories arrive as strings and are stored and forwarded
            // unchanged.
            String dis=data.getString("dis");
            String step=data.getString("step");
            String cal=data.getString("cal");
            
            Log.i("typedate", "dis:"+dis+"step:"+step+"cal:"+cal); 
            
                ContentValues values5 = new ContentValues();
                values5.put("step", step);
                values5.put("dis", dis);
                values5.put("cal", cal);
                db2.updateValues(values5);
                
            
            if(service.callback != null){
                service.callback.onStep(step);
                service.callback.onDistance(dis);
                service.callback.onCalories(cal);
            }
        }
        else if("specialheart".equals(type)){
            String heart=data.getString("specialheart");
            if(service.callback != null){
                service.callback.onHeart(heart);
            }
           
        }
        
        // This runs after every branch and needs getSportUser() to be non-null. It writes to the
        // same "sports"+uid preferences that PeriodicSyncTask reads randomCoins from.
        SharedPreferences.Editor spp1 = service.getSharedPreferences(
                "sports" + service.app.getSportUser().getUid(),
                Context.MODE_PRIVATE).edit();

        spp1.putBoolean("isupload", false);
        spp1.commit();
        
    }

    /**
     * Parses one finished record from the watch and stores it in SportDatabase. It optionally
     * shows a notification, then hands the record to SportUtils.syncSportRecord together with the
     * user's distance goal.
     */
    private void handleSpecialSports(String json) {
        try {
            Log.i("WatchService","specialsports:"+json);
            JSONObject jsonObj = new JSONObject(json);
            // A missing pedometerSpecial object or any missing field throws JSONException, which
            // skips the whole record: nothing is started, inserted or notified.
            JSONObject pedometerSpecialObj = jsonObj.getJSONObject("pedometerSpecial");
            
            int state = pedometerSpecialObj.getInt("state");
            long start_time = pedometerSpecialObj.getLong("start_time");
            Log.i("CustomModule","start_time="+start_time);
            int spend_time = pedometerSpecialObj.getInt("spend_time");
            
            int typeId=0;
            int  runType=0;
            int sport_type = pedometerSpecialObj.getInt("sport_type");
            // map the watch's sport type to the stored sport type and swim style
            switch (sport_type) {
            // Examples: 4 gives typeId 2 with swim type 2, and 6 gives typeId 3. Values with no
            // case that are not above 7, such as negatives, keep 0 and 0.
            case 0:
                runType = 0;
                typeId = 0;
                break;
            case 1:
                runType = 0;
                typeId = 1;
                break;
            case 2:
                runType = 0;
                typeId = 2;
                break;
            case 3:
                typeId = 2;
                runType = 1;
                break;
            case 4:
                typeId = 2;
                runType = 2;
                break;
            case 5:
                typeId = 2;
                runType = 3;
                break;
            case 6:
                typeId = 3;
                runType = 0;
                break;
            case 7:
                typeId = 4;
                runType = 0;
                break;
            }
            // Types above 7 are shifted down by three, so 9 is stored as typeId 6.
            if (sport_type > 7) {
                typeId = sport_type - 3;
                runType = 0;
            }
            int step = pedometerSpecialObj.getInt("step");
            int cal = pedometerSpecialObj.getInt("cal");
            double distance = pedometerSpecialObj.getDouble("distance");
            boolean isnotify=pedometerSpecialObj.getBoolean("isnotify");
            
            // This is the average per hour in the record's distance unit, with spend_time taken as
            // seconds. For example, 5.0 over 1800 gives 5.0 / 1800 * 3600 = 10.0, and a zero or
            // negative duration yields 0 instead of a division by zero.
            double dis = spend_time > 0 ? distance/ spend_time*3600 : 0;
            
            // start_time is treated as milliseconds since the epoch; both formatted strings use
            // the device's default time zone.
            Date curDate=new Date(start_time);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String sss = sdf.format(curDate);
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            String date= sdf2.format(curDate);
            
            // The service is given the record's date and start time before the row is inserted.
            service.startSyncSport(date,sss);
            // insert new task data into DB
            SportDatabase db = SportDatabase.getInstance(service.getApplicationContext());
            
            ContentValues values = new ContentValues();
            values.put("uid", service.app.getSportUser().getUid());
            values.put("taskId", 0);
            values.put("sport_type", typeId);
            values.put("sport_start_time", sss);
            values.put("sport_time", spend_time);
            values.put("sport_step", step);
            values.put("sport_distance", distance);
            values.put("sport_calories", cal);
            // The row has no task and no coordinates: taskId and sport_taskid are 0 and
            // sport_lat_lng is empty, and sport_isupload starts at -1.
            values.put("sport_isupload", -1);
            values.put("sport_date", date);
            values.put("sport_swim_type", runType);
            values.put("sport_device", 1);
            values.put("sport_speed", dis);
            values.put("sport_taskid", 0);
            values.put("sport_lat_lng", "");
            int id=db.insert(values, true);
            
            Log.i("ContentValues1","abc values:"+values);
            Log.i("insert1---", "abc insert id="+id);
            if(isnotify){
                String ns = Context.NOTIFICATION_SERVICE;
                NotificationManager mNotificationManager = (NotificationManager) service.getSystemService(ns);
                int icon = R.drawable.sport_icon;
                CharSequence tickerText = service.getResources().getString(
                        R.string.sportlink);
                long when = System.currentTimeMillis();

                Notification notification = new Notification(icon, tickerText,
                        when);
                // flags is assigned rather than or-ed, so auto-cancel is the only flag set, while
                // the default sound is added to defaults.
                notification.defaults |= Notification.DEFAULT_SOUND;

                notification.flags = Notification.FLAG_AUTO_CANCEL;

                Context context = service.getApplicationContext();
                CharSequence contentTitle = service.getResources().getString(
                        R.string.sports);
                
                Date now = new Date();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                String timeString = simpleDateFormat.format(now);
                CharSequence connState = service.getResources().getString(
                        R.string.sportlink);
                Intent notificationIntent = new Intent();
                // state 1 opens the task detail screen, using the Gaode variant when mCurMapType
                // is 0; any other state opens the history list.
                if (service.app.mCurMapType == 0) {
                    notificationIntent
                            .setClass(
                                    service.getApplicationContext(),
                                    (state == 1) ? 
                                            SportTaskDetailActivityGaode.class
                                            : 
                                                HistoryAllActivity.class
                                    );
                } else {
                    notificationIntent.setClass(service.getApplicationContext(),
                            (state == 1) ? SportTaskDetailActivity.class
                                    : HistoryAllActivity.class);
                }
                notificationIntent.putExtra("taskid", 0);
                notificationIntent.putExtra("startTime", sss);
                notificationIntent.putExtra("uid", service.app.getSportUser().getUid());
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces
                // its extras, so the notification opens the newest record.
                PendingIntent contentIntent = PendingIntent.getActivity(
                        service.getApplicationContext(), 0, notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                notification.setLatestEventInfo(context, contentTitle,
                        connState, contentIntent);

                final int SIMPLE_NOTIFICATION_ID = 100;

                // The fixed id 100 makes each new record's notification replace the previous one.
                mNotificationManager.notify(SIMPLE_NOTIFICATION_ID,
                        notification);
            }

            int uid=service.app.getSportUser().getUid();
            SharedPreferences pSharedPreferences = service.getSharedPreferences(
                    "sports" + uid, Context.MODE_PRIVATE);
            int sportGoal = pSharedPreferences.getInt("editDistance", 0);

            Log.v("CustomModule","abc typeId="+typeId+" sportGoal="+sportGoal+" startTime="+sss+" start_time="+start_time+" uid="+uid);
            // The goal comes from editDistance, with 0 as the default. start_time is passed in
            // whole seconds by integer division, so 90500 ms becomes "90".
            SportUtils.syncSportRecord(service.getApplicationContext(),typeId, sportGoal, sss, start_time/1000+"", uid, null);

        }catch (JSONException e) {
            e.printStackTrace();
        }
        
    }
}
