// Stand-in for the SDK's digest helper: the MD5 digest of the bytes as lower-case hex.
package codec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HexDigest {
	public static String digest(byte[] data) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
