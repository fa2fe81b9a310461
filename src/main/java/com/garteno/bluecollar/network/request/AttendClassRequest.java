/*
 * Posts one user id to the joined-group order path and parses the reply as a
 * UsedClassRankResponse; it differs from the joined-team request only in APIPATH.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.UsedClassRankResponse;

import java.util.HashMap;
import java.util.Map;

public class AttendClassRequest extends
        LlptHttpJsonRequest<UsedClassRankResponse> {
    private static final String APIPATH = "/mobi/personalCenter/getJoinedGroupOrder";

    public AttendClassRequest(Response.Listener<UsedClassRankResponse> listener,
                              Response.ErrorListener errorListener) {
        super(Method.POST, APIPATH, listener, errorListener);
    }

    /**
     * Method and path go to the base class; GetApiPath still returns APIPATH.
     */
    public AttendClassRequest(int method, String apiPath,
                              Response.Listener<UsedClassRankResponse> listener, Response.ErrorListener errorListener) {
        super(method, apiPath, listener, errorListener);
    }

    @Override
    public String GetApiPath() {
        return APIPATH;
    }

    @Override
    public Map<String, String> GetParameters() {
        Map<String, String> params = new HashMap<String, String>();
        // A userid that was never set is put into the map as null, so setUserid has to come first.
        params.put("userid", userid);
        return params;
    }

    /**
     * Same reply type as the joined-team request, so one parser serves both lists.
     */
    @Override
    public Class<UsedClassRankResponse> getResponseClass() {
        return UsedClassRankResponse.class;
    }

    private String userid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

}
