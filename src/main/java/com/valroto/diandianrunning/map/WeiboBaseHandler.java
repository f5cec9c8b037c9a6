/*
 * Dispatches UI work for the account binding screen. Code 12 clears qqLoginPending and refreshes
 * the bind state, 3 calls loginSinaWeibo, 2 shows an indeterminate, non-cancellable loading dialog
 * stored on the activity, and 5 shows a short failure toast; any other code is only logged.
 */
package com.valroto.diandianrunning.map;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.valroto.diandianrunning.R;

class WeiboBaseHandler extends Handler{
	final SWeiboBaseActivity activity;
	WeiboBaseHandler (final SWeiboBaseActivity activity){
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {
        switch (msg.what) {
        case 12:
            activity.qqLoginPending = false;
            activity.refreshBindState();	
            break;
        case 3:
            activity.loginSinaWeibo();
            break;
        case 2:
            CharSequence loadingMsg = activity.getText(R.string.loading);
            activity.progressDialog= ProgressDialog.show(activity,
                    "", loadingMsg, true, false);		

            break;
        case 5:
            Toast.makeText(activity, R.string.combine_failed,
                    Toast.LENGTH_SHORT).show();
            break;            
        default:
            Log.v("SWeiboBaseActivity", "Unhandled message: " + msg.what);
            break;
        }
    }
}
