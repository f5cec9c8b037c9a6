/*
 * Sends birthday and extra info after a login, adding the saved QQ-zone avatar path when the
 * stored weibotype is qqzone, then reloads the profile. On success it clears the new-login flag
 * and either opens MainFragmentActivity or, when LoginOption is false, sends code 9 to the m and f
 * handlers and 19 to the main handler, then finishes the activity. Server and network errors close
 * the update dialog, post 2 or 1 to the activity handler and leave the result null, so
 * onUserInfoUpdated does nothing.
 */
package com.valroto.diandianrunning.login;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.MainActivity;
import com.valroto.diandianrunning.MainFragmentActivity;
import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.api.ServerException;
import model2.UserDetail;

class UpdateUserInfoTask extends AsyncTask<Void, Void, ResponseData>
{
  final UserEditActivity activity;

  UpdateUserInfoTask(UserEditActivity activity)
  {
    this.activity = activity;
  }

  protected ResponseData updateUserInfo(Void[] params)
  {
    try
    {
      String weiboType = this.activity.getSharedPreferences("user_login_info", 0).getString("weibotype", "");
      ResponseData responseData;
      // Height and weight go as "0", and name, sex and the other unused fields as empty strings.
      if (weiboType.equals("qqzone"))
        responseData = ApiJsonParser.addCommentAndGetId(this.activity.sportsApp.getSessionId(), "", "", "", UserEditActivity.qqFacePath, "", this.activity.birthday, this.activity.extraInfo, "", "0", "0");
      else
        responseData = ApiJsonParser.addCommentAndGetId(this.activity.sportsApp.getSessionId(), "", "", "", "", "", this.activity.birthday, this.activity.extraInfo, "", "0", "0");
      if ((!"".equals(this.activity.sportsApp.getSessionId())) && (this.activity.sportsApp.getSessionId() != null))
      {
        UserDetail userDetail = ApiJsonParser.getMyProfile(this.activity.sportsApp.getSessionId());
        this.activity.sportsApp.setSportUser(userDetail);
      }
      return responseData;
    }
    catch (ServerException e)
    {
      if ((this.activity.updateDialog != null) && (this.activity.updateDialog.isShowing()))
        this.activity.updateDialog.dismiss();
      SportsApp.eMsg = Message.obtain(this.activity.handler, 2);
      SportsApp.eMsg.sendToTarget();
      e.printStackTrace();
      return null;
    }
    catch (NetworkException e)
    {
      if ((this.activity.updateDialog != null) && (this.activity.updateDialog.isShowing()))
        this.activity.updateDialog.dismiss();
      e.printStackTrace();
      SportsApp.eMsg = Message.obtain(this.activity.handler, 1);
      SportsApp.eMsg.sendToTarget();
      // After posting 1 the task also opens MainActivity, then falls through to return null.
      this.activity.startActivity(new Intent(this.activity, MainActivity.class));
    }
    return null;
  }

  protected void onUserInfoUpdated(ResponseData responseData)
  {
    if (responseData != null)
    {
      MainActivity.isNewLogin = false;
      if (this.activity.sportsApp.LoginOption)
      {
        this.activity.startActivity(new Intent(this.activity, MainFragmentActivity.class));
      }
      else
      {
        if (this.activity.sportsApp.getmHandler() != null)
        {
          Handler mHandler = this.activity.sportsApp.getmHandler();
          mHandler.sendMessage(mHandler.obtainMessage(9));
        }
        if (this.activity.sportsApp.getfHandler() != null)
        {
          Handler fHandler = this.activity.sportsApp.getfHandler();
          fHandler.sendMessage(fHandler.obtainMessage(9));
        }
        Handler mainHandler = this.activity.sportsApp.getMainHandler();
        mainHandler.sendMessage(mainHandler.obtainMessage(19));
      }
      this.activity.finish();
      // LoginOption goes back to true for the next login.
      this.activity.sportsApp.LoginOption = true;
      this.activity.finish();
    }
  }

  @Override
  protected ResponseData doInBackground(Void... params)
  {
    return updateUserInfo(params);
  }

  @Override
  protected void onPostExecute(ResponseData responseData)
  {
    onUserInfoUpdated(responseData);
  }
}
