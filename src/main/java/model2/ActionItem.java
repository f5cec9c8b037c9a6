/*
 * Holds one action entry in public fields with getters; toString labels it "ActionList" and leaves
 * out extra.
 */
package model2;

public class ActionItem {
	public int actionId;
	public String title;
	public String url;
	public String actionTime;
	public String extra;
	
	public String getExtra() {
		return extra;
	}

	public String getActionTime() {
		return actionTime;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public String toString() {
		return "ActionList [actionId=" + actionId + ", title=" + title
				+ ", url=" + url + ", actionTime=" + actionTime + "]";
	}
}
