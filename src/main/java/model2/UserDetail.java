/*
 * Holds one user's profile as a serializable bean: profile text and images, body measurements,
 * follower, fan and gift counts, coin and rank scores, contact and verification data, and a nested
 * Detail with free text. Callers set values one at a time through setters and read them back
 * through getters, with no checks or derived values. Most fields start at Java defaults. msgCounts
 * starts as a zero-filled MsgCounts, sportStatus starts at 4, and detail starts as a Detail whose
 * two texts are empty strings.
 */
package model2;

import java.io.Serializable;
import java.util.List;

public class UserDetail implements Serializable {

	private int uid;

	private String uname;

	private String uimg;

	private List imgs;

	private int counts;

	private int totalRank;

	private int totalLikes;

	/** 性别 */
	private String sex;

	/** 生日 */
	private String birthday;
	/** 身高 */
	private int height;
	/** 体重 */
	private int weight;
	/** 粉丝个数 */
	private int fanCounts;
	/** 关注个数 */
	private int followCounts;
	/** 收到礼物个数 */
	private int giftCounts;
	/** 手机号码 */
	private String phoneNo;
	/** 关注状态 */
	private int followStatus;

	private int coins;

	private int golds;

	private int rankCount;

	private int actMsgs;

	/**
	 * Built from thirteen zeros, so getMsgCounts returns an object before any setMsgCounts call.
	 */
	private MsgCounts msgCounts = new MsgCounts(0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0);

	private int charms;

	private int upcharms;

	private int wealths;

	private int upwealths;

	private int kind;

	private int upkind;

	private int charmsRank;

	private int kindRank;

	private int wealthsRank;

	private boolean owner;

	/**
	 * Starts at 4, not 0, so a user whose status was never set reports 4.
	 */
	private int sportStatus = 4;

	private String equType;

	private String email;

	private int authStatus;

	private String authPic;
	
	private String findImg;

	public String getFindImg() {
		return findImg;
	}
	public int getActMsgs() {
		return actMsgs;
	}

	public void setActMsgs(int actMsgs) {
		this.actMsgs = actMsgs;
	}

	/**
	 * Stores the given reference itself; passing null replaces the zero-filled default, and
	 * getMsgCounts then returns null.
	 */
	public void setMsgCounts(MsgCounts msgCounts) {
		this.msgCounts = msgCounts;
	}

	public void setEquType(String equType) {
		this.equType = equType;
	}

	public void setOwner(boolean owner) {
		this.owner = owner;
	}

	public int getRankCount() {
		return rankCount;
	}

	public void setRankCount(int rankCount) {
		this.rankCount = rankCount;
	}

	public void setAuthPic(String authPic) {
		this.authPic = authPic;
	}

	public int getSportStatus() {
		return sportStatus;
	}

