/*
 * Holds an ad with setters for id, title, image URL and link; status and uid have no setters and
 * appear only in toString, labelled "Ads".
 */
package model2;

public class Ad {
	private int id;
	private String title;
	private String imgUrl;
	private String url;
	private int status;
	private int uid;
	
	public void setId(int id) {
		this.id = id;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	@Override
	public String toString() {
		return "Ads [id=" + id + ", title=" + title + ", imgUrl=" + imgUrl
				+ ", url=" + url + ", status=" + status + ", uid=" + uid + "]";
	}
	
}
