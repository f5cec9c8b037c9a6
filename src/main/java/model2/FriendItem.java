package model2;

/** One row of an activity's rank list: the user, and the calories and times ran. */
public class FriendItem {
	public int id;
	public String name;
	public String img;
	public String calories;
	public String times;

	public String getIcon() {
		return img;
	}

	public String getName() {
		return name;
	}

	public String getScore() {
		return calories;
	}
}
