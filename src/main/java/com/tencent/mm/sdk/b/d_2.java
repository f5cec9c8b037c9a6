/*
 * Decodes strings that start with "!", checking F before decoding and storing each new result in F
 * under the original string, "!" included.
 */
package com.tencent.mm.sdk.b;

import codec.StringDecoder;

public final class d_2 {
	private StringDecoder E;
	private c_2 F;

	/**
	 * Decodes text of the form "!<length>@<encoded part><plain part>"; other text is returned unchanged.
	 */
	public final String i(String text) {
		String key = text;
		try {
			if(!text.startsWith("!")) {
				return text;
			}
			if(this.F.a(text)) {
				return (String) this.F.get(text);
			}

			text = text.substring(1);
			String[] parts = text.split("@");
			if(parts.length > 1) {
				String length = parts[0];
				int lengthValue = Integer.valueOf(parts[0]).intValue();
				// For "!3@abcdef": text becomes "3@abcdef", encodedText is "abc" (offsets 2 to 5)
				// and plainText is "def"; further "@" signs stay inside the parts.
				String encodedText = text.substring(length.length() + 1, length.length() + 1 + lengthValue);
				String plainText = text.substring(lengthValue + length.length() + 1);
				String decoded = this.E.decode(encodedText) + plainText;
				this.F.put(key, decoded);
				return decoded;
			}
		}catch(Exception e) {
			e.printStackTrace();
			// A non-numeric length, a length past the end of the text, or an exception from the
			// decode call ends here; after the strip, the text comes back without its "!".
			return "[td]" + text;
		}

		// Text with no "@" after the "!" comes back without its "!" and is not stored in F.
		return text;
	}

}
