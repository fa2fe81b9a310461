/*
 * Carries one job posting together with the publishing user's profile, rating and enrollment
 * figures, all filled in through setters. Most text fields start as empty strings, so their
 * getters return "" rather than null before being set, while the money and quantity strings start
 * as null. Five getters (contract_price, price_date, workload, price_contract and bailprice) pass
 * the stored raw string through Utils.getFloat on each read, so setters store values unformatted
 * and the formatting happens only when read. getPicurl likewise builds its result on read instead
 * of returning the stored value.
 */
package com.garteno.bluecollar.entity.livesource;

import com.garteno.bluecollar.entity.BaseEntity;
import com.garteno.bluecollar.util.Utils;

import java.io.Serializable;
import java.util.List;

public class Info extends BaseEntity implements Serializable {
	private String id = "";
	private String userid = "";
	private String name = "";
	private String company = "";
	private String city = "";
	private String cityname = "";
	private String starttime = "";
	private String endtime = "";
	/**
	 * area_format and price_format start empty and are returned unchanged, unlike the price fields
	 * that go through Utils.getFloat.
	 */
	private String area_format = "";
	private String price_format = "";
    /**
     * No initializer, so it is null until setContract_price runs, and getContract_price then hands
     * that null to Utils.getFloat.
     */
    private String contract_price;

    public String getPrice_format() {
        return price_format;
    }

    public void setPrice_format(String price_format) {
        this.price_format = price_format;
    }

    public String getArea_format() {
        return area_format;
    }

    public void setArea_format(String area_format) {
        this.area_format = area_format;
    }

    /**
     * These five fields have no initializer and start null. Of them, price_date, workload and
     * price_contract are read through Utils.getFloat.
     */
    private String price_date;
	private String workload;
	private String professionname;
	private String professionnum;
	private String price_contract;
	/**
	 * Primitive with no initializer, so it defaults to 0.
	 */
	private int enroll_status;
	/**
	 * Starts at 1 rather than 0, so an object never given a receive_area value reads as 1.
	 */
	private int receive_area = 1;
	private String ishidden = "";
	/**
	 * Starts at 1, which the accessor comments below give as the normal, not paused, state.
	 */
	private int isstop = 1;
	private String type = "";
	private String loginname = "";
	private String nickname = "";
	private String picurl = "";
	private String usertype = "";
	private int isrealname = 0;
	private String bailprice = "";
	private String score_1 = "";
	private String score_2 = "";
	private String score_3 = "";
	private String score_4 = "";
	private String allcount = "";
	private String goodcount = "";
	private String goodpercent = "";
	private int enrollcount = 0;
	private int needcount = 0;
	/**
	 * Null until setProfessionList runs; no empty list is created here.
	 */
	private List<ProfessionInfo> professionList;
	private int contract_status = 0;
	/**
	 * isEnroll and enroll_status are separate fields with separate accessors; setting one does not
	 * change the other.
	 */
	private int isEnroll= 0;

    public int getIsEnroll() {
        return isEnroll;
    }

    public void setIsEnroll(int isEnroll) {
        this.isEnroll = isEnroll;
    }

    public int getContract_status() {
        return contract_status;
    }

    public void setContract_status(int contract_status) {
        this.contract_status = contract_status;
    }

    public String getContractid() {
        return contractid;
    }

    public void setContractid(String contractid) {
        this.contractid = contractid;
    }

    /**
     * Declared after its accessors, which Java allows; it starts as an empty string.
     */
    private String contractid ="";


	/**
	 * Reads the stored raw string and returns whatever Utils.getFloat makes of it. The field
	 * itself is never rewritten, so repeated reads start from the same raw value.
	 */
	public String getContract_price() {
		return Utils.getFloat(this.contract_price);
	}

	public void setContract_price(String contract_price) {
		this.contract_price = contract_price;
	}

	public String getPrice_date() {
		return Utils.getFloat(this.price_date);
	}

	public void setPrice_date(String price_date) {
		this.price_date = price_date;
	}

	public String getWorkload() {
		return Utils.getFloat(this.workload);
	}

	public void setWorkload(String workload) {
		this.workload = workload;
	}

	public String getProfessionname() {
		return professionname;
	}

	public void setProfessionname(String professionname) {
		this.professionname = professionname;
	}

	public String getProfessionnum() {
		return professionnum;
	}

	public void setProfessionnum(String professionnum) {
		this.professionnum = professionnum;
	}

	public String getPrice_contract() {
		return Utils.getFloat(this.price_contract);
	}

	public void setPrice_contract(String price_contract) {
		this.price_contract = price_contract;
	}

	public int getEnroll_status() {
		return enroll_status;
	}

	public void setEnroll_status(int enroll_status) {
		this.enroll_status = enroll_status;
	}

	public List<ProfessionInfo> getProfessionList() {
		return professionList;
	}

	public void setProfessionList(List<ProfessionInfo> professionList) {
		this.professionList = professionList;
	}

	/**
	 * 
	 * @return 项目Id
	 */
	public String getId() {
		return id;
	}

	/**
	 * 项目id
	 * 
	 * @param id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * 
	 * @return 发包用户Id
	 */
	public String getUserid() {
		return userid;
	}

	/**
	 * 发包用户id
	 * 
	 * @param userid
	 */
	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getName() {
		return name;
	}

