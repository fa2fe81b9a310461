/*
 * Book name plus start and end times, all kept as unparsed text with plain accessors; nothing
 * checks that the start comes before the end.
 */
package com.garteno.bluecollar.entity;

/**
 * 默认账本详情：账本名和起止时间。
 */
public class TallyDefaultInfo {

	private String bookname;
	private String starttime;
	private String endtime;

	public String getBookname() {
		return bookname;
	}

	public void setBookname(String bookname) {
		this.bookname = bookname;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
}
