/*
 * Posts a comment for one list entry in the background. On the main thread it then closes the
 * adapter's progress dialog and either shows a failure toast or adds the comment to that entry.
 * doInBackground calls submitComment, which returns the server's id, or null when a
 * ServerException is caught. onPostExecute passes that id to onCommentResult.
 */
package com.valroto.diandianrunning;

import android.os.AsyncTask;
import android.widget.Toast;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.ServerException;
import model2.ProfileInfo;

import java.util.ArrayList;

class AddCommentTask extends AsyncTask<Void, Void, String> {
    final FindMeAdapter adapter;
	private final String itemId;
	private final String userName;
	private final String comment;
	private final String date;
	private final String location;
	private final String audioPath;
	private final int position;

    AddCommentTask(FindMeAdapter adapter ,String itemId, String userName, String comment, String date, String location, String audioPath, int position) {
    	this.adapter = adapter;
    	this.itemId = itemId;
		this.userName = userName;
		this.comment = comment;
		this.date = date;
		this.location = location;
		this.audioPath = audioPath;
		this.position = position;// 在哪个位置添加评论
	}

	@Override
    protected String doInBackground(Void... params) {
        return submitComment(params);
    }

    @Override
    protected void onPostExecute(String result) {
        onCommentResult(result);
    }

    protected String submitComment(Void... arg0) {
        String id = null;
		try {
			id = ApiJsonParser.submitFindComment(adapter.app.getSessionId(), itemId, userName, comment, date, location);
		} catch (ServerException e1) {
			e1.printStackTrace();
		}
        return id;
    }

    protected void onCommentResult(String id) {
        super.onPostExecute(id);
        // A null or empty id counts as failure, and the list is left as it was.
        if (id == null || id.equals("")) {
            adapter.progressDialog.dismiss();
            Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.toast_post_comment), Toast.LENGTH_SHORT).show();
        } else {
            // 提交成功后关闭ProgressDialog,将数据更新到列表中
            adapter.progressDialog.dismiss();
            // The new comment is stored as a ProfileInfo. avatar holds the returned id, region the
            // current user's name, nickname the audio path if one was given, bio the userName,
            // email the comment text and website the date.
            ProfileInfo pb = new ProfileInfo();
            pb.setAvatar(id);
            pb.setRegion(adapter.userConfig.getUname());
            if (audioPath != null && !audioPath.equals("")) {
                pb.setNickname(audioPath);
            }
            pb.setBio(userName);
            pb.setEmail(comment);
            pb.setWebsite(date);
            // An entry without a points list gets an empty one first, so the add below never meets
            // null.
            if(adapter.dataList.get(position).getPoints() == null)
            {
            	ArrayList<ProfileInfo> list = new ArrayList<ProfileInfo>();
            	adapter.dataList.get(position).setPoints(list);
            }
            adapter.dataList.get(position).getPoints().add(pb);
            // speed goes up by one for each added comment, e.g. 3 becomes 4. RemoveCommentTask
            // lowers it by one again.
            int count = adapter.dataList.get(position).getSpeed();
            adapter.dataList.get(position).setSpeed(count + 1);
            adapter.notifyDataSetChanged();
            
            Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.toast_post_suc), Toast.LENGTH_SHORT).show();
        }
    }
    
}
