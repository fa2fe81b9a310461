/*
 * Volley request base class that posts form parameters, attaches the logged-in user's token, and
 * turns a JSON reply into a typed response. Subclasses supply the API path, parameters and
 * response class, and the constructors prefix the path with the fixed base URL and set a retry
 * policy built from the LlptHttpBase defaults. When a reply arrives, parseNetworkResponse decodes
 * the bytes and doAnalyse checks the "status" field before Gson maps the whole body to
 * getResponseClass(). A status of 4 always becomes TokenInvalid, other non-zero statuses become
 * CustomResponseError only while handleCustomErr is set, and anything else is delivered to the
 * listener given at construction.
 */
package com.garteno.bluecollar.network;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.network.exception.CustomResponseError;
import com.garteno.bluecollar.network.exception.TokenInvalid;
import com.garteno.bluecollar.network.util.DefaultTranslateErrorToCn;
import com.garteno.bluecollar.network.util.TranslateErrorToCn;
import com.garteno.bluecollar.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LlptHttpJsonRequest<T extends LlptHttpResponse> extends Request<T> implements LlptHttpBase<T>,
        LlptHttpError {
    /**
     * 令牌丢失（非法）
     */
    private static final int TOKENINVALID = 4;

    private static final String PROTOCOL_CHARSET = "utf-8";

    private static final int RESPONSE_SUCCESS = 0;

    /**
     * Passed into each CustomResponseError built by doAnalyse; defaults to true.
     */
    private boolean showToast = true;

    /**
     * When true (the default), a status other than 0 or 4 becomes an error instead of being
     * parsed; when false, such bodies are parsed and delivered as successes.
     */
    private boolean handleCustomErr = true;

    protected RetryPolicy retryPolicy;

    private final Gson mGson;

    private TranslateErrorToCn translateErrorToCn;

    /**
     * flag true gives zero retries and false gives one; both use the 60000 ms timeout, with
     * mMaxNumRetries going into Volley's backoff-multiplier slot.
     */
    public LlptHttpJsonRequest(int method, String url, String requestBody, Response.Listener<T> listener,
                               Response.ErrorListener errorListener, boolean flag) {
        super(method, url, errorListener);
        if (flag) {
            this.retryPolicy = new DefaultRetryPolicy(mCurrentTimeoutMs, 0, mMaxNumRetries);
        } else {
            this.retryPolicy = new DefaultRetryPolicy(mCurrentTimeoutMs, 1, mMaxNumRetries);
        }
        // A caller can still replace this policy later through setRetryPolicy.
        this.setRetryPolicy(retryPolicy);
        translateErrorToCn = new DefaultTranslateErrorToCn();
        mListener = listener;
        mGson = new Gson();
    }

    public LlptHttpJsonRequest(String partUrl, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(Method.POST, "http://api.example/" + partUrl, null, listener, errorListener, true);
    }

    public LlptHttpJsonRequest(String partUrl, Response.Listener<T> listener, Response.ErrorListener errorListener, boolean flag) {
        this(Method.POST, "http://api.example/" + partUrl, null, listener, errorListener, flag);
    }


    /**
     * Same, but with a caller-chosen HTTP method.
     */
    public LlptHttpJsonRequest(int method, String partUrl, Response.Listener<T> listener,
                               Response.ErrorListener errorListener) {
        this(method, "http://api.example/" + partUrl, null, listener, errorListener, true);
    }

    public LlptHttpJsonRequest(int method, String partUrl, Response.Listener<T> listener,
                               Response.ErrorListener errorListener, boolean flag) {
        this(method, "http://api.example/" + partUrl, null, listener, errorListener, flag);
    }

    /**
     * Built from GetApiPath rather than from the URL given to the constructor, so the two match
     * only when partUrl equals GetApiPath().
     */
    public String requestUrl() {
        return "http://api.example/" + GetApiPath();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> parameters = GetParameters();
        if (LlptApplication.getInstance().getMyUserInfo() != null) {
            if (parameters != null && StringUtils.isNotEmpty(LlptApplication.getInstance().getMyUserInfo().getTokenId())) {
                parameters.put("tokenid", LlptApplication.getInstance().getMyUserInfo().getTokenId());
            }
        }
        return parameters;
    }

    private final Response.Listener<T> mListener;

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);

    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> result;
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Log.v("LlptHttpJsonRequest", StringUtils.unicodeToChinese(json));
            result = doAnalyse(json, response);
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    private Response<T> doAnalyse(String json, NetworkResponse response) {
        try {
            // A body that is not a JSON object throws JSONException here, which becomes a
            // ParseError below.
            JSONObject obj = new JSONObject(json);
            if (obj.has("status")) {
                // Checked first, so status 4 yields TokenInvalid even when handleCustomErr is
                // false.
                if (TOKENINVALID == obj.getInt("status")) {
                    return Response.error(new TokenInvalid());
                }
            }
            // Example: {"status":3,"message":"x"} yields CustomResponseError("x", showToast, 3)
            // with handling on, but is parsed into getResponseClass() with it off. A body without
            // "status" goes straight to Gson.
            if (handleCustomErr && obj.has("status") && obj.getInt("status") != RESPONSE_SUCCESS) {
                return Response.error(new CustomResponseError(obj.has("message") ? obj.getString("message") : "未知错误",
                        showToast, obj.getInt("status")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return Response.error(new ParseError(e));
        }

        // The reply's cache headers decide whether Volley may cache this result.
        return Response.<T>success(mGson.fromJson(json, getResponseClass()),
                HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public String translateErrorToCn(int errorCode) {
        if (translateErrorToCn == null) {
            translateErrorToCn = new DefaultTranslateErrorToCn();
        }
        return translateErrorToCn.translateErrorToCn(errorCode);
    }

    public boolean isShowToast() {
        return showToast;
    }

    public void setShowToast(boolean showToast) {
        this.showToast = showToast;
    }

    public boolean isHandleCustomErr() {
        return handleCustomErr;
    }

    public void setHandleCustomErr(boolean handleCustomErr) {
        this.handleCustomErr = handleCustomErr;
    }

    public TranslateErrorToCn getTranslateErrorToCn() {
        return this.translateErrorToCn;
    }

    public void setTranslateErrorToCn(TranslateErrorToCn translateErrorToCn) {
        this.translateErrorToCn = translateErrorToCn;
    }

    @Override
    abstract public Map<String, String> GetParameters();

    @Override
    abstract public String GetApiPath();

    @Override
    abstract public Class<T> getResponseClass();

}
