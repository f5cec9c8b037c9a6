package com.valroto.diandianrunning;

/**
 * What a follow button in a search or nearby row carries: the user, whether they are followed (1)
 * or not (2), the label of the other state and the row.
 */
class ButtonTag {
	final int uid;
	int followStatus;
	String label;
	int position;

	ButtonTag(int uid, int followStatus, String label, int position) {
		this.uid = uid;
		this.followStatus = followStatus;
		this.label = label;
		this.position = position;
	}
}
