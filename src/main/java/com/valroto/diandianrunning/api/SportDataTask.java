/*
 * AsyncTask that submits one sport record to the server in the background. Back on the UI thread
 * it shows a toast, updates the "qq_health_sprots" preferences and notifies the listener.
 * Category, amount and count come from the constructor, and the execute arguments are passed on as
 * the request params.
 */
package com.valroto.diandianrunning.api;

import com.valroto.diandianrunning.R;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.ingenic.indroidsync.SportsApp;

import db.SportDatabase;

import java.util.ArrayList;

public class SportDataTask extends AsyncTask<String,Void,ResponseData>
{
  private double amount;
  private int category;
  private int count;
  private Context context;
  private String date;
  private OnTaskDoneListener listener;

  public SportDataTask(Context context, int category, double amount, int count, String date, OnTaskDoneListener listener)
  {
    this.category = category;
    this.amount = amount;
    this.count = count;
    this.context = context;
    this.date = date;
    this.listener = listener;
  }

  protected ResponseData requestInBackground(String[] params)
  {
    ResponseData responseData = null;
    try {
      // Only ServerException is caught. The result then stays null, and handleResult treats it as
      // a failure.
      responseData = ApiJsonParser.submitSportData(this.category, this.amount, this.count, params);
    } catch (ServerException e) {
      e.printStackTrace();
    }
    return responseData;
  }

  protected void handleResult(ResponseData response)
  {
    SharedPreferences sp = context.getSharedPreferences("qq_health_sprots", 0);
    SharedPreferences.Editor editor = sp.edit();
    // Success needs a response with code 0. It then removes from preferences every sport date the
    // database returns for this user, this category and the first ten characters of date, so date
    // must be at least ten characters long.
    if((response != null) && (response.getCode() == 0)) {
      Toast.makeText(this.context, this.context.getString(R.string.health_sync_done), Toast.LENGTH_SHORT).show();
      ArrayList<String> list = SportDatabase.getInstance(this.context).getSportDates(SportsApp.getInstance().getSportUser().getUid(), this.date.substring(0, 10), this.category);
      for (String data : list){
        editor.remove(data);
      }
    }
    else {
      // remember the unsent date so it can be submitted again
      editor.putString(date, date);
      Toast.makeText(this.context, this.context.getString(R.string.health_sync_failed), Toast.LENGTH_SHORT).show();
    }
    editor.commit();
    // The listener is called after commit on both success and failure, and it may be null.
    if (this.listener != null)
      this.listener.onDone();
  }

  protected ResponseData doInBackground(String[] arg)
  {
    return requestInBackground(arg);
  }

  protected void onPostExecute(ResponseData rd)
  {
    handleResult(rd);
  }
}
