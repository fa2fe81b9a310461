/*
 * Bundles bookkeeping totals with the per-day entry list; every amount is kept as text.
 */
package com.garteno.bluecollar.entity;

import java.util.List;

/**
 * 记账统计：各项金额合计和按天的账目列表（billList）。
 */
public class BillBookCountBean {

	/**
	 * The amounts are Strings, so summing or comparing them needs parsing first; unset ones are
	 * null.
	 */
	private String allmoney;
	private String getmoney;
	private String borrowmoney;
	private String cutmoney;
	private String mymoney;
	/**
	 * The field and its element type share the name billList; the list is null until set.
	 */
	private List<billList> billList;

	public String getAllmoney() {
		return allmoney;
	}

	public void setAllmoney(String allmoney) {
		this.allmoney = allmoney;
	}

	public String getGetmoney() {
		return getmoney;
	}

	public void setGetmoney(String getmoney) {
		this.getmoney = getmoney;
	}

	public String getBorrowmoney() {
		return borrowmoney;
	}

	public void setBorrowmoney(String borrowmoney) {
		this.borrowmoney = borrowmoney;
	}

	public String getCutmoney() {
		return cutmoney;
	}

	public void setCutmoney(String cutmoney) {
		this.cutmoney = cutmoney;
	}

	public String getMymoney() {
		return mymoney;
	}

	public void setMymoney(String mymoney) {
		this.mymoney = mymoney;
	}

	public List<billList> getBillList() {
		return billList;
	}

	public void setBillList(List<billList> billList) {
		this.billList = billList;
	}
}
