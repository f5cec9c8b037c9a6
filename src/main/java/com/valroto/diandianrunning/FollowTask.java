/*
 * Toggles the follow state of one record through the server and mirrors the change in the list.
 * onPreExecute shows an unfollowing or following progress message, chosen by the record's
 * isFinished flag. doInBackground calls ApiJsonParser.submitTwoValues with the session id and item
 * id; a ServerException is printed and yields null. onPostExecute dismisses the progress dialog
 * and, on code 0, flips isFinished, sets the rank from the count given at construction and
 * refreshes the list.
 */
package com.valroto.diandianrunning;

import android.os.AsyncTask;
import android.widget.Toast;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.api.ServerException;
import model2.RunRecord;

class FollowTask extends AsyncTask {
	
	final FindOtherFragment adapter;
	private final int position;
	private final String itemId;
	/**
	 * Captured when the task is built; on success the rank becomes count - 1 or count + 1, not an
	 * adjustment of whatever rank the record holds by then.
	 */
	private final int count;

	FollowTask(FindOtherFragment findOtherFragment, int position2, String itemId2,
			int count2) {
		adapter = findOtherFragment;
		position = position2;
		itemId = itemId2;
		count = count2;
	}

    protected ResponseData requestFollow(Void... v) {
        ResponseData result = null;
        try {
            result = ApiJsonParser.submitTwoValues(adapter.app.getSessionId(), itemId);
        } catch (ServerException e) {
            e.printStackTrace();
        }
        return result;
    }

    protected void onFollowResult(ResponseData result) {
        super.onPostExecute(result);
        if (result != null && result.getCode() == 0) {
            adapter.progressDialog.dismiss();
            // The same flag that onPreExecute read decides the direction. A followed record (true)
            // becomes unfollowed with rank count - 1, so 10 gives 9; otherwise it becomes followed
            // with count + 1, so 10 gives 11.
            if (((RunRecord) adapter.records.get(position)).isFinished()) {
                ((RunRecord) adapter.records.get(position)).setFinished(false);
                ((RunRecord) adapter.records.get(position)).setRank(count - 1);
                Toast.makeText(adapter.context, adapter.context.getResources().getString(
                        R.string.record_follow_cancel), Toast.LENGTH_SHORT).show();
            } else {
                ((RunRecord) adapter.records.get(position)).setFinished(true);
                ((RunRecord) adapter.records.get(position)).setRank(count + 1);
                Toast.makeText(adapter.context, adapter.context.getResources().getString(
                        R.string.record_follow), Toast.LENGTH_SHORT).show();
            }
            adapter.notifyDataSetChanged();
        } else {
            // A null result or a non-zero code leaves the record unchanged and shows the
            // following-failure toast.
            adapter.progressDialog.dismiss();
            Toast.makeText(adapter.context, adapter.context.getResources().getString(
                    R.string.action_following_failure), Toast.LENGTH_SHORT).show();
        }

    }

	@Override
	protected Object doInBackground(Object... params) {
		return requestFollow((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onFollowResult((ResponseData)result);
	}

	@Override
	protected void onPreExecute() {
		if (((RunRecord) adapter.records.get(position)).isFinished()) {
            adapter.showProgress(adapter.context.getResources().getString(
                    R.string.action_unfollowing));
        } else {
            adapter.showProgress(adapter.context.getResources().getString(
                    R.string.action_following));
        }
	}

}
