/*
 * Holds one user's entry in a ranking: id, name, image, rank number, score and level. Each value
 * is set and read through plain accessors with no checks on range.
 */
package model2;

public class UserRank {

	private int userId;

	private String name;

	private String img;

	private int rankNumber;

	private int rankScore;

	private int rankLevel;

	public int getUserId() {
		return userId;
	}

	public void setRankScore(int rankScore) {
		this.rankScore = rankScore;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getImg() {
		return img;
	}

	public void setRankNumber(int rankNumber) {
		this.rankNumber = rankNumber;
	}

	public int getRankNumber() {
		return rankNumber;
	}

	public void setRankLevel(int rankLevel) {
		this.rankLevel = rankLevel;
	}

	public int getRankLevel() {
		return rankLevel;
	}

	/**
	 * rankScore and rankLevel are left out, so two entries that differ only in those print the
	 * same text.
	 */
	@Override
	public String toString() {
		return "UserRank [id=" + userId + ", name=" + name + ", img=" + img
				+ ", rankNumber=" + rankNumber + "]";
	}

}
