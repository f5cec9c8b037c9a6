package com.valroto.diandianrunning;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.Toast;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.api.ServerException;

class AvatarUpdateTask extends AsyncTask {
    final FindMeActivity activity;
    private final Bitmap avatar;

    AvatarUpdateTask(FindMeActivity activity, Bitmap avatar) {
        super();
        this.activity = activity;
        this.avatar = avatar;
    }

    /**
     * Sends the session id with the static FindMeActivity.avatarPath, not the held bitmap. A
     * ServerException is logged and yields null.
     */
    protected ResponseData requestAvatar(Void... unused) {
        ResponseData data = null;
        try {
            data = ApiJsonParser.updateTwoValues(activity.app.getSessionId(), FindMeActivity.avatarPath);
        }
        catch(ServerException e) {
            e.printStackTrace();
        }
        return data;
    }

    protected void applyResult(ResponseData data) {
        super.onPostExecute(data);
        activity.uploadDialog.dismiss();
        // A null result covers the ServerException case, and any nonzero code is also treated as
        // failure. The upload dialog is dismissed first either way.
        if((data == null) || (data.getCode() != 0)) {
            Toast.makeText(activity.getApplication(), activity.getResources().getString(R.string.upload_error), Toast.LENGTH_SHORT).show();
        } else {
            activity.avatarDrawable = new BitmapDrawable(avatar);
            activity.avatarImage.setImageDrawable(activity.avatarDrawable);
            Toast.makeText(activity.getApplication(), activity.getResources().getString(R.string.uploaded), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Object doInBackground(Object[] args) {
        return requestAvatar((Void[]) args);
    }

    @Override
    protected void onPostExecute(Object result) {
        applyResult((ResponseData) result);
    }
}
