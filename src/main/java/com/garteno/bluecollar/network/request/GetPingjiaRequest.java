/*
 * Builds a POST request for evaluations: five optional string fields are filled by setters, and
 * GetParameters turns whichever are non-null into form fields under the same names. The map is
 * built from the fields as they stand when GetParameters runs, so every filter must be set before
 * then. Replies are typed as GetPingjiaResponse.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.GetPingjiaResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the evaluations of one project and period (三级评价列表).
 */
public class GetPingjiaRequest extends LlptHttpJsonRequest<GetPingjiaResponse> {

	private static final String APIPATH = "/mobi/personalCenter/getPingjia";

	private String comment_userid; // 被评价用户id
	private String projectid; // 项目id
	private String starttime; // 开始时间
	private String endtime; // 结束时间
	private String commenttype; // 评价类型

	public GetPingjiaRequest(Response.Listener<GetPingjiaResponse> listener,
			Response.ErrorListener errorListener) {
		// Passes APIPATH to the protected constructor, so both constructors end in the same POST
		// super call.
		this(APIPATH, listener, errorListener);
	}

	/** The same request to another path. */
	protected GetPingjiaRequest(String apiPath, Response.Listener<GetPingjiaResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, apiPath, listener, errorListener);
	}

	public void setComment_userid(String comment_userid) {
		this.comment_userid = comment_userid;
	}

	public void setProjectid(String projectid) {
		this.projectid = projectid;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public void setCommenttype(String commenttype) {
		this.commenttype = commenttype;
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// A new map is built on each call, so a setter called later changes what the next call
		// returns. With no setter called, the map is empty. For example, projectid "4" and
		// commenttype "1" give a two-entry map, and the other three keys are omitted rather than
		// sent empty.
		Map<String, String> map = new HashMap<String, String>();
		// Volley's form encoder cannot encode a null value, so fields never set are left out.
		if (comment_userid != null) {
			map.put("comment_userid", comment_userid);
		}
		if (projectid != null) {
			map.put("projectid", projectid);
		}
		if (starttime != null) {
			map.put("starttime", starttime);
		}
		if (endtime != null) {
			map.put("endtime", endtime);
		}
		if (commenttype != null) {
			map.put("commenttype", commenttype);
		}
		return map;
	}

	@Override
	public Class<GetPingjiaResponse> getResponseClass() {
		return GetPingjiaResponse.class;
	}
}
