// Stand-in for the WeChat SDK's factory and the WeChat app behind it: it records each request and answers
// through the app's <package>.wxapi.WXEntryActivity, as WeChat does.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class WXAPIFactory {
	/** Every request sent to WeChat, oldest first (a test reads the shared message and image here). */
	public static final List<BaseReq> sent = new CopyOnWriteArrayList<BaseReq>();

	/** Set by a test: the user cancels on the WeChat sign-in page. */
	public static boolean userCancels;

	/** The sign-in codes WeChat handed out and nobody has redeemed yet (the WeChat server checks them here). */
	public static final Set<String> codes = ConcurrentHashMap.newKeySet();

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new StandInApi(context.getApplicationContext());
	}

	private static final class StandInApi implements IWXAPI {
		private final Context context;

		StandInApi(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public boolean isWXAppInstalled() {
			return true;
		}

		@Override
		public int getWXAppSupportAPI() {
			return 0x21020001;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			sent.add(req);
			String pkg = context.getPackageName();
			Intent answer = new Intent().setClassName(pkg, pkg + ".wxapi.WXEntryActivity")
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (req instanceof SendAuth.Req) {
				answer.putExtra("wx_auth", true);
				if (userCancels) {
					answer.putExtra("wx_errcode", BaseResp.ErrCode.ERR_USER_CANCEL);
				} else {
					answer.putExtra("wx_errcode", BaseResp.ErrCode.ERR_OK);
					String code = UUID.randomUUID().toString().replace("-", "");
					codes.add(code);
					answer.putExtra("wx_code", code);
				}
			} else {
				answer.putExtra("wx_errcode", BaseResp.ErrCode.ERR_OK);
			}
			context.startActivity(answer);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra("wx_errcode")) {
				return false;
			}
			BaseResp resp;
			if (intent.getBooleanExtra("wx_auth", false)) {
				SendAuth.Resp auth = new SendAuth.Resp();
				auth.code = intent.getStringExtra("wx_code");
				resp = auth;
			} else {
				resp = new SendMessageToWX.Resp();
			}
			resp.errCode = intent.getIntExtra("wx_errcode", BaseResp.ErrCode.ERR_OK);
			handler.onResp(resp);
			return true;
		}
	}
}
