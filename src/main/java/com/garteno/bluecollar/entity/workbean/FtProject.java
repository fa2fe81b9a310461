/*
 * Project entity that reuses every field of livesource.Info through inheritance and only adds an
 * enrolled count.
 */
package com.garteno.bluecollar.entity.workbean;

/**
 * 项目本身（workbean.Info 的 ftProject）。它就是 entity.livesource.Info 描述的项目：
 * 字段（id、userid、name、city、cityname、starttime、endtime、price_format、receive_area、
 * isstop、needcount、nickname …）都沿用那里，这里只补上已报名人数。
 */
public class FtProject extends com.garteno.bluecollar.entity.livesource.Info {

	/**
	 * A fixed serial version ties the serialized form to this class layout.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 项目已报名人数
	 */
	private int enrollednum;

	public int getEnrollednum() {
		return enrollednum;
	}

	public void setEnrollednum(int enrollednum) {
		this.enrollednum = enrollednum;
	}

}
