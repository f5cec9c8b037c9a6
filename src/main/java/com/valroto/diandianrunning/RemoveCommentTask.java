/*
 * requestRemoveComment runs in doInBackground. Its ResponseData reaches onRemoveCommentResult
 * through onPostExecute on the main thread, which closes the progress dialog in both outcomes.
 */
package com.valroto.diandianrunning;

import android.os.AsyncTask;
import android.widget.Toast;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.api.ServerException;

/**
 * Deletes one comment on the server via setUserMemo and drops it locally on success.
 */
class RemoveCommentTask extends AsyncTask<Void, Void, ResponseData> {

	final RemoveCommentClickListener listener;
	private final String itemId;
	private final int groupPosition;
	private final int commentPosition;

	RemoveCommentTask(RemoveCommentClickListener listener, String itemId, int groupPosition, int commentPosition){
		this.listener = listener;
		this.itemId = itemId;
		this.groupPosition = groupPosition;
		this.commentPosition = commentPosition;
    }

	@Override
    protected ResponseData doInBackground(Void ... params) {
    	return requestRemoveComment(params);
    }    
    
    @Override
    protected void onPostExecute(ResponseData result) {  
    	onRemoveCommentResult(result);
    }

    /**
     * A ServerException is printed and gives a null result, which the result handler treats as
     * failure.
     */
    protected ResponseData requestRemoveComment(Void ... arg0) {
    	ResponseData rd = null;
		try {
			rd = ApiJsonParser.setUserMemo(listener.adapter.app.getSessionId(), 
					itemId);            
		}catch (ServerException e) {              
			e.printStackTrace();                
		}     
		return rd;
    }
    
    protected void onRemoveCommentResult(ResponseData rd) {  
        super.onPostExecute(rd);
        // Anything but a response with code 0 leaves the local list unchanged.
        if (rd == null || rd.getCode() != 0) {
        	listener.adapter.progressDialog.dismiss();
            Toast.makeText(listener.adapter.context, listener.adapter.context.getResources().getString(R.string.toast_deleted_fail), Toast.LENGTH_SHORT).show();
        } else {
        	listener.adapter.progressDialog.dismiss();
            // commentPosition indexes the entry's points list, and removing it shifts the later
            // comments down. For example, removing index 1 from A, B, C leaves A, C.
            listener.adapter.dataList.get(groupPosition).getPoints().remove(commentPosition);
            // speed drops by one to match, e.g. 4 becomes 3, undoing the increment from
            // AddCommentTask.
            int count = listener.adapter.dataList.get(groupPosition).getSpeed();
            listener.adapter.dataList.get(groupPosition).setSpeed(count - 1);
            listener.adapter.notifyDataSetChanged();
            Toast.makeText(listener.adapter.context, listener.adapter.context.getResources().getString(R.string.toast_deleted), Toast.LENGTH_SHORT).show();
        }
    }

	
}
