/*
 * Posts a comment on one record and appends it locally when the server accepts it. doInBackground
 * sends the session id, text, subject, target, address and location through
 * ApiJsonParser.submitFindComment; a ServerException is printed and the result stays null. On the
 * UI thread, a non-empty returned string counts as success. A ProfileInfo built from that string,
 * the account name and the stored fields is added to the record's point list, and the record's
 * speed value rises by one.
 */
package com.valroto.diandianrunning;

import android.os.AsyncTask;
import android.widget.Toast;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.ServerException;
import model2.ProfileInfo;
import model2.RunRecord;

import java.util.ArrayList;
import java.util.List;

class SendCommentTask extends AsyncTask{
	
	private final String text;
	private final String subject;
	private final String target;
	private final String address;
	private final String location;
	private final String remark;
	private final int position;
	final FindOtherFragment adapter;
	SendCommentTask(FindOtherFragment findOtherFragment, String text2,
			String subject2, String target2, String address2, String location2,
			String editCommentNickname, int groupPosition2) {
		adapter = findOtherFragment;
		text = text2;
		subject = subject2;
		target = target2;
		address = address2;
		location = location2;
		// The edit-comment nickname, applied to the new entry only when it is non-null and
		// non-empty.
		remark = editCommentNickname;
		position = groupPosition2;
	}

	
    protected String requestSend(Void... v) {
        String result = null;
        try {
            result = ApiJsonParser.submitFindComment(adapter.app.getSessionId(), text, subject,
                    target, address, location);
        } catch (ServerException e) {
            e.printStackTrace();
        }
        return result;
    }

    protected void onSendResult(String result) {
        super.onPostExecute(result);
        // Null and empty both count as failure, and the progress dialog is dismissed in either
        // branch.
        if (result != null && !result.equals("")) {
            adapter.progressDialog.dismiss();

            ProfileInfo item = new ProfileInfo();
            // The returned string goes in via setAvatar, and the current user's name via setRegion.
            item.setAvatar(result);
            item.setRegion(adapter.account.getUname());
            if (remark != null && !remark.equals("")) {
                item.setNickname(remark);
            }
            // subject, target and address are stored through setBio, setEmail and setWebsite; text
            // and location go to the server but are not kept on the entry.
            item.setBio(subject);
            item.setEmail(target);
            item.setWebsite(address);

            // A record with no point list yet first gets an empty ArrayList, so the add below
            // always has a list to add to.
            if (((RunRecord) adapter.records.get(position)).getPoints() == null) {
               ArrayList<ProfileInfo> comments = new ArrayList<ProfileInfo>();
               ((RunRecord) adapter.records.get(position)).setPoints(comments);
            }

            ((RunRecord) adapter.records.get(position)).getPoints().add(item);
            // Raised by one for each added entry, the reverse of the decrement in DeleteTask and
            // DeleteChildTask; 4 becomes 5.
            int format = ((RunRecord) adapter.records.get(position)).getSpeed();
            ((RunRecord) adapter.records.get(position)).setSpeed(format+1);
            adapter.notifyDataSetChanged();
            Toast.makeText(adapter.context,adapter.context.getResources().getString(R.string.comment_successful) , Toast.LENGTH_SHORT).show();
        } else {
            adapter.progressDialog.dismiss();
            Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.comment_failed), Toast.LENGTH_SHORT).show();
        }
    }

	@Override
	protected Object doInBackground(Object... params) {
		return requestSend((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onSendResult((String)result);
	}
}
