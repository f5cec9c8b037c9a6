/*
 * Keeps one lazily created, process-wide holder of the sign-up phone, password, nickname, sex,
 * height and weight, which are read through plain getters.
 */
package com.valroto.diandianrunning;

/**
 * The sign-up fields SportsPollThread sends with registerByPhone, held once per process.
 */
public class SportData {
	private static SportData instance;
	private String phone, password, nickname, sex, height;
	private int weight;

	/**
	 * Synchronized on the class, so two threads making the first call cannot both see null and
	 * create two instances.
	 */
	public static synchronized SportData getInstance() {
		if (instance == null) {
			instance = new SportData();
		}
		return instance;
	}

	public String getPhone() {
		return phone;
	}

	public String getPassword() {
		return password;
	}

	public String getNickname() {
		return nickname;
	}

	public String getSex() {
		return sex;
	}

	public String getHeight() {
		return height;
	}

	public int getWeight() {
		return weight;
	}
}
