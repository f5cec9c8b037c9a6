/*
 * Plain data holder for a step record's state code, title, total count, icon string and untyped
 * item list, filled through setters.
 */
package com.valroto.diandianrunning.pedometer;

import java.util.List;

/**
 * 计步模型
 */
public class StepRecord {

	/** 
	 * 状态
	 */
	private int state;
	/** 
	 * 标题
	 */
	private String title;
	/**
	 * 总项目
	 */
	private int total;
	/** 
	 * 数据
	 */
	private List items;
	private String icon;
	
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	/**
	 * Keeps the caller's list itself, not a copy, so later changes to that list show here.
	 */
	public void setItems(List items) {
		this.items = items;
	}
	public String getIcon() {
		return icon;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	} 
	
	public int getTotal() {
		return total;
	}

}
