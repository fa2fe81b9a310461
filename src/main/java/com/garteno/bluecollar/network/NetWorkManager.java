/*
 * Runs a POST through BaseRequest and hands the caller a BaseEntity of a chosen subclass through
 * BaseCallResurlt. Each call first checks connectivity, optionally shows a progress dialog, and
 * stores the IO_Parameter, Context and callback in fields. The listeners read those fields when
 * the reply comes back, so a later call on the same instance replaces what a pending request will
 * be parsed with. The success listeners re-serialize the reply's data with Gson and parse it into
 * the class from IO_Parameter.getC(), and the error listener also handles an expired login by
 * clearing the user and returning to MainActivity.
 */
package com.garteno.bluecollar.network;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garteno.bluecollar.activity.MainActivity;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.BaseEntity;
import com.garteno.bluecollar.network.exception.TokenInvalid;
import com.garteno.bluecollar.network.request.BaseRequest;
import com.garteno.bluecollar.network.response.BaseResponse;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.LlptAlertDialog;
import com.google.gson.Gson;

public class NetWorkManager {
    private IO_Parameter paraneters;
    private LlptApplication mApp;
    private Context context;
    private BaseCallResurlt mBaseCallResurlt;

    /**
     * Receives the parsed or error BaseEntity. It is not called when the network check fails, nor
     * by responseListener for a non-zero status.
     */
    public interface BaseCallResurlt {
        void getResurlt(BaseEntity entity);
    }

    /**
     * Wraps the reply data under a single "data" key so Gson produces {"data": ...}; the target
     * class used with doNetWork1 must therefore read its payload from a data field.
     */
    class MyDate {
        private Object data;

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }

    /**
     * Custom-error handling is off here, and replies go to responseListener1, which returns
     * non-zero statuses to the caller as a plain BaseEntity.
     */
    public void doNetWork1(IO_Parameter paraneter, final Context contexts, boolean isShow, BaseCallResurlt mBaseCallResurlts) {
        this.paraneters = paraneter;
        this.context = contexts;
        mBaseCallResurlt = mBaseCallResurlts;
        if (Utils.isNetworkAvailable(context)) {
            if (isShow) {
                Utils.showProgressDialog(context);
            }
            BaseRequest<BaseResponse> mLoginRequest = new BaseRequest<>(paraneters.getUrl(), responseListener1, errorListener);
            mLoginRequest.setParameters(paraneters.getMap());
            mLoginRequest.setT(BaseResponse.class);
            mLoginRequest.setHandleCustomErr(false);
            // 10 * 60 * 1000 = 600000 ms, a ten-minute timeout with no retries and a backoff
            // multiplier of 1; this replaces any policy already on the request.
            DefaultRetryPolicy mPolicy = new DefaultRetryPolicy(10 * 60 * 1000, 0, 1f);
            mLoginRequest.setRetryPolicy(mPolicy);
            WebUtils.doPost(mLoginRequest);
        } else {
            // No callback runs in this branch, so a caller waiting on BaseCallResurlt gets
            // nothing.
            Utils.makeToastAndShow(context, "网络异常，请检查您的网络！");
        }
    }

    // 请求网络
    public void doNetWork(IO_Parameter paraneter, final Context contexts, boolean isShow, BaseCallResurlt mBaseCallResurlts) {

        // Variant with custom-error handling on that also caches the application object; the cast
        // requires the application context to be a LlptApplication.
        this.paraneters = paraneter;
        this.context = contexts;
        this.mApp = (LlptApplication) contexts.getApplicationContext();
        mBaseCallResurlt = mBaseCallResurlts;
        if (Utils.isNetworkAvailable(context)) {
            if (isShow) {
                Utils.showProgressDialog(context);
            }
            BaseRequest<BaseResponse> mLoginRequest = new BaseRequest<BaseResponse>(
                    paraneters.getUrl(), responseListener, errorListener);
            mLoginRequest.setParameters(paraneters.getMap());
            mLoginRequest.setT(BaseResponse.class);
            mLoginRequest.setHandleCustomErr(true);
            DefaultRetryPolicy mPolicy = new DefaultRetryPolicy(10 * 60 * 1000, 0, 1f);
            mLoginRequest.setRetryPolicy(mPolicy);
            WebUtils.doPost(mLoginRequest);
        } else {
            Utils.makeToastAndShow(context, "网络异常，请检查您的网络！");
        }
    }

    // 请求网络
    public void doNetWork(boolean HandleCustomErr, IO_Parameter paraneter, final Context contexts, boolean isShow, BaseCallResurlt mBaseCallResurlts) {

        // Lets the caller pick custom-error handling. With false, non-zero statuses reach
        // responseListener, where 100 moves to MainActivity and others are shown as a toast.
        this.paraneters = paraneter;
        this.context = contexts;
        mBaseCallResurlt = mBaseCallResurlts;
        if (Utils.isNetworkAvailable(context)) {
            if (isShow) {
                Utils.showProgressDialog(context);
            }
            BaseRequest<BaseResponse> mLoginRequest = new BaseRequest<BaseResponse>(
                    paraneters.getUrl(), responseListener, errorListener);
            mLoginRequest.setParameters(paraneters.getMap());
            mLoginRequest.setT(BaseResponse.class);
            mLoginRequest.setHandleCustomErr(HandleCustomErr);
            DefaultRetryPolicy mPolicy = new DefaultRetryPolicy(10 * 60 * 1000, 0, 1f);
            mLoginRequest.setRetryPolicy(mPolicy);
            WebUtils.doPost(mLoginRequest);
        } else {
            Utils.makeToastAndShow(context, "网络异常，请检查您的网络！");
        }
    }


