/*
 * Sends a POST that saves a team's name, type and size for the user whose id is set. Each setter
 * only stores its value. GetParameters copies the fields that are not null into a new map when it
 * is called, so an unset field is left out of the request rather than sent empty. The reply is
 * parsed as UpdateTeamInfoMsgByIdResponse.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.UpdateTeamInfoMsgByIdResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Saves the strength information of a construction team (name, type, scale).
 */
public class UpdateTeamInfoMsgByIdRequest extends LlptHttpJsonRequest<UpdateTeamInfoMsgByIdResponse> {

	private static final String APIPATH = "/mobi/personalCenter/updateTeamInfoMsgById";

	private String id; // 用户id
	private String teamname; // 名称
	private String teamtype; // 类型
	/**
	 * Held as text like the other fields, so the caller converts a head count to a string.
	 */
	private String teamnum; // 人员规模

	public UpdateTeamInfoMsgByIdRequest(Response.Listener<UpdateTeamInfoMsgByIdResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTeamname(String teamname) {
		this.teamname = teamname;
	}

	public void setTeamtype(String teamtype) {
		this.teamtype = teamtype;
	}

	public void setTeamnum(String teamnum) {
		this.teamnum = teamnum;
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		Map<String, String> map = new HashMap<String, String>();
		// Volley's form encoder cannot encode a null value, so fields never set are left out.
		if (id != null) {
			map.put("id", id);
		}
		if (teamname != null) {
			map.put("teamname", teamname);
		}
		if (teamtype != null) {
			map.put("teamtype", teamtype);
		}
		if (teamnum != null) {
			map.put("teamnum", teamnum);
		}
		return map;
	}

	@Override
	public Class<UpdateTeamInfoMsgByIdResponse> getResponseClass() {
		return UpdateTeamInfoMsgByIdResponse.class;
	}
}
