/*
 * Runnable queued by WeatherHandler that asks the server for air quality in the city saved in
 * preferences. It posts a usable result to the service handler as message 2.
 */
package com.valroto.diandianrunning.api;

import android.os.Message;

import model2.LabelValue;

class WeatherFetchTask
        implements Runnable
{
    WeatherFetchTask(WeatherHandler weatherHandler)
    {
        handler = weatherHandler;
    }

    public void run()
    {
        Message msg;
        LabelValue weatherValue;
        try {
            // The saved city name is concatenated straight into the query, so an empty stored name
            // gives an empty city parameter.
            weatherValue = ApiJsonParser.getAirQuality("http://www.pm25.in/api/querys/pm2_5.json?city=" +
                handler.service.prefs.getString("cityname", "") +
                "&token=YOUR_PM25_TOKEN" +
                "&stations=no");
        } catch (ServerException e) {
            e.printStackTrace();
            weatherValue = null;
        } catch (NetworkException e) {
            e.printStackTrace();
            weatherValue= null;
        }
        // Nothing is posted on a server or network error, on a null result, or when the label
        // equals the literal checked here.
        if ((weatherValue != null) && (!"空气".equals(weatherValue.getLabel())))
        {
            msg = handler.service.handler.obtainMessage();
            msg.obj = weatherValue;
            msg.what = 2;
            handler.service.handler.sendMessage(msg);
        }

    }

    final WeatherHandler handler;
}
