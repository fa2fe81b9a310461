package com.garteno.bluecollar.entity;

import java.io.Serializable;

/**
 * NetWorkManager 返回结果的基类：子类由 Gson 从返回的 data 解析，
 * 之后 NetWorkManager 再填上外层的 status、message、enrolldata 和请求的 tag。
 * 这几个字段不属于 data，所以用 transient 让 Gson 跳过（部分子类有同名字段，如 SignInfo.status）。
 */
public class BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 状态码，0 表示成功，-1 表示请求失败
	 */
	private transient int status;

	/**
	 * 提示信息
	 */
	private transient String message;

	/**
	 * 请求标识（IO_Parameter 的 tag）
	 */
	private transient int tag;

	private transient int enrolldata;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getEnrolldata() {
		return enrolldata;
	}

	public void setEnrolldata(int enrolldata) {
		this.enrolldata = enrolldata;
	}

	/**
	 * null、"" 和字符串 "null" 都算空
	 */
	protected boolean isEmptyOrNullOrStringNull(String strings) {
		return strings == null || "null".equals(strings) || "".equals(strings);
	}
}
