/*
 * Describes one contract as a worker sees it: project, dates, city, team and trade as strings,
 * plus a nested page of workers. Nothing is computed here, so each getter returns exactly what was
 * last set.
 */
package com.garteno.bluecollar.entity;

/**
 * 工人合同详情：项目、班组、工种人数和分页的工人列表 userList。
 */
public class WorkerContractDetail {

	private String projectname;
	private String starttime;
	private String endtime;
	private String cityname;
	private String groupname;
	private String professionname;
	/**
	 * Head count as text, so callers parse it when they need a number.
	 */
	private String num;
	/**
	 * Nested page object whose own totalpage and info drive paging of the worker list. It is null
	 * until set.
	 */
	private UserList userList;

	public String getProjectname() {
		return projectname;
	}

	public void setProjectname(String projectname) {
		this.projectname = projectname;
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

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	public String getProfessionname() {
		return professionname;
	}

	public void setProfessionname(String professionname) {
		this.professionname = professionname;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public UserList getUserList() {
		return userList;
	}

	public void setUserList(UserList userList) {
		this.userList = userList;
	}
}
