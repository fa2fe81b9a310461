/*
 * Stores one day of a tally summary as text: the work amount, the date and five money figures,
 * which the detail screen shows unchanged. Serializable lets the whole object travel inside a
 * Bundle.
 */
package com.garteno.bluecollar.entity;

import java.io.Serializable;

/**
 * 记账统计里的一天：工作量、日期和各项金额。放进 Bundle 传给详情页。
 */
public class billList implements Serializable {

	/**
	 * A fixed version id lets a serialized object still read back after compatible field changes.
	 * Changing this value makes older serialized copies fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String workcount;
	private String createtime;
	private String allmoney;
	private String sendmoney;
	private String borrowmoney;
	private String subtractmoney;
	/**
	 * The result is stored as given; nothing here checks that it matches the other amounts
	 * combined.
	 */
	private String resultmoney;

	public String getWorkcount() {
		return workcount;
	}

	public void setWorkcount(String workcount) {
		this.workcount = workcount;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getAllmoney() {
		return allmoney;
	}

	public void setAllmoney(String allmoney) {
		this.allmoney = allmoney;
	}

	public String getSendmoney() {
		return sendmoney;
	}

	public void setSendmoney(String sendmoney) {
		this.sendmoney = sendmoney;
	}

	public String getBorrowmoney() {
		return borrowmoney;
	}

	public void setBorrowmoney(String borrowmoney) {
		this.borrowmoney = borrowmoney;
	}

	public String getSubtractmoney() {
		return subtractmoney;
	}

	public void setSubtractmoney(String subtractmoney) {
		this.subtractmoney = subtractmoney;
	}

	public String getResultmoney() {
		return resultmoney;
	}

	public void setResultmoney(String resultmoney) {
		this.resultmoney = resultmoney;
	}
}
