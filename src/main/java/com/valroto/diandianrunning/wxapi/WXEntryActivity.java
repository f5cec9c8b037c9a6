/*
 * Receives WeChat SDK results on a short-lived screen: onCreate and onNewIntent pass each incoming
 * intent to api.handleIntent, which calls back onReq or onResp, and both close the activity. A
 * successful response hands an auth code to MainActivity's static fields when a login is pending.
 * Otherwise it counts as a share and starts a DataFetchThread that is given a WXShareHandler.
 */
package com.valroto.diandianrunning.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.valroto.diandianrunning.MainActivity;
import com.valroto.diandianrunning.api.DataFetchThread;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("WXEntryActivity", "微信响应页面");
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.registerApp("YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() pointing at the newest intent before the API reads it.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp response) {
		switch (response.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			if (MainActivity.isWechatAuthPending) {
				// The cast expects a SendAuth.Resp whenever the pending flag is set; the code is
				// passed on through a static field, and this path leaves the flag set.
				MainActivity.sPendingAccount = ((SendAuth.Resp) response).code;
				Log.e("WXEntryActivity", "auth code received");
			}else{
				Toast.makeText(WXEntryActivity.this, "微信分享成功", Toast.LENGTH_SHORT).show();
				new DataFetchThread(10, 4, new WXShareHandler(this)).start();
			}
				break;

		default:
			// Any non-OK code clears the flag, so a later success is treated as a share.
			MainActivity.isWechatAuthPending = false;
			break;
		}

		finish();
	}
}
