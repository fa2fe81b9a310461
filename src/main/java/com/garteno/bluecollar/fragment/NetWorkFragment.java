/*
 * Base class for fragments whose whole content depends on one server request. initView shows a
 * full-screen status page inside a FrameLayout, and initData gets the subclass's request from
 * initRequest and sends it. The fragment is itself the Volley success and error listener. A
 * status-0 response replaces the status page with the layout named by the subclass's @ContentView
 * annotation and passes the data to routeSuccess; no-data, failure and network errors change the
 * status page, whose retry click sends the same request again. initView and initData are final, so
 * subclasses supply initRequest, routeSuccess and the annotation.
 */
package com.garteno.bluecollar.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.garteno.bluecollar.activity.BaseFragmentActivity;
import com.garteno.bluecollar.activity.LoginActivity;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.LlptHttpResponse;
import com.garteno.bluecollar.network.exception.CustomResponseError;
import com.garteno.bluecollar.network.exception.TokenInvalid;
import com.garteno.bluecollar.util.Logger;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.LlptAlertDialog;
import com.garteno.bluecollar.view.LlptStatusPage;
import com.garteno.bluecollar.view.pullrefreshview.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ContentView;

/**
 * <p/>
 * 和网络有关的fragment
 *
 */
public abstract class NetWorkFragment<T extends LlptHttpResponse> extends BaseFragment implements Response.Listener<T>, Response.ErrorListener {
    protected FrameLayout mainLayout;
    /**
     * Built once in initData and reused by every retry; sendRequest does nothing while it is null.
     */
    private LlptHttpJsonRequest request;
    //加载状态页面
    private LlptStatusPage statusPage;
    protected LayoutInflater inflater;
    private View.OnClickListener notify;
    /**
     * When true, each status change and the content swap run 300 ms later through a Handler
     * instead of immediately.
     */
    private boolean debug = false;
    /**
     * view and ptrListView are inherited fields; a pull list that is already set at this point
     * gets both pull directions enabled, with this fragment as its listener.
     */
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {

        view = initView(inflater);
        if (ptrListView != null) {
            //设置PullRefreshListView为上拉加载模式
            ptrListView.setPullLoadEnabled(true);
            ptrListView.setPullRefreshEnabled(true);
            //设置监听器
            ptrListView.setOnRefreshListener(this);
        }
        // displaySuccess inflates the subclass layout with this stored inflater.
        this.inflater = inflater;
        return view;
    }
    @Override
    public final View initView(LayoutInflater inflater) {
        //第一次全屏显示
        this.mainLayout = new FrameLayout(getActivity());
        mainLayout.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        statusPage = new LlptStatusPage(getActivity(),LlptStatusPage.STATUS_LOADING,true);
        initRetryNotify();
        mainLayout.addView(statusPage);
        return mainLayout;
    }

