/*
 * Plain mutable bean for one record about another user: id, name, birthday, image, sex and time
 * added, plus an unread count, owner and peer fields, and sort and paging numbers. Each field
 * starts at its Java default, null or 0, until something assigns it.
 */
package model2;

public class UserFollowMsg {

	private int userId;

	private String name;

	private String birthday;

	private String img;

	private long addTime;

	private String sex;
	
	private String giftPic;

	public int getUnreadCount() {
		return unreadCount;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	/**
	 * Declared after its accessors, which Java allows; it starts at 0 and does not appear in
	 * toString.
	 */
	private int unreadCount;

	private int ownerId;

	private String ownerImg;

	private String ownerSex;

	/**
	 * sortOrder, pageSize and pageNumber are stored on each record; only pageSize and pageNumber
	 * have getters here.
	 */
	private int sortOrder;

	private int pageSize;

	private int pageNumber;
	
	private String peerImg;
	
	private int peerId;

	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public int getUserId() {
		return userId;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getName() {
		return name;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setPeerImg(String peerImg) {
		this.peerImg = peerImg;
	}

	public String getImg() {
		return img;
	}

	public void setPeerId(int peerId) {
		this.peerId = peerId;
	}

	public long getAddTime() {
		return addTime;
	}

	public String getSex() {
		return sex;
	}

	/**
	 * Uses short labels (userId as id, ownerId as oid, peerImg as pimg) and leaves out
	 * unreadCount, sortOrder, pageSize and pageNumber.
	 */
	@Override
	public String toString() {
		return "UserFollowMsg [id=" + userId + ", name=" + name + ", birthday="
				+ birthday + ", img=" + img + ", addTime=" + addTime + ", sex="
				+ sex + ", giftPic=" + giftPic + ", oid=" + ownerId + ", oimg=" + ownerImg
				+ ", osex=" + ownerSex + ", pimg=" + peerImg + ", pid=" + peerId + "]";
	}
}
