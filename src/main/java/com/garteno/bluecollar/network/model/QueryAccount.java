/*
 * Text-only record of one worker's account figures, or the totals across workers, with a name and
 * avatar for display and plain accessors.
 */
package com.garteno.bluecollar.network.model;

/**
 * 工人账目（单个工人或合计）
 */
public class QueryAccount {
	private String nickName;
	private String picUrl;
	// 工钱
	private String payment;
	// 借支
	private String borrowCount;
	// 扣款
	private String cutCount;
	// 已发
	private String salary;
	// 总计
	private String total;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public String getBorrowCount() {
		return borrowCount;
	}

	public void setBorrowCount(String borrowCount) {
		this.borrowCount = borrowCount;
	}

	public String getCutCount() {
		return cutCount;
	}

	public void setCutCount(String cutCount) {
		this.cutCount = cutCount;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	/**
	 * All amounts are strings, so any arithmetic on them needs parsing by the caller, and no
	 * number format is enforced here.
	 */
	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}
}
