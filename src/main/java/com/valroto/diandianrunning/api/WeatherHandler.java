/*
 * Handler for WatchService that drives the weather sync. Message 1 queues a WeatherFetchTask on
 * the service executor. Message 2 stores the returned air-quality label and value, gathers the
 * weather fields saved in preferences together with today's date into a curWeather JSON object,
 * and sends it over the sync connection as type "weather".
 */
package com.valroto.diandianrunning.api;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.ingenic.indroidsync.services.SyncData;
import cn.ingenic.indroidsync.services.SyncException;

import model2.LabelValue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

class WeatherHandler extends Handler
{
    WeatherHandler(WatchService service)
    {
        this.service = service;
    }

    public void handleMessage(Message msg) {
        String cityname;
        switch (msg.what) {
            case 1:
                // The fetch runs on the executor, and its result comes back later as message 2.
                service.executor.execute(new WeatherFetchTask(this));
                break;
            case 2:
                // The label and value are committed before they are read back below, so quality
                // and pm2p5 reflect this message.
                LabelValue LabelValue = (LabelValue)msg.obj;
                SharedPreferences.Editor editor = service.prefs.edit();
                editor.putString("weather_pm", LabelValue.getLabel());
                editor.putString("pm2d5", LabelValue.getValue());
                editor.commit();
                Log.i("WatchServices", "pm----");
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date mDate = new Date();
                // day is today's date as yyyy-MM-dd in the device's default time zone.
                String day = simpleDateFormat.format(mDate);
                cityname = service.prefs.getString("cityname", "");
                String weatherimgurl = service.prefs.getString("weather_imgurl", "");
                // Only the text before the first ℃ sign is kept as the current temperature. For
                // example, "18℃" becomes "18", and an empty stored value stays empty.
                String weacode = service.prefs.getString("weather_degree", "").split("℃")[0];
                String temp_hightoday = service.prefs.getString("temp_high", "");
                String temp_lowtoday = service.prefs.getString("temp_low", "");
                String pm = service.prefs.getString("weather_pm", "");
                String pm2p5 = service.prefs.getString("pm2d5", "");
                String weather_tomorrow = service.prefs.getString("weather_tomorrow", "");
                String weather_tomAftertom = service.prefs.getString("weather_tomAftertom", "");
                String temp_tomhigh = service.prefs.getString("temp_tomorrow_high", "");
                String temp_tomlow = service.prefs.getString("temp_tomorrow_low", "");
                String temp_tomAfhigh = service.prefs.getString("temp_tomAftertom_high", "");
                String temp_tomAflow = service.prefs.getString("temp_tomAftertom_low", "");

                // Every field comes from preferences written elsewhere, and any missing key
                // becomes an empty string in the JSON.
                JSONObject out = new JSONObject();
                JSONObject tempItem = new JSONObject();
                try {
                    tempItem.put("area", cityname);
                    tempItem.put("weather", weatherimgurl);
                    tempItem.put("weather_tomorrow", weather_tomorrow);
                    tempItem.put("weather_tomAftertom", weather_tomAftertom);
                    tempItem.put("temp_cur", weacode);
                    tempItem.put("temp_high", temp_hightoday);
                    tempItem.put("temp_low", temp_lowtoday);
                    tempItem.put("temp_tomorrow_high", temp_tomhigh);
                    tempItem.put("temp_tomorrow_low", temp_tomlow);
                    tempItem.put("temp_tomAftertom_high", temp_tomAfhigh);
                    tempItem.put("temp_tomAftertom_low", temp_tomAflow);
                    tempItem.put("quality", pm);
                    tempItem.put("pm2p5", pm2p5);
                    tempItem.put("date", day);
                    out.put("curWeather", tempItem);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String output = String.valueOf(out);

                SyncData weatherdata = new SyncData();
                // When the sync connection has not started, a toast is shown and nothing is sent,
                // but the preference update above has already been committed.
                if (!service.syncConnection.isStarted()) {
                    Toast.makeText(service.app, "SyncService has not been started", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                  weatherdata.putString("type", "weather");
                  weatherdata.putString("weather", output);
                  service.syncConnection.send(weatherdata);
                  Log.i("WatchService", "cModule weather" + weatherdata.toString());
                } catch (SyncException e) {
                  e.printStackTrace();
                }
                break;
            default:
                // Any other code falls through to Handler's default handleMessage.
                super.handleMessage(msg);
        }
    }

    final WatchService service;
}
