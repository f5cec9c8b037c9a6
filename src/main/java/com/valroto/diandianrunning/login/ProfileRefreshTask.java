/*
 * Second step after a successful save: reloads the user's profile in the background, then on the
 * UI thread stores the edited name, birthday, sex, height and weight in preferences and moves the
 * app on. For a new login it opens MainFragmentActivity, or, when LoginOption is false, sends code
 * 9 to the m and f handlers and 19 to the main handler. For an existing user's edit it sends an
 * intent carrying the face-changed flag and name to each registered handler, then finishes the
 * activity. Server errors post 2 and network errors post 1 to the activity handler.
 */
package com.valroto.diandianrunning.login;

import com.valroto.diandianrunning.R;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.util.Log;
import android.widget.Toast;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.MainActivity;
import com.valroto.diandianrunning.MainFragmentActivity;
import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ServerException;
import model2.UserDetail;

class ProfileRefreshTask extends AsyncTask<Void, Void, UserDetail>
{
  final SaveProfileTask task;

  ProfileRefreshTask(SaveProfileTask task)
  {
    this.task = task;
  }

  /**
   * Either exception gives null; onUserFetched still saves the local values and skips only
   * setSportUser.
   */
  protected UserDetail fetchSportUser(Void[] params)
  {
    try
    {
      Log.v("UserEditActivity", "Session1:" + this.task.activity.sportsApp.getSessionId());
      return ApiJsonParser.getMyProfile(this.task.activity.sportsApp.getSessionId());
    }
    catch (ServerException e)
    {
      e.printStackTrace();
      SportsApp.eMsg = Message.obtain(this.task.activity.handler, 2);
      SportsApp.eMsg.sendToTarget();
    }
    catch (NetworkException e)
    {
      e.printStackTrace();
      SportsApp.eMsg = Message.obtain(this.task.activity.handler, 1);
      SportsApp.eMsg.sendToTarget();
      // A network failure also opens MainActivity from the worker thread.
      this.task.activity.startActivity(new Intent(this.task.activity, MainActivity.class));
    }
    return null;
  }

  protected void onUserFetched(UserDetail userDetail)
  {
    if (userDetail != null)
      this.task.activity.sportsApp.setSportUser(userDetail);
    this.task.activity.userName = this.task.activity.nameEdit.getText().toString();
    this.task.activity.birthday = this.task.activity.birthdayText.getText().toString();
    // The nickname is kept as the login account name in user_login_info.
    this.task.activity.getSharedPreferences("user_login_info", 0).edit().putString("account", this.task.activity.userName).commit();
    Toast.makeText(this.task.activity, this.task.activity.getString(R.string.profile_saved), Toast.LENGTH_SHORT).show();
    Log.e("UserEditActivity", "edit finish");
    // The save time is taken in Hong Kong time and formatted as yyyy-MM-dd HH:mm:ss.
    Time time = new Time("Asia/Hong_Kong");
    time.setToNow();
    String date = time.format("%Y-%m-%d %H:%M:%S");
    SharedPreferences.Editor editor = this.task.activity.getSharedPreferences("sports", 0).edit();
    editor.putString("date", date);
    editor.putString("sex", this.task.activity.sex);
    editor.putInt("height", this.task.activity.height);
    editor.putInt("weight", this.task.activity.weight);
    editor.commit();
    // A config of 1 makes userService push the user; userService is set by
    // ProfileServiceConnection and is null until the service connects.
    if (this.task.activity.sportsApp.config == 1)
      this.task.activity.userService.sendUser();
    // The flag is cleared on both branches, so later edits take the existing-user path.
    if (MainActivity.isNewLogin)
    {
      MainActivity.isNewLogin = false;
      if (this.task.activity.sportsApp.LoginOption)
      {
        this.task.activity.startActivity(new Intent(this.task.activity, MainFragmentActivity.class));
        this.task.activity.finish();
        return;
      }
      Handler mHandler = this.task.activity.sportsApp.getmHandler();
      if (mHandler != null)
        mHandler.sendMessage(mHandler.obtainMessage(9));
      Handler fHandler = this.task.activity.sportsApp.getfHandler();
      if (fHandler != null)
        fHandler.sendMessage(fHandler.obtainMessage(9));
      Handler mainHandler = this.task.activity.sportsApp.getMainHandler();
      if (mainHandler != null)
        mainHandler.sendMessage(mainHandler.obtainMessage(19));
      // Setting LoginOption back to true sends the next login down the MainFragmentActivity
      // branch.
      this.task.activity.sportsApp.LoginOption = true;
      this.task.activity.finish();
      return;
    }
    MainActivity.isNewLogin = false;
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    // Receivers read the face-changed flag and the new name from the "useredit" bundle.
    bundle.putBoolean("isfacechanged", this.task.activity.isFaceChanged);
    bundle.putString("username", this.task.activity.userName);
    intent.putExtra("useredit", bundle);
    Handler mHandler = this.task.activity.sportsApp.getmHandler();
    if (mHandler != null)
      mHandler.sendMessage(mHandler.obtainMessage(4, intent));
    Handler fHandler = this.task.activity.sportsApp.getfHandler();
    if (fHandler != null)
      fHandler.sendMessage(fHandler.obtainMessage(1, intent));
    // The find handler gets code 116, while the m, f and main handlers get 4, 1 and 4.
    if (this.task.activity.sportsApp.getFindHandler() != null)
    {
      Handler findHandler = this.task.activity.sportsApp.getFindHandler();
      findHandler.sendMessage(findHandler.obtainMessage(116, intent));
    }
    Handler mainHandler = this.task.activity.sportsApp.getMainHandler();
    if (mainHandler != null)
      mainHandler.sendMessage(mainHandler.obtainMessage(4, intent));
    // Reset so the next save starts with no face change pending.
    this.task.activity.isFaceChanged = false;
    this.task.activity.finish();
  }

  @Override
  protected UserDetail doInBackground(Void... params)
  {
    return fetchSportUser(params);
  }

  @Override
  protected void onPostExecute(UserDetail userDetail)
  {
    onUserFetched(userDetail);
  }
}
