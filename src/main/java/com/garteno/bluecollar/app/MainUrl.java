/*
 * Central list of server request paths as public static strings, plus two numeric settings that
 * both hold 15, read by request classes.
 */
package com.garteno.bluecollar.app;

public class MainUrl {
	/**
	 * SIZE and count are separate non-final fields that both hold 15, so changing one leaves the
	 * other unchanged.
	 */
	public static int SIZE = 15;
	/**
	 * 用来设置请求接口信息的
	 */
	// 一级列表刷新接口
	public static String FirstUrl = "/project/findByPage";
	public static int count = 15;
	public static String FirstCityUrl = "/blueapp/project/findCityAndProfession";
	public static String LivesDetailsUrl = "/blueapp/project/findById";
	public static String FirstOldUrl = "/project/findByProjects";
	/**
	 * Paths here are not uniform: this one and several others (addContractUrl,
	 * findUnitByProfessionUrl, addUrl, projectenrolladdUrl, my_projects) have no leading slash,
	 * and some omit the /blueapp prefix, so code that joins them to a host must handle each form
	 * as written.
	 */
	public static String SearchActivityUrl = "project/findByKeyword";
	public static String MY_WORKS_URL = "/projectcontract/findByUserId";
	public static String SecondUrl = "/blueapp/project/findByUserId";
	public static String EListUrl = "/blueapp/projectenroll/findByProjectId";
	public static String SignUrl = "/blueapp/projectcontract/findByProjectId";
	public static String IsStopUrl = "/blueapp/project/editIsStop";
	public static String addContractUrl = "projectcontract/addContract";
	public static String findUnitByProfessionUrl = "blueapp/projectWork/findUnitByProfession";
	public static String breakContractUrl = "/blueapp/projectcontract/breakContract";
	public static String addUrl = "project/add";
	// 查询群组
	public static String findGroupsByUseridUrl = "/blueapp/project/findGroupsByUserid";
	public static String projectenrolladdUrl = "blueapp/projectenroll/add";
	// 历史记录
	public static String findProject4LogByPageUrl = "/blueapp/projectLog/findProject4LogByPage";
	/**
	 * Despite the 1 suffix, this points to a different endpoint, findResponse4LogByPage, than the
	 * field above.
	 */
	public static String findProject4LogByPageUrl1 = "/blueapp/projectLog/findResponse4LogByPage";
	public static String findByPage_EnrolledUrl = "/blueapp/project/findByPage_Enrolled";
	public static String findByPage_ContractedUrl = "/blueapp/project/findByPage_Contracted";
	public static String projectenrollUrl = "/blueapp/projectcontract/agreeContract";
	public static String findByProjectIdUrl = "/blueapp/projectenrrol/findByProjectId";
	public static String unReadMessageUserListUrl = "/mobi/relationNet/getTobeConfMsgById";
	/**
	 * Two fields declared in one statement, both holding the same path.
	 */
	public static String APIPATH_WORKER = "/blueapp/project/professionList",
			APIPATH = "/blueapp/project/professionList";
	public static String my_projects = "project/signProjectList1";
	public static String my_projects_content = "/project/signProjectList";
}
