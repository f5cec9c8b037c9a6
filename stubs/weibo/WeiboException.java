// Stand-in for the Weibo SDK's request failure.
package weibo;

public class WeiboException extends Exception {
	public WeiboException(String message) {
		super(message);
	}
}
