/*
 * Holds one enrollment record, with its price, unit, workload and timestamps, together with the
 * enrolling user's profile fields, on top of BaseEntity. Every String field starts as the empty
 * string and every int starts at 0, so a fresh instance returns no nulls. Two getters change the
 * value on read: getPicurl puts a fixed host prefix in front of the stored path, and getPrice
 * passes the stored price through Utils.getFloat. All other accessors store or return values
 * unchanged. Contractdata wraps one instance of this class.
 */
package com.garteno.bluecollar.entity.mywork;

import com.garteno.bluecollar.entity.BaseEntity;
import com.garteno.bluecollar.util.Utils;

public class SignInfo extends BaseEntity{

	private String id = "";
	private String userid = "";
	private String projectid = "";
	private String enrollid = "";
	private String professionid = "";
	private String num = "";
	private String price = "";
	private String unitid = "";
	private String price_date = "";
	private String workload = "";
	private String price_contract = "";
	private String createtime = "";
	/**
	 * isagree and status are plain ints that start at 0; the meaning of each number is decided
	 * outside this class.
	 */
	private int isagree = 0;
	private int status = 0;
	private String loginname = "";
	private String nickname = "";
	private String picurl = "";
	private String cityname = "";
	/**
	 * worktime, group_num, group_num_last and commonfriends are ints here, while EListInfo keeps
	 * the same names as Strings.
	 */
	private int worktime = 0;
	private String professionname = "";
	private int group_num = 0;
	private int group_num_last = 0;
	private String goodpercent = "";
	private int commonfriends = 0;
	private int realname_status=0;//实名认证状态
	private int realskill_status=0;//技能认证的状态
	/**
	 * Starts at 0, like the two status fields above it.
	 */
	private int realspecial_status=0;

	public int getRealname_status() {
		return realname_status;
	}

	public void setRealname_status(int realname_status) {
		this.realname_status = realname_status;
	}

	public int getRealskill_status() {
		return realskill_status;
	}

	public void setRealskill_status(int realskill_status) {
		this.realskill_status = realskill_status;
	}

	public int getRealspecial_status() {
		return realspecial_status;
	}

	public void setRealspecial_status(int realspecial_status) {
		this.realspecial_status = realspecial_status;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getProjectid() {
		return projectid;
	}

	public void setProjectid(String projectid) {
		this.projectid = projectid;
	}

	public String getEnrollid() {
		return enrollid;
	}

	public void setEnrollid(String enrollid) {
		this.enrollid = enrollid;
	}

	public String getProfessionid() {
		return professionid;
	}

	public void setProfessionid(String professionid) {
		this.professionid = professionid;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getPrice() {
		// Each read passes the stored string to Utils.getFloat, so an unset price reaches that
		// call as the empty default; the setter keeps the raw value.
		return Utils.getFloat(price);
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getUnitid() {
		return unitid;
	}

	public void setUnitid(String unitid) {
		this.unitid = unitid;
	}

	public String getPrice_date() {
		return price_date;
	}

	public void setPrice_date(String price_date) {
		this.price_date = price_date;
	}

	public String getWorkload() {
		return workload;
	}

	public void setWorkload(String workload) {
		this.workload = workload;
	}

	public String getPrice_contract() {
		return price_contract;
	}

	public void setPrice_contract(String price_contract) {
		this.price_contract = price_contract;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public int getIsagree() {
		return isagree;
	}

	public void setIsagree(int isagree) {
		this.isagree = isagree;
	}

	/**
	 * This overrides the BaseEntity accessor, so code that holds this object as a BaseEntity reads
	 * and writes this class's own status field.
	 */
	@Override
	public int getStatus() {
		return status;
	}

	@Override
	public void setStatus(int status) {
		this.status = status;
	}

	public String getLoginname() {
		return loginname;
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPicurl() {
		// Returns the empty string when the inherited isEmptyOrNullOrStringNull check accepts
		// picurl; otherwise returns the fixed host prefix followed by the stored path, so a stored
		// "img/1.png" reads back as the prefix plus "img/1.png". Passing that result back to
		// setPicurl would add the prefix twice.
		return (isEmptyOrNullOrStringNull(picurl) ?  "" : "http://m.service.example/" + picurl);
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public int getWorktime() {
		return worktime;
	}

	public void setWorktime(int worktime) {
		this.worktime = worktime;
	}

	public String getProfessionname() {
		return professionname;
	}

	public void setProfessionname(String professionname) {
		this.professionname = professionname;
	}

	public int getGroup_num() {
		return group_num;
	}

	public void setGroup_num(int group_num) {
		this.group_num = group_num;
	}

	public int getGroup_num_last() {
		return group_num_last;
	}

	public void setGroup_num_last(int group_num_last) {
		this.group_num_last = group_num_last;
	}

	public String getGoodpercent() {
		return goodpercent;
	}

	public void setGoodpercent(String goodpercent) {
		this.goodpercent = goodpercent;
	}

	public int getCommonfriends() {
		return commonfriends;
	}

	public void setCommonfriends(int commonfriends) {
		this.commonfriends = commonfriends;
	}
}
