package com.valroto.diandianrunning.login;

import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Reads the parameters of a URL, from its query and its fragment (where an OAuth implicit grant
 * puts the token), into a Bundle of decoded strings.
 */
public class UrlParamParser {

	public static Bundle parseUrl(String url) {
		Bundle values = new Bundle();
		int start = url.indexOf('?');
		int hash = url.indexOf('#');
		if (start < 0 || (hash >= 0 && hash < start)) {
			start = hash;
		}
		if (start < 0) {
			return values;
		}
		for (String pair : url.substring(start + 1).split("[&#?]")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				try {
					values.putString(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		return values;
	}
}
