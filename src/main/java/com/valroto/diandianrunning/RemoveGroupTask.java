/*
 * Started by RemoveGroupClickListener, which has already shown the progress dialog; this task
 * dismisses that dialog on every outcome. The network call runs in doInBackground, where a
 * ServerException is printed and becomes a null result. The list change and the toast run in
 * onPostExecute on the UI thread.
 */
package com.valroto.diandianrunning;

import android.os.AsyncTask;
import android.widget.Toast;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.api.ServerException;

/**
 * Asks the server to remove a record through confirmTwoValues and drops it from the list on
 * success.
 */
class RemoveGroupTask extends AsyncTask {

	private final String itemId;
	private final int position;
final	RemoveGroupClickListener owner;

	RemoveGroupTask(RemoveGroupClickListener removeGroupClickListener, String itemId2,
			int position2) {
		owner = removeGroupClickListener;
		itemId = itemId2;
		position = position2;
	}

	protected ResponseData requestRemove(Void... v) {
        ResponseData result = null;
        try {
            result = ApiJsonParser.confirmTwoValues(owner.adapter.app.getSessionId(), itemId);
        } catch (ServerException e) {
            e.printStackTrace();
        }
        return result;
    }

    protected void onRemoveResult(ResponseData result) {
        super.onPostExecute(result);
        // Only a non-null result with code 0 counts as success; anything else leaves the records
        // as they were.
        if (result != null && result.getCode() == 0) {
            owner.adapter.progressDialog.dismiss();
            // Removal is by index: with records A, B and C and a position of 1, B goes and C moves
            // to index 1.
            owner.adapter.records.remove(position);
            owner.adapter.notifyDataSetChanged();
            Toast.makeText(owner.adapter.context, owner.adapter.context.getResources().getString(
                    R.string.action_success), Toast.LENGTH_SHORT).show();
        } else {
            owner.adapter.progressDialog.dismiss();
            Toast.makeText(
            		owner.adapter.context,										 
            		owner.adapter.context.getResources().getString(R.string.action_failure),
                    Toast.LENGTH_SHORT).show();
        }
    }

	@Override
	protected Object doInBackground(Object... params) {
		return requestRemove((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onRemoveResult((ResponseData)result);
	}

}