	public void setSportStatus(int sportStatus) {
		this.sportStatus = sportStatus;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public int getAuthStatus() {
		return authStatus;
	}

	public void setAuthStatus(int authStatus) {
		this.authStatus = authStatus;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getAuthPic() {
		return authPic;
	}

	public void setCharms(int charms) {
		this.charms = charms;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public MsgCounts getMsgCounts() {
		return msgCounts;
	}

	public void setUpcharms(int upcharms) {
		this.upcharms = upcharms;
	}

	public void setUimg(String uimg) {
		this.uimg = uimg;
	}

	public String getEmail() {
		return email;
	}

	public void setWealths(int wealths) {
		this.wealths = wealths;
	}

	public void setFindImg(String findImg) {
		this.findImg = findImg;
	}

	public int getCharmsRank() {
		return charmsRank;
	}

	public void setUpwealths(int upwealths) {
		this.upwealths = upwealths;
	}

	public int getKindRank() {
		return kindRank;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public int getCoins() {
		return coins;
	}

	public void setUpkind(int upkind) {
		this.upkind = upkind;
	}

	public int getGolds() {
		return golds;
	}

	public void setCharmsRank(int charmsRank) {
		this.charmsRank = charmsRank;
	}

	public int getFollowStatus() {
		return followStatus;
	}

	public void setKindRank(int kindRank) {
		this.kindRank = kindRank;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setCoins(int coins) {
		this.coins = coins;
	}

	public int getFanCounts() {
		return fanCounts;
	}

	public void setGolds(int golds) {
		this.golds = golds;
	}

	public int getFollowCounts() {
		return followCounts;
	}

	public void setFollowStatus(int followStatus) {
		this.followStatus = followStatus;
	}

	public int getGiftCounts() {
		return giftCounts;
	}

	public void setFanCounts(int fanCounts) {
		this.fanCounts = fanCounts;
	}

	public String getSex() {
		return sex;
	}

	public void setFollowCounts(int followCounts) {
		this.followCounts = followCounts;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setGiftCounts(int giftCounts) {
		this.giftCounts = giftCounts;
	}

	@Override
	public String toString() {
		// Prints nearly every field, phone number and email included, so the text carries those
		// values wherever it is written; rankCount and detail are left out.
		return "UserDetail [uid=" + uid + ", uname=" + uname + ", uimg="
				+ uimg + ", imgs=" + imgs + ", counts=" + counts
				+ ", totalRank=" + totalRank + ", totalLikes=" + totalLikes
				+ ", sex=" + sex + ", birthday=" + birthday + ", height="
				+ height + ", weight=" + weight + ", fanCounts=" + fanCounts
				+ ", followCounts=" + followCounts + ", giftCounts="
				+ giftCounts + ", phoneno=" + phoneNo + ", followStatus="
				+ followStatus + ", coins=" + coins + ", golds=" + golds
				+ ", charms=" + charms + ", upcharms=" + upcharms + ", wealths="
				+ wealths + ", upwealths=" + upwealths + ", kind=" + kind
				+ ", upkind=" + upkind + ", charmsrank=" + charmsRank
				+ ", kindrank=" + kindRank + ", wealthsrank=" + wealthsRank
				+ ", isOwner=" + owner + ", sportstatus=" + sportStatus
				+ ", equtype=" + equType + ", email=" + email
				+ ", msgCounts=" + msgCounts + ", authStatus=" + authStatus
				+ ", authPic=" + authPic + ", actmsgs=" + actMsgs + ", findimg=" + findImg + "]";
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getUname() {
		return uname;
	}

	public void setCounts(int counts) {
		this.counts = counts;
	}

	public String getUimg() {
		return uimg;
	}

	public void setTotalRank(int totalRank) {
		this.totalRank = totalRank;
	}

	public int getCounts() {
		return counts;
	}

	public void setTotalLikes(int totalLikes) {
		this.totalLikes = totalLikes;
	}

	public int getTotalRank() {
		return totalRank;
	}

	public int getTotalLikes() {
		return totalLikes;
	}

	/** The user's own text and its extra line. */
	public static class Detail implements Serializable {
		/**
		 * Both texts start as empty strings and have no setters here; outside model2 they change
		 * only through UserDetail.setUserInfo and setUserExtra.
		 */
		String summary = "";
		String extra = "";

		public String getSummary() {
			return summary;
		}

		public String getExtra() {
			return extra;
		}
	}

	/**
	 * This field is not transient, so Detail must be Serializable too, or serializing a UserDetail
	 * would throw NotSerializableException.
	 */
	private Detail detail = new Detail();

	/**
	 * Returns the live Detail, not a copy, so later setUserInfo or setUserExtra calls show through
	 * a reference obtained earlier.
	 */
	public Detail getDetail() {
		return detail;
	}

	/**
	 * Replaces only the summary text; the extra line keeps its value.
	 */
	public void setUserInfo(String info) {
		detail.summary = info;
	}

	public void setUserExtra(String extra) {
		detail.extra = extra;
	}

}
