/*
 * doInBackground runs requestDelete off the main thread. onPostExecute passes the ResponseData to
 * onDeleteResult on the main thread, which closes the progress dialog and shows a success or
 * failure toast.
 */
package com.valroto.diandianrunning;

import android.os.AsyncTask;
import android.widget.Toast;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.api.ServerException;

/**
 * Deletes one record on the server via confirmTwoValues and removes its row locally on success.
 */
class DeleteItemTask extends AsyncTask<Void, Void, ResponseData> {
	
	final DeleteItemClickListener listener;
	private final String itemId;
	private final int position;
	
    DeleteItemTask(DeleteItemClickListener listener, String itemId, int position){
    	this.listener = listener;
    	this.itemId = itemId;
    	this.position = position;
    }

    @Override
    protected ResponseData doInBackground(Void ... params) {
    	return requestDelete(params);
    }    
    
    @Override
    protected void onPostExecute(ResponseData result) {  
    	onDeleteResult(result);
    }

    /**
     * A ServerException is printed and turned into a null result, which onDeleteResult treats as
     * failure.
     */
    protected ResponseData requestDelete(Void ... arg0) {
    	ResponseData rd = null;
		try {
			rd = ApiJsonParser.confirmTwoValues(listener.adapter.app.getSessionId(), 
					itemId);            
		}catch (ServerException e) {              
			e.printStackTrace();                
		}     
		return rd;
    }
    
    protected void onDeleteResult(ResponseData rd) {  
        super.onPostExecute(rd);
        // Only code 0 counts as success; a null response or any other code leaves dataList
        // untouched.
        if(rd!=null && rd.getCode() == 0)
        {   
        	listener.adapter.progressDialog.dismiss();
        	// Removing by index shifts the later rows down. For example, rows A, B, C with
        	// position 1 leave A, C.
        	listener.adapter.dataList.remove(position);
            listener.adapter.notifyDataSetChanged();
            Toast.makeText(listener.adapter.context, listener.adapter.context.getResources().getString(R.string.toast_deleted), Toast.LENGTH_SHORT).show();
        }
        else{
        	listener.adapter.progressDialog.dismiss();
            Toast.makeText(listener.adapter.context, listener.adapter.context.getResources().getString(R.string.toast_deleted_fail), Toast.LENGTH_SHORT).show();   
        }    
    } 
}
