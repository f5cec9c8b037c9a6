package app.store;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * The name/value pairs of one request.
 */
public class ParamList extends ArrayList<NameValuePair> {

	public void addParam(NameValuePair pair) {
		add(pair);
	}
}
