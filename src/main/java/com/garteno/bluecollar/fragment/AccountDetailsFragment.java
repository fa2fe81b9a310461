/*
 * Shows a project's tally screen for the project id held by the hosting activity. Request chains
 * two posts: a page of contract details, then, only when that returns status 0, the logged-in
 * user's own info. The detail response fills the header text views and adds its workers to
 * userList. The user-info response adds one WorkTally to workdata and refreshes a TallyAdapter
 * that holds both lists. Pull-down clears both lists and reloads page 0. Pull-up moves to the next
 * page unless it would pass totalpage. The refresh indicator and progress dialog are closed only
 * in the second callback or in errorListener.
 */
package com.garteno.bluecollar.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.WorkersAccountStatisticalActivity;
import com.garteno.bluecollar.adapter.TallyAdapter;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.UserList;
import com.garteno.bluecollar.entity.UserListInfo;
import com.garteno.bluecollar.entity.WorkTally;
import com.garteno.bluecollar.entity.WorkerContractDetail;
import com.garteno.bluecollar.network.request.GetWorkerContractDetailRequest;
import com.garteno.bluecollar.network.request.WorkersInfoRequest;
import com.garteno.bluecollar.network.response.GetWorkerContractDetailResponse;
import com.garteno.bluecollar.network.response.WorkersInfoResponse;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.TitleBarView;
import com.garteno.bluecollar.view.pullrefreshview.PullToRefreshBase;
import com.garteno.bluecollar.view.pullrefreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class AccountDetailsFragment extends BaseFragment {

    /**
     * Log tag used for the success and total-page messages written by Request.
     */
    public static final String tag = "AccountDetailsFragment";
    /**
     * Set in onAttach. It supplies the title bar listener, the project id (tallyid), the progress
     * dialog context and the error handling for failed requests.
     */
    private WorkersAccountStatisticalActivity mActivity;
    private View layout;
    private TitleBarView titleBar;
    private TallyAdapter tallyAdapter;
    /**
     * Worker rows from every page loaded so far. It is the same list object given to the adapter,
     * so clearing or appending here is what changes the display; only pull-down clears it.
     */
    private List<UserListInfo> userList = new ArrayList<UserListInfo>();
    private PullToRefreshListView lv_listview;
    private TextView title;
    private TextView date;
    private TextView address;
    private TextView name;
    private TextView Type_work_num;
    private Button tally;
    /**
     * Entries built from user-info responses. It is cleared before every pull-down or pull-up
     * request, so after a successful user-info callback it holds one entry.
     */
    private List<WorkTally> workdata = new ArrayList<WorkTally>();
    /**
     * Zero-based page index sent as currentpage; pull-down resets it to 0 and pull-up increments
     * it before checking totalpage.
     */
    private int mCurrentPage = 0;
    /**
     * Page count reported by the server. It stays 0 until a detail page with at least one worker
     * arrives, and a null count is read as 0.
     */
    private int totalpage = 0;
    /**
     * Makes only the first Request call show the progress dialog; later pull refreshes rely on the
     * list's own indicator.
     */
    private Boolean First = true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException unless the host is a
        // WorkersAccountStatisticalActivity, and Request reads its tallyid field.
        mActivity = (WorkersAccountStatisticalActivity) activity;
    }

    @Override
    public View initView(LayoutInflater inflater) {
        // Returns null because the whole view is built in onCreateView.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_account_details, container,
                false);
        titleBar = (TitleBarView) layout.findViewById(R.id.titlebar);
        // Title bar clicks, such as the back component added next, are handled by the host
        // activity.
        titleBar.setListener(mActivity);
        titleBar.addLeftComponent(R.drawable.common_left_back, "记账");
        lv_listview = (PullToRefreshListView) layout.findViewById(R.id.lv_listview);
        lv_listview.setPullLoadEnabled(true);
        lv_listview.setPullRefreshEnabled(true);
        lv_listview.setOnRefreshListener(this);
        lv_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting both lists and the page index makes the reload replace the list rather
                // than append to it.
                userList.clear();
                workdata.clear();
                mCurrentPage = 0;
                Request();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉刷新
                mCurrentPage++;
                // With totalpage 3 the valid pages are 0, 1 and 2: pulling up on page 2 makes
                // mCurrentPage 3, and 3 > 2 ends the refresh with a last-page toast and sends no
                // request.
                if (mCurrentPage > totalpage - 1) {
                    ptrListviewRefreshComplete();
                    Toast.makeText(getActivity(), "已经是最后一页", Toast.LENGTH_SHORT).show();
                } else {
                    // userList is kept, so the next page's workers are appended below the ones
                    // already shown.
                    workdata.clear();
                    Request();
                }
            }

        });

        // Loads page 0 as soon as the view exists, because Request writes into layout and
        // lv_listview.
        Request();
        return layout;
    }

    /**
     * Posts the detail request for mCurrentPage with page size 10. On success it fills the header
     * and appends that page's workers, then posts the user-info request whose callback updates the
     * adapter.
     */
    private void Request() {
        GetWorkerContractDetailRequest request = new GetWorkerContractDetailRequest(new Response.Listener<GetWorkerContractDetailResponse>() {

            @Override
            public void onResponse(GetWorkerContractDetailResponse response) {
                // 获取工人活动详情
                if (response != null && response.getStatus() == 0) {
                    Log.d(tag, "活详情获得成功");
                    WorkerContractDetail mWorkerContractDetail = response
                            .getData();
                    if (mWorkerContractDetail != null) {
                        UserList mUserList = mWorkerContractDetail
                                .getUserList();
                        if (mUserList != null && mUserList.getInfo() != null
                                && mUserList.getInfo().size() > 0) {
                            // A null total page count becomes "0". A non-numeric string would make
                            // Integer.parseInt throw NumberFormatException inside the callback.
                            totalpage = Integer.parseInt(response.getData().getUserList().getTotalpage() == null ? "0" : response.getData()
                                    .getUserList().getTotalpage());
                            Log.d(tag, "总页数" + totalpage);
                            userList.addAll(response.getData().getUserList()
                                    .getInfo());

                        }

                    }

                    // The header views are looked up again on each successful page, so every page
                    // rewrites the same header with the latest response's values.
                    title = (TextView) layout.findViewById(R.id.title);
                    title.setText(response.getData().getProjectname());
                    date = (TextView) layout.findViewById(R.id.date);
                    date.setText(response.getData().getStarttime() + "-" + response.getData().getEndtime());
                    address = (TextView) layout.findViewById(R.id.address);
                    address.setText(response.getData().getCityname());
                    name = (TextView) layout.findViewById(R.id.name);
                    name.setText(response.getData().getGroupname());
                    Type_work_num = (TextView) layout.findViewById(R.id.Type_work_num);
                    // Shows the profession name followed by the count in brackets, for example a
                    // count of 5 gives "name[5]".
                    Type_work_num.setText(response.getData().getProfessionname() + "[" + response.getData().getNum() + "]");
                    // The user-info request is sent only after the detail request succeeds. The
                    // refresh indicator and progress dialog are closed in its callback, or in
                    // errorListener when a request fails.
                    WorkersInfoRequest request = new WorkersInfoRequest(new Response.Listener<WorkersInfoResponse>() {

                        @Override
                        public void onResponse(WorkersInfoResponse response) {
                            // 获取个人信息
                            ptrListviewRefreshComplete();
                            // The refresh indicator and dialog are closed before the status check,
                            // so they are also closed when the user-info status reports failure.
                            Utils.closeDialog();
                            if (response != null && response.getStatus() == 0) {
                                Log.d(tag, "个人中心获取个人信息成功");
                                WorkTally workTally = new WorkTally();
                                workTally.setWorkName(response.getData()
                                        .getNickname());
                                workTally.setWorkPicurl(response.getData()
                                        .getPicurl());
                                workdata.add(workTally);
                                // The adapter is created once with the userList and workdata
                                // objects. Later pages only call notifyDataSetChanged, which works
                                // because those list objects are never replaced.
                                if (tallyAdapter == null) {
                                    tallyAdapter = new TallyAdapter(
                                            getActivity(), userList, workdata,
                                            LlptApplication.getInstance().getTallyinfo());
                                    ((ListView) lv_listview.getRefreshableView()).setAdapter(tallyAdapter);
                                }
                                tallyAdapter.notifyDataSetChanged();
                            } else if (response != null
                                    && response.getStatus() == 1) {
                                // Statuses 1 and 2 show the server's message as a toast. Any other
                                // non-zero status is ignored without feedback.
                                Toast.makeText(mActivity,
                                        response.getMessage(),
                                        Toast.LENGTH_SHORT).show();
                            } else if (response != null
                                    && response.getStatus() == 2) {
                                Toast.makeText(mActivity,
                                        response.getMessage(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, errorListener);
                    request.setHandleCustomErr(false);
                    // The user-info request is keyed by the logged-in user's id, not by any worker
                    // on the page.
                    request.setId(LlptApplication.getInstance().getMyUserInfo()
                            .getUserid());
                    WebUtils.doPost(request);
                }
            }
        }, errorListener);
        request.setProjectid(mActivity.tallyid);
        request.setUserid(LlptApplication.getInstance().getMyUserInfo().getUserid());
        // Asks for 10 workers per page; totalpage is computed by the server for this page size.
        request.setCurrentnum(String.valueOf(10));
        request.setCurrentpage(String.valueOf(mCurrentPage));
        if (First) {
            Utils.showProgressDialog(mActivity);
            First = false;
        }
        WebUtils.doPost(request);
    }

    /**
     * A failed request completes the refresh indicator, then goes to the activity's error handling,
     * which closes the progress dialog.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Ends both pull directions so the list does not keep spinning after a failed request.
            ptrListviewRefreshComplete();
            mActivity.onErrorResponse(error);
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void ptrListviewRefreshComplete() {
        // The null check covers calls before onCreateView has created the list. Both pull
        // directions are completed because this method does not know which one is active.
        if (lv_listview != null) {
            lv_listview.onPullDownRefreshComplete();
            lv_listview.onPullUpRefreshComplete();
            lv_listview.setLastUpdatedLabel(getStringDate());
        }
    }

}
