// Stand-in for the older Weibo SDK's request failure.
package weiboapi;

public class RequestException extends Exception {
	public RequestException(String message) {
		super(message);
	}
}
