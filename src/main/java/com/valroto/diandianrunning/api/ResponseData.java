package com.valroto.diandianrunning.api;

//自定义返回对象
public class ResponseData {
	private int extra;
	private String message;
	private int total;
	private int pageIndex;

	/**
	 * getExtra and setExtra use pageIndex. The server code lives in the field extra, through
	 * getCode and setCode.
	 */
	public int getExtra() {
		return pageIndex;
	}

	public void setExtra(final int index) {
		pageIndex = index;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * 返回当前的返回码
	 * 
	 * @return 当前返回码
	 */
	public int getCode() {
		return extra;
	}

	/**
	 * 设置服务器返回码
	 * 
	 * @param code 服务器返回码
	 */
	public void setCode(int code) {
		this.extra = code;
	}

	/**
	 * 获取服务器返回信息
	 * 
	 * @return 返回信息
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * 设置数据总数
	 * 
	 * @param total 总数目
	 */
	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * 返回数据总数
	 * 
	 * @return 数据总数目
	 */
	public int getTotal() {
		return total;
	}
}
