/*
 * Builds the request that saves a user's personal profile. A caller fills up to thirteen string
 * fields through the setters, and GetParameters sends each field under its own lowercase name. The
 * endpoint path and the reply class are fixed, and POST is the default method. The getter for
 * specialurl behaves differently from the rest: it turns the stored value into a full address,
 * while the parameter map still carries the raw stored value.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.UpdatePersonalMsgByIdResponse;

import java.util.HashMap;
import java.util.Map;

public class UpdatePersonalMsgByIdRequestRequest extends LlptHttpJsonRequest<UpdatePersonalMsgByIdResponse> {

	private static final String APIPATH = "/mobi/personalCenter/updatePersonalMsgById";

	private String nickname;
	private String sex;
	private String city;
	private String worktime;
	private String company;
	private String cardnum;
	private String id;
	private String professionid;
	private String skilllevel;
	private String cardurl;
	private String skillurl;
	private String usertype;
	private String specialurl;


	/**
	 * Uses POST and this class's fixed endpoint; only the listeners come from the caller.
	 */
	public UpdatePersonalMsgByIdRequestRequest(Response.Listener<UpdatePersonalMsgByIdResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Takes an explicit HTTP method and URL; GetApiPath still returns the fixed path.
	 */
	public UpdatePersonalMsgByIdRequestRequest(int method, String url, Response.Listener<UpdatePersonalMsgByIdResponse> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}	

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Class<UpdatePersonalMsgByIdResponse> getResponseClass() {
		return UpdatePersonalMsgByIdResponse.class;
	}

	@Override
	public Map<String, String> GetParameters() {
		// All thirteen keys are always present, and any field never set is sent as a null value.
		// The map is rebuilt on each call rather than cached.
		Map<String, String> map = new HashMap<String, String>();
		map.put("nickname", nickname);
		map.put("sex", sex);
		map.put("city", city);
		map.put("worktime", worktime);
		map.put("company", company);
		map.put("cardnum", cardnum);
		map.put("id", id);
		map.put("professionid", professionid);
		map.put("skilllevel", skilllevel);
		map.put("cardurl", cardurl);
		map.put("skillurl", skillurl);
		map.put("usertype", usertype);
		// Reads the field directly rather than through getSpecialurl, so a stored "a.jpg" is sent
		// as "a.jpg" with no host prefix.
		map.put("specialurl", specialurl);
		return map;
	}

	public String getProfessionid() {
		return professionid;
	}

	public void setProfessionid(String professionid) {
		this.professionid = professionid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getWorktime() {
		return worktime;
	}

	public void setWorktime(String worktime) {
		this.worktime = worktime;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getCardnum() {
		return cardnum;
	}

	public void setCardnum(String cardnum) {
		this.cardnum = cardnum;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSkilllevel() {
		return skilllevel;
	}

	public void setSkilllevel(String skilllevel) {
		this.skilllevel = skilllevel;
	}

	public String getCardurl() {
		return cardurl;
	}

	public void setCardurl(String cardurl) {
		this.cardurl = cardurl;
	}

	public String getSkillurl() {
		return skillurl;
	}

	public void setSkillurl(String skillurl) {
		this.skillurl = skillurl;
	}

	public String getUsertype() {
		return usertype;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	public String getSpecialurl() {
		// Returns "" when the stored value is null, empty or the text "null". Any other value gets
		// a fixed host prefix, so "a.jpg" becomes that host followed by "a.jpg".
		return isEmptyOrNullOrStringNull(specialurl)?"":"http://m.app-server.example/"+specialurl;
	}

	public void setSpecialurl(String specialurl) {
		this.specialurl = specialurl;
	}
	
	/**
	 * True for null, for "", or for the four-letter text "null". Calling equals on the literal
	 * keeps a null argument from throwing.
	 */
	protected boolean isEmptyOrNullOrStringNull(String strings) {
		return strings==null||"null".equals(strings)||"".equals(strings);
	}
}
