/*
 * Saves the edited profile: in the background it gathers the form fields, empties those the user
 * did not change, sends them to the server and reloads the profile; on the UI thread it closes the
 * save dialog and acts on the response code. Code 0 starts ProfileRefreshTask to finish the flow,
 * and code -1 shows a name-taken or a general failure toast. Exceptions close the dialog, post 2
 * or 1 to the activity handler and return null, which onProfileSaved passes over.
 */
package com.valroto.diandianrunning.login;

import com.valroto.diandianrunning.R;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.MainActivity;
import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.api.ServerException;
import model2.UserDetail;

class SaveProfileTask extends AsyncTask<Void, Void, ResponseData>
{
  final UserEditActivity activity;

  SaveProfileTask(UserEditActivity activity)
  {
    this.activity = activity;
  }

  protected ResponseData saveProfile(Void[] params)
  {
    String name = this.activity.nameEdit.getText().toString();
    String face = UserEditActivity.facePath;
    String sex = "";
    String birthday = this.activity.birthdayText.getText().toString();
    Log.v("UserEditActivity", "birthday2:4" + birthday);
    String heightText = this.activity.heightEdit.getText().toString();
    String weightText = this.activity.weightEdit.getText().toString();
    // Empty text, more than 4 characters or a value above 250 falls back to the stored height, so
    // "300" becomes the old height while "175" is sent as typed; text that is not a number would
    // throw here.
    if ((heightText.length() == 0) || (heightText.equals("")) || (heightText == null) || (heightText.length() > 4) || (Integer.parseInt(heightText) > 250))
      heightText = String.valueOf(this.activity.height);
    // Weight follows the same rule with a limit of 200.
    if ((weightText.length() == 0) || (weightText.equals("")) || (weightText == null) || (weightText.length() > 4) || (Integer.parseInt(weightText) > 200))
      weightText = String.valueOf(this.activity.weight);
    // An unchanged name, face or birthday is sent as an empty string.
    if (!this.activity.isNameChanged)
      name = "";
    if (this.activity.womanRadio.isChecked())
      sex = "woman";
    else if (this.activity.manRadio.isChecked())
      sex = "man";
    if (!this.activity.isFaceChanged)
      face = "";
    if (!this.activity.isBirthdayChanged)
    {
      Log.e("UserEditActivity", "isbirthdaychanged" + this.activity.isBirthdayChanged);
      birthday = "";
    }
    // A sex that differs from the stored one marks the face as changed; face was already decided
    // above, so this only affects the flag read after the save.
    if (!this.activity.sex.equals(sex))
      this.activity.isFaceChanged = true;
    try
    {
      // Height and weight go as text, and the other unused arguments as empty strings.
      ResponseData responseData = ApiJsonParser.addCommentAndGetId(this.activity.sportsApp.getSessionId(), name, "", "", face, sex, birthday, "", "", heightText, weightText);
      // The profile is reloaded only when a session id exists.
      if ((!"".equals(this.activity.sportsApp.getSessionId())) && (this.activity.sportsApp.getSessionId() != null))
      {
        UserDetail userDetail = ApiJsonParser.getMyProfile(this.activity.sportsApp.getSessionId());
        this.activity.sportsApp.setSportUser(userDetail);
      }
      return responseData;
    }
    catch (ServerException e)
    {
      if ((this.activity.saveDialog != null) && (this.activity.saveDialog.isShowing()))
        this.activity.saveDialog.dismiss();
      Log.e("UserEditActivity", "---网络错误");
      SportsApp.eMsg = Message.obtain(this.activity.handler, 2);
      SportsApp.eMsg.sendToTarget();
      e.printStackTrace();
      return null;
    }
    catch (NetworkException e)
    {
      if ((this.activity.saveDialog != null) && (this.activity.saveDialog.isShowing()))
        this.activity.saveDialog.dismiss();
      e.printStackTrace();
      SportsApp.eMsg = Message.obtain(this.activity.handler, 1);
      SportsApp.eMsg.sendToTarget();
      this.activity.startActivity(new Intent(this.activity, MainActivity.class));
      return null;
    }
  }

  protected void onProfileSaved(ResponseData responseData)
  {
    if ((this.activity.saveDialog != null) && (this.activity.saveDialog.isShowing()))
      this.activity.saveDialog.dismiss();
    if (responseData != null)
    {
      Log.e("UserEditActivity", responseData.getCode() + "555");
      Log.e("UserEditActivity", responseData.getMessage() + "555");
      // Codes other than 0 and -1 do nothing beyond closing the dialog.
      if (responseData.getCode() == 0)
        new ProfileRefreshTask(this).execute(new Void[0]);
      if (responseData.getCode() == -1)
      {
        // A rejected save clears the face-changed flag.
        this.activity.isFaceChanged = false;
        if (responseData.getMessage().equals("nameexist"))
        {
          Toast.makeText(this.activity, this.activity.getResources().getString(R.string.nickname_taken), Toast.LENGTH_SHORT).show();
          return;
        }
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.profile_save_failed) + responseData.getMessage(), Toast.LENGTH_SHORT).show();
      }
    }
  }

  @Override
  protected ResponseData doInBackground(Void... params)
  {
    return saveProfile(params);
  }

  @Override
  protected void onPostExecute(ResponseData responseData)
  {
    onProfileSaved(responseData);
  }
}
