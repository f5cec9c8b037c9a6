package com.tencent.mm.sdk.a.a;

import org.apache.commons.codec.digest.DigestUtils;

public final class b_2 {

	/**
	 * Digests characters 1..8 of the joined values plus a fixed suffix.
	 */
	public static byte[] a(String vid, int token, String vuk) {
		StringBuffer buffer = new StringBuffer();
		if(vid != null) {
			buffer.append(vid);
		}

		// The suffix alone is nine characters, so substring(1, 9) always has enough text. A null
		// vuk appends "null".
		buffer.append(token).append(vuk).append("mMcShCsTr");
		return DigestUtils.md5Hex(buffer.substring(1, 9).getBytes()).getBytes();
	}

}
