package com.garteno.bluecollar.network.request;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.RegisterResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Registration request. Each field is sent on every call, and referrer goes out under a different
 * key.
 */
public class RegisterRequest extends LlptHttpJsonRequest<RegisterResponse> {
	private static final String APIPATH = "loginInfo/register2";
	private String loginname; // 登录用户名，手机号码
	private String loginpasswd; // 登录密码
	private String nickname; // 用户昵称
	private String usertype; // 用户类型
	private String professionid; // 专业
	private String city;// 所在城市
	private String company; //	隶属公司
	private String peoplenum; // 班组人数
	private String cardnum; // 识别标识
	private String cardurl; // 识别标识（图片路径）
	private String referrer; // 推荐人，以 referrerphone 提交
	private String ftRealSpecialurl; //特殊工种工卡
	private String professionList; // 专业与劳务单位
	private String sex; // 性别，1 男 2 女
	
	public String getProfessionList() {
		return professionList;
	}

	public void setProfessionList(String professionList) {
		this.professionList = professionList;
	}

	public String getCardurl() {
		return cardurl;
	}

	public void setCardurl(String cardurl) {
		this.cardurl = cardurl;
	}

	public RegisterRequest(Listener<RegisterResponse> listener, ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Lets a caller choose the method and URL. GetApiPath still returns APIPATH.
	 */
	public RegisterRequest(int method, String url, Listener<RegisterResponse> listener, ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Thirteen keys are always put, and any field never set is sent as null. This includes
		// peoplenum, because its "0" default applies only when setPeoplenum(null) is called.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("loginname", loginname);
		hashMap.put("loginpasswd", loginpasswd);
		hashMap.put("nickname", nickname);
		hashMap.put("usertype", usertype);
		hashMap.put("professionid", professionid);
		hashMap.put("city", city);
		hashMap.put("company", company);
		hashMap.put("cardnum", cardnum);
		hashMap.put("cardurl", cardurl);
		// The field is referrer, but the key sent is "referrerphone". The getter and setter keep
		// the field name.
		hashMap.put("referrerphone", referrer);
		hashMap.put("ftRealSpecialurl", ftRealSpecialurl);
		// peoplenum is a string, so no count is parsed or range-checked here.
		hashMap.put("peoplenum", peoplenum);
		hashMap.put("professionList", professionList);
		// sex only where the form chose one
		if (sex != null) {
			hashMap.put("sex", sex);
		}
		return hashMap;
	}

	@Override
	public Class<RegisterResponse> getResponseClass() {
		return RegisterResponse.class;
	}

	/**
	 * @return the loginname
	 */
	public String getLoginname() {
		return loginname;
	}

	/**
	 * @param loginname
	 *            the loginname to set
	 */
	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	/**
	 * @return the loginpasswd
	 */
	public String getLoginpasswd() {
		return loginpasswd;
	}

	/**
	 * @param loginpasswd
	 *            the loginpasswd to set
	 */
	public void setLoginpasswd(String loginpasswd) {
		this.loginpasswd = loginpasswd;
	}

	/**
	 * @return the nickname
	 */
	public String getNickname() {
		return nickname;
	}

	/**
	 * @param nickname
	 *            the nickname to set
	 */
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * @return the usertype
	 */
	public String getUsertype() {
		return usertype;
	}

	/**
	 * @param usertype
	 *            the usertype to set
	 */
	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	/**
	 * @return the professionid
	 */
	public String getProfessionid() {
		return professionid;
	}

	/**
	 * @param professionid
	 *            the professionid to set
	 */
	public void setProfessionid(String professionid) {
		this.professionid = professionid;
	}

	/**
	 * @return the city
	 */
	public String getCity() {
		return city;
	}

	/**
	 * @param city
	 *            the city to set
	 */
	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * @return the company
	 */
	public String getCompany() {
		return company;
	}

	/**
	 * @param company
	 *            the company to set
	 */
	public void setCompany(String company) {
		this.company = company;
	}

	/**
	 * @return the peoplenum
	 */
	public String getPeoplenum() {
		return peoplenum;
	}

	/**
	 * @param peoplenum the peoplenum to set; null is stored as "0"
	 */
	public void setPeoplenum(String peoplenum) {
		// Null becomes "0". An empty string or any other value is stored unchanged.
		if(peoplenum == null){
			this.peoplenum = "0";
		}else{
			this.peoplenum = peoplenum;
		}
	}

	/**
	 * @return the cardnum
	 */
	public String getCardnum() {
		return cardnum;
	}

	/**
	 * @param cardnum
	 *            the cardnum to set
	 */
	public void setCardnum(String cardnum) {
		this.cardnum = cardnum;
	}

	/**
	 * @return the ftRealSpecialurl
	 */
	public String getFtRealSpecialurl() {
		return ftRealSpecialurl;
	}

	/**
	 * @param ftRealSpecialurl
	 *            the ftRealSpecialurl to set
	 */
	public void setFtRealSpecialurl(String ftRealSpecialurl) {
		this.ftRealSpecialurl = ftRealSpecialurl;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getReferrer() {
		return referrer;
	}

	public void setReferrer(String referrer) {
		this.referrer = referrer;
	}

}
