/*
 * Base screen for fragment-hosting activities: onCreate stores this activity as mContext, casts
 * the application object and, unless this is MainActivity, pushes itself onto the shared activity
 * manager, which onDestroy and myFinish later pop it from. Volley failures enter through
 * onErrorResponse and requestError turns them into a toast, a relogin dialog or a call to the
 * overridable requestCustomErr hook. The three tip dialogs share the mToastDialog field, so a new
 * one is built only when none is currently showing. Image loading creates its display options and
 * loader on first use and reuses them afterwards.
 */
package com.garteno.bluecollar.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.garteno.bluecollar.app.LlptActivityManager;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.network.exception.CustomResponseError;
import com.garteno.bluecollar.network.exception.TokenInvalid;
import com.garteno.bluecollar.util.StringUtils;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.view.LlptAlertDialog;
import com.garteno.bluecollar.view.TitleBarView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Implementing the Volley error listener lets an instance be handed to a request as its error
 * callback. Implementing the title bar listener lets subclasses call titleBar.setListener(this).
 */
public class BaseFragmentActivity extends FragmentActivity implements Response.ErrorListener, TitleBarView.TitleBarListerer {

    /**
     * 这个activity的上下文
     */
    public Context mContext = null;

    /**
     * Stays null, together with imageLoader, until the first call to showImageUsingImageLoader
     * with a non-empty URL builds both.
     */
    private DisplayImageOptions displayImageOptions;
    private ImageLoader imageLoader;

    /**
     * 登录失效提示对话框
     */
    private LlptAlertDialog mDialog;
    /**
     * 显式吐丝使用的对话框
     */
    private LlptAlertDialog mToastDialog;

    /**
     * Cast from the application context in onCreate; the relogin dialog's confirm button posts to
     * its handler.
     */
    private LlptApplication mApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mApp = (LlptApplication) mContext.getApplicationContext();