    /**
     * 当需要覆盖列表更新设置时调用
     *
     * @param resid
     */
    public void setPtrListView(int resid) {
        // findViewById searches mainLayout, so the id only resolves after displaySuccess has
        // inflated the content, for example when called from routeSuccess. Before that,
        // ptrListView is set to null and the next line throws.
        ptrListView = (PullToRefreshListView) findViewById(resid);
        ptrListView.setPullLoadEnabled(true);
        ptrListView.setPullRefreshEnabled(true);
        ptrListView.setOnRefreshListener(this);
        setLastUpdateTime1();
    }
    @Override
    public final void initData (Bundle savedInstanceState) {
        super.getPage(LOAD_REFRESH);
        this.request = initRequest();
        //发送请求
        sendRequest();
    }
    protected int getLayoutRes() {
        Class<?> cls = getClass();
        ContentView contentView = cls.getAnnotation(ContentView.class);
        return contentView.value();
    }
    /**
     * 初始化请求的抽象方法 返回请求对象
     */
    protected abstract LlptHttpJsonRequest initRequest();
    @Override
    public void onErrorResponse (VolleyError error) {
        requestError(error);
    }
    /**
     * A null getActivity means the fragment is detached, so the response is dropped. Status 2 or 3
     * shows the no-data page, 0 shows the content, and any other value sets status -1 on the
     * status page.
     */
    @Override
    public void onResponse (final T resp) {
        Utils.closeDialog();
        if (null == getActivity()) {
            Logger.v("NetWorkFragment.", "onResponse() -> getActivity()==null");
            return;
        }
        if ((resp.getStatus() == 2) || (resp.getStatus() == 3)) {// 没有数据
            routeNoData();
        } else if (resp.getStatus() == 0) {
            // 显示加载成功内容
            displaySuccess(resp);
        } else {// 显示加载失败
            statusPage.setStatus(-1);
        }
    }
    /**
     * removeAllViews drops the status page, and inflate with attachToRoot true adds the subclass
     * layout to mainLayout, so routeSuccess can find its views through findViewById.
     */
    private void displaySuccess(final T resp){
        if(debug){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mainLayout.removeAllViews();
                    mainLayout.invalidate();
                    inflater.inflate(getLayoutRes(), mainLayout, true);
                    routeSuccess(resp);
                }
            },300);
        } else{
            mainLayout.removeAllViews();
            mainLayout.invalidate();
            inflater.inflate(getLayoutRes(), mainLayout, true);
            routeSuccess(resp);
        }
    }
    protected abstract void routeSuccess(T resp);
    /**
     * Checks the error type in order; errors that match no branch leave the status page as it is.
     * Whichever branch runs, the error is printed and logged at the end.
     */
    public void requestError(VolleyError error){
        Utils.closeDialog();
        if (null == getActivity()) {
            Logger.v("NetWorkFragment.", "requestError() -> getActivity()==null");
            return;
        }
        if (error instanceof TimeoutError) {// 建立连接超时
            routeNetWorkTimeOutErr();
        } else if(error instanceof ParseError) {//解析错误
            // The host activity must be a BaseFragmentActivity, or this cast throws.
            final BaseFragmentActivity activity=  (BaseFragmentActivity) getActivity();
            activity.showTipDialog(getActivity(), "解析出错", 0);
        } else if(error instanceof TokenInvalid){
            final LlptAlertDialog dialog = new LlptAlertDialog(getActivity());
            //弹出一个窗口  点击确认进入登陆页面
            dialog.setTitle("提示")
                    .setMessage("用户登录已失效,请重新登录")
                    .setNegativeButtonClickListener("取消", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    }).setPositiveButtonClickListener("确定",new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Confirming clears the stored token id and opens LoginActivity with the
                    // tokeninvalid extra set to true; cancelling only dismisses the dialog.
                    Intent intent=new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(getActivity(), LoginActivity.class);
                    LlptApplication.getInstance().getMyUserInfo().setTokenId("");
                    intent.putExtra("tokeninvalid", true);
                    getActivity().startActivity(intent);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }else if (error instanceof CustomResponseError) {
            CustomResponseError errBean = (CustomResponseError) error;
        } else if(error instanceof NoConnectionError) {//网络错误
            routeNetWorkErr();
        }
        error.printStackTrace();
        Logger.e("XTBD", error.getMessage());
    }
    /**
     * Each route method sets one status-page state and then calls notSuccess, an empty hook that
     * subclasses can override to react to any failed load.
     */
    protected void routeNoData(){
        if(debug){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusPage.setStatus(LlptStatusPage.STATUS_NO_DATA);
                    notSuccess();
                }
            },300);
        } else{
            statusPage.setStatus(LlptStatusPage.STATUS_NO_DATA);
            notSuccess();
        }
    }
    protected void routeNetWorkErr(){
        if(debug){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusPage.setStatus(LlptStatusPage.STATUS_NET_ERR);
                    notSuccess();
                }
            },300);
        } else {
            statusPage.setStatus(LlptStatusPage.STATUS_NET_ERR);
            notSuccess();
        }
    }
    protected void routeNetWorkTimeOutErr(){
        if(debug){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusPage.setStatus(LlptStatusPage.STATUS_TIME_OUT);
                    notSuccess();
                }
            },300);
        } else{
            statusPage.setStatus(LlptStatusPage.STATUS_TIME_OUT);
            notSuccess();
        }
    }
    protected void routeLoadding(){

    }
    public void notSuccess(){

    }
    /**
     * Must run after statusPage exists, since it hands the retry listener to it; each retry click
     * sends the same request object again.
     */
    private void initRetryNotify(){
        this.notify = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //由于请求的request也是一个内部的对象，此处调用send会重发请求，否则this.request可以在某个方法中被赋值为空，在onClick中通过判断调用this.request与否来判断。
                sendRequest();
            }
        };
        statusPage.setNotify(notify);
    }
    /**
     * Turns off custom error handling on the request before every post, retries included.
     */
    protected void sendRequest(){
        if(request!=null) {
            //发送请求
            request.setHandleCustomErr(false);
            WebUtils.doPost(request);
        }
    }
    /**
     * Returns null until initView has built mainLayout.
     */
    protected View findViewById(int id){
        if(mainLayout!=null)
            return  mainLayout.findViewById(id);
        return null;
    }
    /**
     * 添加加载失败属性
     *
     * @param reLoad 失败原因
     * @param view   点击内容
     */
    public void loadFail(String reLoad, View view, View.OnClickListener onClickListener) {
        statusPage.loadFail(reLoad, view, onClickListener);
    }

}
