/*
 * Runs one server call off the UI thread and, on the UI thread, closes the fragment's loading
 * dialog and shows a toast for the outcome. doInBackground hands off to request, which passes the
 * session id and FindFragment.userId to ApiJsonParser.updateTwoValues. onPostExecute hands off to
 * showResult. The bitmap given at construction is held until the reply arrives.
 */
package com.valroto.diandianrunning;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.Toast;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.api.ServerException;

/**
 * Uploads the picture at FindFragment.userId. Only a reply with code 0 makes the given bitmap the
 * new avatar.
 */
class BackgroundSetTask extends AsyncTask<Void, Long, ResponseData> {
    final FindFragment fragment;
    private final Bitmap bitmap;

    BackgroundSetTask(FindFragment findFragment, Bitmap bitmap) {
        super();
        fragment = findFragment;
        this.bitmap = bitmap;
    }

    /**
     * A ServerException is printed and becomes a null result. showResult reports a null result as
     * an upload error, the same as a nonzero code.
     */
    protected ResponseData request(Void... params) {
        ResponseData responsedata = null;
        try {
            responsedata = ApiJsonParser.updateTwoValues(fragment.app.getSessionId(), FindFragment.userId);
        } catch (ServerException serverexception) {
            serverexception.printStackTrace();
        }
        return responsedata;
    }

    // 设置头像的图片
    protected void showResult(ResponseData responsedata) {
        super.onPostExecute(responsedata);
        fragment.loadingDialog.dismiss();
        if (responsedata != null && responsedata.getCode() == 0) {
            // The drawable is stored on the fragment as well as set on the view.
            fragment.avatarDrawable = new BitmapDrawable(bitmap);
            fragment.avatarView.setImageDrawable(fragment.avatarDrawable);
            Toast.makeText(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.uploaded), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.upload_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected ResponseData doInBackground(Void... params) {
        return request(params);
    }

    @Override
    protected void onPostExecute(ResponseData responsedata) {
        showResult(responsedata);
    }
}
