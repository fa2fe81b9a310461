/*
 * Base for pages built on a pull-to-refresh list. The constructor calls the subclass's initView
 * and, if that set ptrListView, enables pulling both ways and registers the page as its listener.
 * Pull gestures go to getPage, which updates curPage and records the refresh time both here and in
 * the application. The helper methods end the refresh animation and write the last-updated label.
 */
package com.garteno.bluecollar.fragment.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.view.pullrefreshview.PullToRefreshBase;
import com.garteno.bluecollar.view.pullrefreshview.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * <p>
 * <b>Description:</b><br>
 * 基类
 * <br>
 */
public abstract class BasePage implements
        PullToRefreshBase.OnRefreshListener<ListView> {
    // 每页10条数据
    public static final int NUMBER_PER_PAGE = 10;
    /**
     * LOAD_MORE and LOAD_REFRESH are the type values that getPage accepts; other values leave
     * curPage unchanged and return true.
     */
    public static final int LOAD_MORE = 1;

    public static final int LOAD_REFRESH = 2;

    public Context pageContext = null;

    public View view = null;

    public PullToRefreshListView ptrListView = null;

    public abstract void initData();

    public abstract View initView(LayoutInflater inflater);

    /**
     * Starts at -1, so without a list the first LOAD_MORE yields page 0.
     */
    private int curPage = -1;

    /**
     * 最近一次刷新的时间
     */
    protected long pageTime = 0l;

    /**
     * initView runs inside this constructor, before subclass field initializers, so ptrListView
     * must be assigned in initView itself to get the listeners below.
     */
    public BasePage(Context context) {
        this.pageContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = initView(inflater);
        if (ptrListView != null) {
            ptrListView.setPullLoadEnabled(true);
            ptrListView.setPullRefreshEnabled(true);
            ptrListView.setOnRefreshListener(this);
        }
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
     * Labels the given list with the current time from getStringDate.
     */
    public void setLastUpdateTime(PullToRefreshListView ptrLv) {
        String text = getStringDate();
        ptrLv.setLastUpdatedLabel(text);
    }

    /**
     * 获取当前时间。
     */
    public String getStringDate() {
        // Formats the current time in the default time zone with a new formatter on each call.
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    /**
     * Ends both pull states on the given list, whatever state it was in.
     */
    public void onLoaded(PullToRefreshListView ptrLv) {
        ptrLv.onPullDownRefreshComplete();
        ptrLv.onPullUpRefreshComplete();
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
     * 获取下一页 还是刷新
     */
    protected boolean getPage(int type) {
        // Returns whether the caller should go on to fetch; only LOAD_MORE on a list whose item
        // count is not a multiple of NUMBER_PER_PAGE returns false.
        boolean ret = true;
        if (ptrListView == null) {
            switch (type) {
                case LOAD_MORE:
                    // 加载下一页
                    ++curPage;
                    ret = true;
                    break;
                case LOAD_REFRESH:
                    // 刷新
                    pageTime = System.currentTimeMillis();
                    LlptApplication.getInstance().setPageTime(pageTime);
                    curPage = 0;
                    ret = true;
                    break;
                default:
                    break;
            }
        } else {
            switch (type) {
                case LOAD_MORE:
                    // 加载下一页
                    BaseAdapter adapter = (BaseAdapter) ptrListView
                            .getRefreshableView().getAdapter();
                    // The next page comes from the item count: 20 items gives curPage 2, 0 items
                    // gives 0, and 25 items means the last page was partial, so the pull just
                    // ends.
                    if (adapter.getCount() % NUMBER_PER_PAGE == 0) {
                        curPage = adapter.getCount() / NUMBER_PER_PAGE;

                        ret = true;
                    } else {
                        ret = false;
                        ptrListviewRefreshComplete();
                    }
                    break;
                case LOAD_REFRESH:
                    // 刷新
                    pageTime = System.currentTimeMillis();
                    LlptApplication.getInstance().setPageTime(pageTime);
                    curPage = 0;
                    ret = true;
                    break;
                default:
                    break;
            }
        }
        return ret;
    }

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public long getPageTime() {
        return pageTime;
    }

    /**
     * Unlike ptrListviewRefreshComplete, this needs ptrListView to be non-null.
     */
    protected void setLastUpdateTime1() {
        String text = getStringDate();
        ptrListView.setLastUpdatedLabel(text);
    }

    public View getRootView(){
        return view;
    }
}
