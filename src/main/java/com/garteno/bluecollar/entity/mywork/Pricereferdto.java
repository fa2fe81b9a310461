/*
 * Plain data holder for one trade's price reference: a name plus nine text price fields, read and
 * written only through getters and setters, with no parsing or checks of its own.
 */
package com.garteno.bluecollar.entity.mywork;

/**
 * 一个工种的价格参考：最低、平均、最高价和过去 6 个月每月的价格。
 * 月价格须能按浮点数解析。
 */
public class Pricereferdto {
	/**
	 * Trade name the prices belong to, stored exactly as given and null until set.
	 */
	private String professionname;
	private String price;// 平均价
	/**
	 * The lowest price here and the highest on the next line are kept as text, like the average,
	 * so callers parse them themselves.
	 */
	private String price_min;
	private String price_max;
	/**
	 * First of six monthly price slots. The class attaches no date to any slot, so month order
	 * depends on whoever fills them.
	 */
	private String price_month1;
	private String price_month2;
	private String price_month3;
	private String price_month4;
	private String price_month5;
	private String price_month6;

	public String getProfessionname() {
		return professionname;
	}

	public void setProfessionname(String professionname) {
		this.professionname = professionname;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPrice_min() {
		return price_min;
	}

	public void setPrice_min(String price_min) {
		this.price_min = price_min;
	}

	public String getPrice_max() {
		return price_max;
	}

	public void setPrice_max(String price_max) {
		this.price_max = price_max;
	}

	/**
	 * Each getter hands back the stored string unchanged, so a null or unparseable value reaches
	 * the caller as is.
	 */
	public String getPrice_month1() {
		return price_month1;
	}

	public void setPrice_month1(String price_month1) {
		this.price_month1 = price_month1;
	}

	public String getPrice_month2() {
		return price_month2;
	}

	public void setPrice_month2(String price_month2) {
		this.price_month2 = price_month2;
	}

	public String getPrice_month3() {
		return price_month3;
	}

	public void setPrice_month3(String price_month3) {
		this.price_month3 = price_month3;
	}

	public String getPrice_month4() {
		return price_month4;
	}

	public void setPrice_month4(String price_month4) {
		this.price_month4 = price_month4;
	}

	public String getPrice_month5() {
		return price_month5;
	}

	public void setPrice_month5(String price_month5) {
		this.price_month5 = price_month5;
	}

	public String getPrice_month6() {
		return price_month6;
	}

	public void setPrice_month6(String price_month6) {
		this.price_month6 = price_month6;
	}
}
