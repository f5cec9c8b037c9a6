/*
 * System message with picture, name, content and add time; pic and name have no accessors and
 * appear only in toString.
 */
package model2;

public class SysMsg {
	private String pic;
	private String name;
	private String content;
	private long addTime;
	
	public String getContent() {
		return content;
	}
	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public long getAddTime() {
		return addTime;
	}
	@Override
	public String toString() {
		return "SysMsg [pic=" + pic + ", name=" + name + ", content="
				+ content + ", addTime=" + addTime + "]";
	}
	
}
