/*
 * Toggles a like on one list entry. onPreExecute shows a progress dialog worded by the entry's
 * current isFinished flag. requestToggleLike calls submitTwoValues in the background.
 * onToggleLikeResult closes the dialog and, on success, flips isFinished and updates rank.
 */
package com.valroto.diandianrunning;

import android.os.AsyncTask;
import android.widget.Toast;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.api.ServerException;

class ToggleLikeTask extends AsyncTask<Void, Void, ResponseData> {

	final FindMeAdapter adapter;
	private final int position;
	private final String itemId;
	private final int likeCount;

	ToggleLikeTask(FindMeAdapter adapter, int position, String itemId, int likeCount) {
		this.adapter = adapter;
		this.position = position;
		this.itemId = itemId;
		this.likeCount = likeCount;
	}

	@Override
    protected ResponseData doInBackground(Void ... params) {
    	return requestToggleLike(params);
    }    
    
    @Override
    protected void onPostExecute(ResponseData result) {  
    	onToggleLikeResult(result);
    }

    /**
     * A ServerException yields null, which the result handler treats as failure.
     */
    protected ResponseData requestToggleLike(Void ... arg0) {
    	ResponseData rd = null;
		try {
			rd = ApiJsonParser.submitTwoValues(adapter.app.getSessionId(), 
					itemId);            
		}catch (ServerException e) {              
			e.printStackTrace();                
		}     
		return rd;
    }
    
    protected void onToggleLikeResult(ResponseData rd) {  
        super.onPostExecute(rd);
        // A null response or a nonzero code leaves the entry unchanged and shows the failure
        // toast.
        if(rd==null || rd.getCode() != 0)
        {   
        	adapter.progressDialog.dismiss();
            Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.toast_comefail), Toast.LENGTH_SHORT).show();
        }
        else {
        	adapter.progressDialog.dismiss();
            // When isFinished is true, success clears it and shows the unlike toast; otherwise
            // success sets it and shows the like toast.
            if (adapter.dataList.get(position).isFinished()) {
            	adapter.dataList.get(position).setFinished(false);
            	// rank comes from the likeCount captured at construction, not from the entry's
            	// current rank. With likeCount 5, clearing gives 4 and setting gives 6.
            	adapter.dataList.get(position).setRank(likeCount - 1);
                Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.toast_unlike), Toast.LENGTH_SHORT).show();
            } else {
            	adapter.dataList.get(position).setFinished(true);
            	adapter.dataList.get(position).setRank(likeCount + 1);
                Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.toast_like), Toast.LENGTH_SHORT).show();
            }
            adapter.notifyDataSetChanged();
        }
    }

	/**
	 * Runs on the main thread before doInBackground, so the dialog is visible while the request is
	 * in progress.
	 */
	@Override
	protected void onPreExecute() {
		if(adapter.dataList.get(position).isFinished()){
			adapter.showProgressDialog(adapter.context.getResources().getString(R.string.toast_unlikeing));
		}else{
			adapter.showProgressDialog(adapter.context.getResources().getString(R.string.toast_liking));
		}
	}
	
}
