/*
 * Help entry with id, title, message and add time, filled through setters; id and addTime have
 * only setters and are read back solely through toString, labelled "Help".
 */
package model2;

public class HelpItem {
	private int helpId;
	private String title;
	private String msg;
	private long addTime;
	
	public String getTitle() {
		return title;
	}
	public void setHelpId(int helpId) {
		this.helpId = helpId;
	}
	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	@Override
	public String toString() {
		return "Help [id=" + helpId + ", title=" + title + ", msg=" + msg
				+ ", addTime=" + addTime + "]";
	}
	
}
