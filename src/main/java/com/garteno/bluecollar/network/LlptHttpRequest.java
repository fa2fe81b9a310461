/*
 * Lighter Volley request base that sends the subclass's parameters unchanged and maps any JSON
 * reply straight to getResponseClass() with Gson, with no status or token checks. It can target
 * the fixed base URL or a caller-given server URL, and logs both the request and the decoded
 * reply.
 */
package com.garteno.bluecollar.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.garteno.bluecollar.util.Logger;
import com.garteno.bluecollar.util.StringUtils;
import com.garteno.bluecollar.util.WebUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public abstract class LlptHttpRequest<T extends LlptHttpResponse> extends Request<T> implements LlptHttpBase<T> {
    public LlptHttpRequest(int method, String partUrl, Response.Listener<T> listener,
                           Response.ErrorListener errorListener) {
        super(method, "http://api.example/" + partUrl, errorListener);
        mListener = listener;
        mGson = new Gson();
    }

    public LlptHttpRequest(int method, String serverUrl, String partUrl,
                              Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, serverUrl + partUrl, errorListener);
        mListener = listener;
        mGson = new Gson();
    }

    @Override
    public String requestUrl() {
        return "http://api.example/" + GetApiPath();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return GetParameters();
    }

    private final Response.Listener<T> mListener;

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }

    private final Gson mGson;

    private String redrctUrl;

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> result;
        try {
            // Calls GetParameters a second time to rebuild the query for the log, and takes the
            // logged URL from requestUrl(), not from the constructor.
            Logger.d("LlptHttpRequest", requestUrl()+"?"+WebUtils.buildQuery(GetParameters()));
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Logger.d("LlptHttpRequest", StringUtils.unicodeToChinese(json));
            result = Response.<T>success(mGson.fromJson(json, getResponseClass()),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    @Override
    abstract public Map<String, String> GetParameters();

    @Override
    abstract public String GetApiPath();

    @Override
    abstract public Class<T> getResponseClass();
}
