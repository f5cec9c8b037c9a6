/*
 * Holds the fields of a published post. Each field is set through its own setter with no checks.
 */
package com.valroto.diandianrunning.publish;

/** A post just published: its text, time, id and pictures (small and large). */
public class PublishData {
	private String content;
	/**
	 * Boxed, so it stays null until set.
	 */
	private Long time;
	private String label;
	/**
	 * The array is stored as passed, so later changes by the caller show here too.
	 */
	private String[] images;
	private String[] tags;
	private int count;
	private int total;

	public void setContent(String content) {
		this.content = content;
	}

	public void setTime(Long time) {
		this.time = time;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setImages(String[] images) {
		this.images = images;
	}

	public void setTags(String[] tags) {
		this.tags = tags;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
