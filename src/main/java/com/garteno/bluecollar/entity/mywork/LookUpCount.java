/*
 * Serializable per-user count row with a user id, a nickname and three counters. Every field
 * starts as the empty string or zero, so an unset getter returns "" or 0 rather than null.
 */
package com.garteno.bluecollar.entity.mywork;

import java.io.Serializable;

public class LookUpCount implements Serializable{
	/**
	 * <br>
	 * Description：查看老板工人的统计H5信息
<br>
	 */
	private String userId = "";
	private String nickName = "";
	/**
	 * The only fractional counter; actualNum and payableNum hold whole ints.
	 */
	private double reasonableNum =0;
	private int actualNum = 0;
	private int payableNum = 0;

	public int getPayableNum() {
		return payableNum;
	}

	public void setPayableNum(int payableNum) {
		this.payableNum = payableNum;
	}


	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public double getReasonableNum() {
		return reasonableNum;
	}
	public void setReasonableNum(double reasonableNum) {
		this.reasonableNum = reasonableNum;
	}
	public int getActualNum() {
		return actualNum;
	}
	public void setActualNum(int actualNum) {
		this.actualNum = actualNum;
	}
}
