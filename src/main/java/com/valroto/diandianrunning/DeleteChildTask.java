/*
 * Sends a delete request for one child entry off the UI thread and applies the answer to the
 * fragment's records. doInBackground calls ApiJsonParser.setUserMemo with the session id and item
 * id; a ServerException is printed and leaves the result null. onPostExecute always dismisses the
 * progress dialog that DeleteChildClickListener opened. On a non-null result with code 0, it also
 * removes the child at childPosition from the group's point list, lowers the group's speed value
 * by one, refreshes the list and shows a success toast; any other result only shows a failure
 * toast.
 */
package com.valroto.diandianrunning;

import android.os.AsyncTask;
import android.widget.Toast;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.api.ServerException;
import model2.RunRecord;

class DeleteChildTask extends AsyncTask {

	private final String itemId;
	private final int groupPosition;
	private final int childPosition;
	final DeleteChildClickListener owner;

	DeleteChildTask( DeleteChildClickListener deleteChildClickListener,String itemId2,
			int groupPosition2, int childPosition2) {
		owner = deleteChildClickListener;
		itemId = itemId2;
		groupPosition = groupPosition2;
		childPosition = childPosition2;
	}

    protected ResponseData requestDelete(Void... v) {
        ResponseData result = null;
        try {
            result = ApiJsonParser.setUserMemo(owner.adapter.app.getSessionId(), itemId);
        } catch (ServerException e) {
            e.printStackTrace();
        }
        return result;
    }

    protected void onDeleteResult(ResponseData result) {
        super.onPostExecute(result);
        if (result != null && result.getCode() == 0) {
            owner.adapter.progressDialog.dismiss();
            ((RunRecord) owner.adapter.records.get(groupPosition)).getPoints().remove(childPosition);
            // The speed value moves in step with the point list: SendCommentTask adds one per
            // added entry and this subtracts one, so a group at 3 drops to 2.
            int format=((RunRecord) owner.adapter.records.get(groupPosition)).getSpeed();
            ((RunRecord) owner.adapter.records.get(groupPosition)).setSpeed(format-1);
            owner.adapter.notifyDataSetChanged();
            Toast.makeText(owner.adapter.context, owner.adapter.context.getResources().getString(
                    R.string.action_success), Toast.LENGTH_SHORT).show();
        } else {
            owner.adapter.progressDialog.dismiss();
            Toast.makeText(owner.adapter.context, owner.adapter.context.getResources().getString(R.string.action_failure),
                    Toast.LENGTH_SHORT).show();
        }
    }

	@Override
	protected Object doInBackground(Object... params) {
		return requestDelete((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onDeleteResult((ResponseData)result);
	}

}