        //主界面不进入activity管理器
        if (!(mContext instanceof MainActivity)) {
            // MainActivity is never pushed, so the manager's list holds only the other screens.
            LlptActivityManager.getInstance().pushOneActivity(this);
        }
    }

    /**
     * Unregisters this activity with the same manager call that onDestroy makes.
     */
    protected void myFinish() {
        LlptActivityManager.getInstance().popOneActivity(this);
    }

    protected void finishAll() {
        LlptActivityManager.getInstance().finishAllActivity();
    }

    @Override
    protected void onDestroy() {
        //移除掉这个Activity
        LlptActivityManager.getInstance().popOneActivity(this);
        super.onDestroy();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Every failure delivered here is forwarded to requestError, so subclasses change error
        // behaviour by overriding that method, not this one.
        requestError(error);
    }

    @Override
    public void onClickLeftComponent() {
        // Default for the title bar's left button is to close this screen; subclasses override it
        // to change that.
        finish();
    }

    @Override
    public void onClickRightComponent() {

    }

    /**
     * 网络通信异常的通用处理 你可以通过重写可以中断父类的调用增加特殊处理
     *
     * @param error
     */
    public void requestError(VolleyError error) {
        // The progress dialog is closed first, before the error type is checked, so it is
        // dismissed for every kind of failure.
        Utils.closeDialog();
        // The checks run in this order and at most one branch fires; an error of any other type
        // shows nothing and only reaches the stack trace print below.
        if (error instanceof TimeoutError) {
            Utils.makeToastAndShow(BaseFragmentActivity.this, "网络异常,请检查您的网络", Toast.LENGTH_SHORT);
        } else if (error instanceof ParseError) {
            Utils.makeToastAndShow(BaseFragmentActivity.this, "解析出错", Toast.LENGTH_SHORT);
        } else if (error instanceof TokenInvalid) {
            // Guards against stacking dialogs when several requests fail with an invalid token: a
            // new dialog is built only when none exists or the previous one is no longer showing.
            if (mDialog == null || !mDialog.isShowing()) {
                mDialog = new LlptAlertDialog(BaseFragmentActivity.this);
                mDialog.setTitle("提示").setMessage("用户登录已失效,请重新登录").setNegativeButtonClickListener("取消", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                }).setPositiveButtonClickListener("确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Confirm clears the stored user, posts a message with arg1 = 1 to the
                        // application's handler, which decides what that value means, then closes
                        // the dialog and every managed activity.
                        Message msg = new Message();
                        LlptApplication.getInstance().setMyUserInfo(null);
                        msg.arg1 = 1;
                        mApp.getMyHandler().sendMessage(msg);
                        mDialog.dismiss();
                        finishAll();
                    }
                });
                mDialog.show();
            }
        } else if (error instanceof CustomResponseError) {
            // Custom server errors go to the overridable hook so each screen can react to its own
            // error codes.
            CustomResponseError crs = (CustomResponseError) error;
            requestCustomErr(crs);
        } else if (error instanceof NoConnectionError) {
            Utils.makeToastAndShow(this, "网络异常,请检查您的网络");
        }
        error.printStackTrace();
    }

    /**
     * 可以被继承用来处理自定的异常
     *
     * @param err 错误对象
     */
    public void requestCustomErr(CustomResponseError err) {
        // The server's message is shown only when the error carries the toast flag; otherwise
        // nothing is shown.
        if (err.isToast()) {
            Utils.makeToastAndShow(BaseFragmentActivity.this, err.getErrMsg(), Toast.LENGTH_SHORT);
        }
    }


    //实例化 "确定"弹窗
    public void showTipDialog(String tipMsg) {
        // While a tip dialog is showing, further calls are ignored and their message is dropped.
        if (mToastDialog == null || !mToastDialog.isShowing()) {
            mToastDialog = new LlptAlertDialog(this);
            mToastDialog.setTitle("提示").setMessage(tipMsg).setNegativeButtonClickListener("确定", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The null and showing check means a second tap on the button does nothing
                    // once the dialog is closed.
                    if (mToastDialog != null && mToastDialog.isShowing()) {
                        mToastDialog.dismiss();
                    }
                }
            }).show();
        }
    }

    //实例化 "确定"弹窗
    public void showTipDialog(Context context, String tipMsg, int time) {
        // Builds the same single-button dialog as the one-argument overload, owned by this
        // activity.
        if (mToastDialog == null || !mToastDialog.isShowing()) {
            mToastDialog = new LlptAlertDialog(BaseFragmentActivity.this);
            mToastDialog.setTitle("提示").setMessage(tipMsg).setNegativeButtonClickListener("确定", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mToastDialog != null && mToastDialog.isShowing()) {
                        mToastDialog.dismiss();
                    }
                }
            }).show();
        }
    }

    //实例化 "确定 / 取消"弹窗
    public void showTipDialog(String tipMsg, final View.OnClickListener listener) {
        // Two-button variant: cancel only closes the dialog, while confirm closes it first and
        // then runs the caller's listener with the clicked view.
        if (mToastDialog == null || !mToastDialog.isShowing()) {
            mToastDialog = new LlptAlertDialog(BaseFragmentActivity.this);

            mToastDialog.setTitle("提示").setMessage(tipMsg).setNegativeButtonClickListener("取消", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mToastDialog != null && mToastDialog.isShowing()) {
                        mToastDialog.dismiss();
                    }
                }
            }).setPositiveButtonClickListener("确定", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mToastDialog != null && mToastDialog.isShowing()) {
                        mToastDialog.dismiss();
                    }
                    // With a null listener, the confirm button behaves like cancel.
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            }).show();
        }
    }


    /**
     * 网络加载图片
     * 使用第三方ImageUniversalLoader框架加载图片,向此方法中传入一个URL加到ImageView上就可以
     *
     * @param url
     * @param imageView
     */
    public void showImageUsingImageLoader(String url, ImageView imageView) {
        // An empty URL returns before loading, so the ImageView keeps whatever it already showed.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // Options scale the image exactly to the view, cache it in memory and on disk, and honour
        // EXIF orientation.
        if (displayImageOptions == null) {
            displayImageOptions = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
                    .cacheOnDisc(true).considerExifParams(true).build();
            imageLoader = ImageLoader.getInstance();
        }
        imageLoader.displayImage(url, imageView, displayImageOptions);
    }
}