	/**
	 * 项目名称
	 * 
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	public String getCompany() {
		return company;
	}

	/**
	 * 发包公司名称
	 * 
	 * @param company
	 */
	public void setCompany(String company) {
		this.company = company;
	}

	public String getCity() {
		return city;
	}

	/**
	 * 项目所在城市id
	 * 
	 * @param city
	 */
	public void setCity(String city) {
		this.city = city;
	}

	public String getStarttime() {
		return starttime;
	}

	/**
	 * 项目开始时间
	 * 
	 * @param starttime
	 */
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	/**
	 * 项目结束时间
	 * 
	 * @param endtime
	 */
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	/**
	 * 是否领取面积
	 * 
	 * @return
	 */
	public int getReceive_area() {
		return receive_area;
	}

	/**
	 * 是否领取面积
	 * 
	 * @param receive_area
	 */
	public void setReceive_area(int receive_area) {
		this.receive_area = receive_area;
	}

	/**
	 * 是否隐藏 1：隐藏 0：不隐藏
	 * 
	 * @return
	 */
	public String getIshidden() {
		return ishidden;
	}

	/**
	 * 是否隐藏 1：隐藏 0：不隐藏
	 * 
	 * @param ishidden
	 */
	public void setIshidden(String ishidden) {
		this.ishidden = ishidden;
	}

	/**
	 * 是否暂停 1：正常 0：暂停
	 * 
	 * @return
	 */
	public int getIsstop() {
		return isstop;
	}

	/**
	 * 是否暂停 1：正常 0：暂停
	 * 
	 * @param isstop
	 */
	public void setIsstop(int isstop) {
		this.isstop = isstop;
	}

	public String getType() {
		return type;
	}

	/**
	 * 招工类型： 1：项目招工 2：零工招工
	 * 
	 * @param type
	 */
	public void setType(String type) {
		this.type = type;
	}

	public String getLoginname() {
		return loginname;
	}

	/**
	 * 用户登录名
	 * 
	 * @param loginname
	 */
	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	public String getNickname() {
		return nickname;
	}

	/**
	 * 用户昵称
	 * 
	 * @param nickname
	 */
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * Returns "" when isEmptyOrNullOrStringNull flags the stored path. Otherwise it prepends a
	 * fixed image server base, so a stored a/b.jpg comes back as that base followed by a/b.jpg,
	 * and the setter is expected to receive only the relative part.
	 */
	public String getPicurl() {
		return isEmptyOrNullOrStringNull(picurl) ? "" : "http://img.server.example/"
				+ picurl;
	}

	/**
	 * 用户头像地址
	 * 
	 * @param picurl
	 */
	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getUsertype() {
		return usertype;
	}

	/**
	 * 用户类型： 1：包工头 2：班组 3：小工
	 * 
	 * @param usertype
	 */
	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	public int getIsrealname() {
		return isrealname;
	}

	/**
	 * 用户是否实名认证
	 * 
	 * @param isrealname
	 */
	public void setIsrealname(int isrealname) {
		this.isrealname = isrealname;
	}

	/**
	 * Unlike the score and count strings below, which are returned as stored, the bail amount is
	 * read through Utils.getFloat.
	 */
	public String getBailprice() {
		return Utils.getFloat(this.bailprice);
	}

	/**
	 * 保证金数额
	 * 
	 * @param bailprice
	 */
	public void setBailprice(String bailprice) {
		this.bailprice = bailprice;
	}

	public String getScore_1() {
		return score_1;
	}

	/**
	 * 技能水平
	 * 
	 * @param score_1
	 */
	public void setScore_1(String score_1) {
		this.score_1 = score_1;
	}

	public String getScore_2() {
		return score_2;
	}

	/**
	 * 服务态度
	 * 
	 * @param score_2
	 */
	public void setScore_2(String score_2) {
		this.score_2 = score_2;
	}

	public String getScore_3() {
		return score_3;
	}

	/**
	 * 收发项目
	 * 
	 * @param score_3
	 */
	public void setScore_3(String score_3) {
		this.score_3 = score_3;
	}

	public String getScore_4() {
		return score_4;
	}

	/**
	 * 面积计量
	 * 
	 * @param score_4
	 */
	public void setScore_4(String score_4) {
		this.score_4 = score_4;
	}

	/**
	 * allcount, goodcount and goodpercent are kept as separate strings; goodpercent is not
	 * computed from the two counts here.
	 */
	public String getAllcount() {
		return allcount;
	}

	public void setAllcount(String allcount) {
		this.allcount = allcount;
	}

	public String getGoodcount() {
		return goodcount;
	}

	public void setGoodcount(String goodcount) {
		this.goodcount = goodcount;
	}

	public String getGoodpercent() {
		return goodpercent;
	}

	public void setGoodpercent(String goodpercent) {
		this.goodpercent = goodpercent;
	}

	/**
	 * enrollcount and needcount are independent ints defaulting to 0; nothing here checks one
	 * against the other.
	 */
	public int getEnrollcount() {
		return enrollcount;
	}

	public void setEnrollcount(int enrollcount) {
		this.enrollcount = enrollcount;
	}

	public int getNeedcount() {
		return needcount;
	}

	public void setNeedcount(int needcount) {
		this.needcount = needcount;
	}

	/**
	 * cityname is separate from city; setting one leaves the other unchanged.
	 */
	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

}