    /**
     * Calls back for both zero and non-zero status, but only a zero status parses the data, using
     * the MyDate wrapper. Example: data [1,2] becomes {"data":[1,2]} before parsing into getC().
     */
    private Response.Listener<BaseResponse> responseListener1 = new Response.Listener<BaseResponse>() {

        @Override
        public void onResponse(BaseResponse response) {
            if (response != null) {
                if (response.getStatus() == 0) {
                    if (response != null) {
                        Gson mGson = new Gson();
                        BaseEntity mBaseEntity;
                        // Null or empty data parses "{}", giving a getC() instance with default
                        // field values, so the setters below have an object to fill.
                        if (response.getData() != null && response.getData().toString().length() > 0) {
                            MyDate mMyDate = new MyDate();
                            mMyDate.setData(response.getData());
                            String json = mGson.toJson(mMyDate);
                            System.out.println(json);
                            // The cast assumes getC() names a BaseEntity subclass.
                            mBaseEntity = (BaseEntity) mGson.fromJson(json, paraneters.getC());
                        } else {
                            mBaseEntity = (BaseEntity) mGson.fromJson("{}", paraneters.getC());
                        }
                        mBaseEntity.setMessage(response.getMessage());
                        mBaseEntity.setStatus(response.getStatus());
                        mBaseEntity.setTag(paraneters.getTag());
                        mBaseCallResurlt.getResurlt(mBaseEntity);
                    }
                } else {
                    // For a non-zero status, the entity carries only message, status and tag.
                    BaseEntity mBaseEntity = new BaseEntity();
                    mBaseEntity.setMessage(response.getMessage());
                    mBaseEntity.setStatus(response.getStatus());
                    mBaseEntity.setTag(paraneters.getTag());
                    mBaseCallResurlt.getResurlt(mBaseEntity);
                }
            }
            // Closes the progress dialog whether or not a callback ran.
            Utils.closeDialog();
        }
    };

    /**
     * Unlike responseListener1, serializes the data without a wrapper, so getC()'s fields must
     * match the data object's keys directly. For example, {"name":"a"} fills a field called name.
     * It also copies enrolldata.
     */
    private Response.Listener<BaseResponse> responseListener = new Response.Listener<BaseResponse>() {

        @Override
        public void onResponse(BaseResponse response) {
            if (response != null && response.getStatus() == 0) {
                Gson mGson = new Gson();
                BaseEntity mBaseEntity;
                if (response.getData() != null && response.getData().toString().length() > 0) {
                    String json = mGson.toJson(response.getData());
                    Log.d("entity", json);
                    System.out.println(json);
                    mBaseEntity = (BaseEntity) mGson.fromJson(json, paraneters.getC());
                } else {
                    mBaseEntity = (BaseEntity) mGson.fromJson("{}", paraneters.getC());
                }
                System.out.println(response.getEnrolldata() + "---------");
                mBaseEntity.setEnrolldata(response.getEnrolldata());
                // Concatenating with "" turns a null message into the text "null".
                mBaseEntity.setMessage("" + response.getMessage());
                mBaseEntity.setStatus(response.getStatus());
                mBaseEntity.setTag(paraneters.getTag());
                mBaseCallResurlt.getResurlt(mBaseEntity);
            } else if (response.getStatus() == 100) {
                // Status 100 moves to MainActivity without calling back.
                Utils.moveTo(context, MainActivity.class);
            } else {
                // Other statuses are only shown as a toast; the callback is not invoked.
                Utils.makeToastAndShow(context, response.getMessage() + "");
            }
            Utils.closeDialog();
        }
    };
    // One login-expired dialog for all managers: each page loads through its own.
    private static LlptAlertDialog mDialog;
    /**
     * Runs for every Volley error, including TokenInvalid, and always ends by closing the progress
     * dialog and calling back with status -1 and 加载失败, so the caller sees a failure even while the
     * login dialog is open.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            if (error instanceof TokenInvalid) {
                // A new dialog is built only when none is showing, so several requests failing
                // together raise a single dialog.
                if (mDialog == null || !mDialog.isShowing()) {
                    mDialog = new LlptAlertDialog(context);
                    mDialog.setTitle("提示").setMessage("用户登录已失效,请重新登录")
                            .setNegativeButtonClickListener("取消", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Clearing the static field lets the next TokenInvalid create
                                    // a dialog again.
                                    mDialog.dismiss();
                                    mDialog = null;
                                }
                            }).setPositiveButtonClickListener("确定", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            // NEW_TASK lets startActivity work when the stored context is not an
                            // Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setClass(context, MainActivity.class);
                            // The token is cleared on the current user object before the user is
                            // removed, so getMyUserInfo() must still be non-null at this point.
                            LlptApplication.getInstance().getMyUserInfo().setTokenId("");
                            intent.putExtra("tokeninvalid", true);

                            Message message = new Message();

                            // 将用户和消息的数据都置空
                            LlptApplication.getInstance().setMyUserInfo(null);

                            message.arg1 = 1;
                            LlptApplication.getInstance().getMyHandler().sendMessage(message);

                            context.startActivity(intent);
                            mDialog.dismiss();
                            mDialog = null;
                        }
                    });
                    mDialog.show();
                }
            }

            Utils.closeDialog();
            BaseEntity mBaseEntity = new BaseEntity();
            mBaseEntity.setMessage("加载失败");
            mBaseEntity.setStatus(-1);
            mBaseCallResurlt.getResurlt(mBaseEntity);
        }
    };

}
