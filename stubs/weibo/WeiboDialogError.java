// Stand-in for the Weibo SDK's sign-in page error (the stand-in never shows a page, so never raises it).
package weibo;

public class WeiboDialogError extends Exception {
}
