// Stand-in for the WeChat SDK's sign-in request and its answer (the authorization code).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {
	public static class Req extends BaseReq {
		public String scope;
	}

	public static class Resp extends BaseResp {
		public String code;
	}
}
