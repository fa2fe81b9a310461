/*
 * Describes one entry of a job-site list: the poster's id and nickname, the enrolment and
 * real-name flags, project details, area and price, start and end times, an avatar path and a list
 * of professions. String fields start as empty strings, so readers get "" until a setter stores
 * another value. Numbers start at zero and the professions list starts as null. Only getAvatarUrl
 * changes its value on the way out, by putting a fixed host in front of the stored path.
 */
package com.garteno.bluecollar.entity.worksource;

import com.garteno.bluecollar.entity.BaseEntity;
import com.garteno.bluecollar.entity.Professions;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 工地列表实体类
 */
public class WorkSourceBean extends BaseEntity implements Serializable {

	/**
	 * The empty-string defaults only cover fields that were never set; a setter can still store
	 * null.
	 */
	private String userid = "";
	private String userNickname = "";
	private boolean enrolled;
	//是否实名认证，1=已经认证，其他情况，默认为未认证
	private int isRealname;
	private String company = "";
	private String opinion = "";
	private String projectName = "";
	private String workplace = "";
	/**
	 * Area and bailprice are doubles that stay 0.0 when absent, so zero cannot be told apart from
	 * missing.
	 */
	private double area;
	private double bailprice;
	private String starttime = "";
	private String endtime = "";
	private String avatarUrl = "";
	
	
	//职业列表
	private List<Professions> professions;

	public boolean isEnrolled() {
		return enrolled;
	}

	public void setEnrolled(boolean enrolled) {
		this.enrolled = enrolled;
	}
	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getUserNickname() {
		return userNickname;
	}

	public void setUserNickname(String userNickname) {
		this.userNickname = userNickname;
	}

	public List<Professions> getProfessions() {
		return professions;
	}

	public void setProfessions(List<Professions> professions) {
		this.professions = professions;
	}

	public String getAvatarUrl() {
		
		// When the inherited BaseEntity check rejects the stored path, the method returns ""
		// rather than a bare host. Otherwise it joins the host and the path; for example, a stored
		// "img/a.png" comes back as the host followed by "img/a.png".
		return isEmptyOrNullOrStringNull(avatarUrl) ? "":"http://m.workapp.example/"+avatarUrl;
	}

	/**
	 * The path is stored as given, because the host is added only when it is read. Passing a
	 * getAvatarUrl result back in here would therefore add the host twice.
	 */
	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	// 面积
	public double getArea() {
		return area;
	}

	public void setArea(double area) {
		this.area = area;
	}

	// 价格
	public double getBailprice() {
		return bailprice;
	}

	public void setBailprice(double bailprice) {
		this.bailprice = bailprice;
	}

	// 公司
	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	// 结束时间
	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	// 是否实名验证：1=已经认证，其他情况，默认为未认证
	public int getIsRealname() {
		return isRealname;
	}

	public void setIsRealname(int isRealname) {
		this.isRealname = isRealname;
	}

	// 评论
	public String getOpinion() {
		return opinion;
	}

	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}

	// 项目名称
	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	// 开始时间
	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	// 地址
	public String getWorkplace() {
		return workplace;
	}

	public void setWorkplace(String workplace) {
		this.workplace = workplace;
	}
}
