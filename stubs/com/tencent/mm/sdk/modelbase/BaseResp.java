// Stand-in for the WeChat SDK's response base.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public int errCode;

	public static class ErrCode {
		public static final int ERR_OK = 0;
		public static final int ERR_USER_CANCEL = -2;
	}
}
