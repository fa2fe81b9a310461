package com.garteno.bluecollar.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.garteno.bluecollar.activity.BaseFragmentActivity;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.util.PictureUtils;
import com.garteno.bluecollar.util.StringUtils;
import com.garteno.bluecollar.view.pullrefreshview.PullToRefreshBase;
import com.garteno.bluecollar.view.pullrefreshview.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Base of the app's fragments. onCreateView builds the view with initView(LayoutInflater) and
 * onActivityCreated then calls initData(Bundle). It pages like BasePage and is itself the pull
 * listener that subclasses hand to their PullToRefreshListView.
 */
public abstract class BaseFragment extends Fragment implements
        PullToRefreshBase.OnRefreshListener<ListView> {
    // 每页10条数据
    private static final int NUMBER_PER_PAGE = 10;
    /**
     * Type codes for getPage: LOAD_MORE asks for the next page, LOAD_REFRESH restarts at page 0.
     */
    protected static final int LOAD_MORE = 1;

    protected static final int LOAD_REFRESH = 2;

    /**
     * The host activity, set in onAttach.
     */
    public Context mContext = null;

    /**
     * The view built by initView.
     */
    public View view = null;

    /**
     * Optional list: when initView assigns it, it gets the pull listeners and drives getPage.
     */
    public PullToRefreshListView ptrListView = null;

    /**
     * Page to request next. Starts at 0, so a first request without getPage asks for page 0.
     */
    private int curPage = 0;

    /**
     * 最近一次刷新的时间
     */
    protected long pageTime = 0l;

    private DisplayImageOptions displayImageOptions;
    private ImageLoader imageLoader;

    private ImageView mPicView;

    public abstract View initView(LayoutInflater inflater);

    public abstract void initData(Bundle savedInstanceState);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = initView(inflater);
        if (ptrListView != null) {
            ptrListView.setPullLoadEnabled(true);
            ptrListView.setPullRefreshEnabled(true);
            ptrListView.setOnRefreshListener(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getPage(LOAD_REFRESH);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        getPage(LOAD_MORE);
    }

    /**
     * 获取当前时间。
     */
    public String getStringDate() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(currentTime);
    }

    /**
     * 将ptr 方法封装 并处理最后修改时间问题
     */
    public void ptrListviewRefreshComplete() {
        if (ptrListView != null) {
            ptrListView.onPullDownRefreshComplete();
            ptrListView.onPullUpRefreshComplete();
            ptrListView.setLastUpdatedLabel(getStringDate());
        }
    }

    /**
     * 获取下一页 还是刷新。A true result tells the caller to request getCurPage().
     */
    protected boolean getPage(int type) {
        boolean ret = true;
        switch (type) {
            case LOAD_MORE:
                // 加载下一页
                if (ptrListView != null && ptrListView.getRefreshableView().getAdapter() instanceof BaseAdapter) {
                    BaseAdapter adapter = (BaseAdapter) ptrListView.getRefreshableView().getAdapter();
                    // The next page comes from the item count; a partly filled last page means
                    // nothing more is loaded.
                    if (adapter.getCount() % NUMBER_PER_PAGE == 0) {
                        curPage = adapter.getCount() / NUMBER_PER_PAGE;
                    } else {
                        ret = false;
                        ptrListviewRefreshComplete();
                    }
                } else {
                    ++curPage;
                }
                break;
            case LOAD_REFRESH:
                // 刷新
                pageTime = System.currentTimeMillis();
                LlptApplication.getInstance().setPageTime(pageTime);
                curPage = 0;
                break;
            default:
                break;
        }
        return ret;
    }

    public int getCurPage() {
        return curPage;
    }

    /**
     * Requires ptrListView to be set.
     */
    protected void setLastUpdateTime1() {
        ptrListView.setLastUpdatedLabel(getStringDate());
    }

    //实例化 "确定 / 取消"弹窗: the host screen's
    public void showTipDialog(String tipMsg, View.OnClickListener listener) {
        ((BaseFragmentActivity) getActivity()).showTipDialog(tipMsg, listener);
    }

    /**
     * 网络加载图片，URL 为空时不处理
     */
    public void showImageUsingImageLoader(String url, ImageView imageView) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if (displayImageOptions == null) {
            displayImageOptions = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
                    .cacheOnDisc(true).considerExifParams(true).build();
            imageLoader = ImageLoader.getInstance();
        }
        imageLoader.displayImage(url, imageView, displayImageOptions);
    }

    /**
     * 拍照，结果显示在 imageView 上，然后调用 doPicOK(). n is the caller's picture number.
     */
    public void takePhoto(int n, ImageView imageView) {
        mPicView = imageView;
        startActivityForResult(PictureUtils.takePhotoIntent(getActivity()), PictureUtils.REQUEST_TAKE_PHOTO);
    }

    /**
     * 从相册选图，其余同 takePhoto.
     */
    public void selectPic(int n, ImageView imageView) {
        mPicView = imageView;
        startActivityForResult(PictureUtils.selectPicIntent(), PictureUtils.REQUEST_SELECT_PIC);
    }

    /**
     * Called after a new picture is shown. Subclasses read the new picture here.
     */
    public void doPicOK() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap = PictureUtils.picked(getActivity(), requestCode, resultCode, data);
        if (bitmap == null || mPicView == null) {
            return;
        }
        mPicView.setImageBitmap(bitmap);
        doPicOK();
    }
}
