/*
 * Shows the signed-in user's contracts and bill-book entries in a pull-to-refresh list, loaded ten
 * rows per page through GetContractAndBillBookRequest. initView registers a broadcast receiver and
 * builds the screen through setContentView, which wires the title bar, the list listeners and the
 * personal area, then sends the first Request(). Every later load also goes through Request():
 * after a pull-down, a pull-up, or a return from NewTallyActivity with result code 600. Each
 * successful response appends to mTallyInfo and mBillbookList, creates the ThirdWorkAdapter once
 * and then notifies it. A red badge on the personal area shows when Constants.isAdvice is already
 * set or when the receiver calls getAdvices().
 */
package com.garteno.bluecollar.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.MainActivity;
import com.garteno.bluecollar.activity.NewTallyActivity;
import com.garteno.bluecollar.activity.PersonalCenterWorkActivity;
import com.garteno.bluecollar.adapter.ThirdWorkAdapter;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.BillbookList;
import com.garteno.bluecollar.entity.Tally;
import com.garteno.bluecollar.entity.WorkerContractListInfo;
import com.garteno.bluecollar.network.model.JigongItem;
import com.garteno.bluecollar.network.request.GetContractAndBillBookRequest;
import com.garteno.bluecollar.network.response.GetContractAndBillBookResponse;
import com.garteno.bluecollar.util.Constants;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.BadgeView;
import com.garteno.bluecollar.view.GetAdvicesReceiver;
import com.garteno.bluecollar.view.TitleBarView;
import com.garteno.bluecollar.view.pullrefreshview.PullToRefreshBase;
import com.garteno.bluecollar.view.pullrefreshview.PullToRefreshListView;

import java.util.ArrayList;

public class ThirdWorkFragment extends AbstractBaseFragment implements TitleBarView.TitleBarListerer, GetAdvicesReceiver.refreshListener {
    private static final String tag = ThirdWorkFragment.class.getSimpleName();
    private LayoutInflater inflater;
    private MainActivity mActivity;
    private ArrayList<JigongItem> mData = new ArrayList<JigongItem>();
    private TextView tv_send;
    private PullToRefreshListView lv_listview;
    private ThirdWorkAdapter thirdWorkAdapter;
    private String backname;
    private TextView tv_title;
    private RelativeLayout rl_personal;
    public BadgeView redNums;
    private GetAdvicesReceiver getAdviceListener;
    /**
     * Holds the payload of the most recent successful response; it is read only inside the
     * response handler.
     */
    private Tally data;
    /**
     * Contract rows gathered across pulled-up pages; cleared only on pull-down refresh or on the
     * 600 result from NewTallyActivity.
     */
    private ArrayList<WorkerContractListInfo> mTallyInfo = new ArrayList<WorkerContractListInfo>();
    /**
     * Bill-book rows; unlike mTallyInfo this is also cleared before each pull-up page, so it holds
     * only the latest page's entries.
     */
    private ArrayList<BillbookList> mBillbookList = new ArrayList<BillbookList>();
    /**
     * Zero-based page index sent as currentpage; pull-up increments it before the bounds check.
     */
    private int mCurrentPage = 0;
    /**
     * Makes Request() show the blocking progress dialog only for the first load and for the reload
     * after NewTallyActivity; pull refreshes rely on the list's own indicators.
     */
    private Boolean First = true;
    /**
     * Page count parsed from the last response's totalpage string; while it is still 0, any
     * pull-up hits the last-page branch, since 1 > -1.
     */
    private int totalpage = 0;
    /**
     * Request code for NewTallyActivity; onActivityResult reloads only when this code comes back
     * with result code 600.
     */
    public static int requestCodes = 100;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The cast requires the host to be a MainActivity; this reference registers the receiver
        // and serves as the context for dialogs, toasts and requests.
        mActivity = (MainActivity) context;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initView; the null check covers a fragment
        // destroyed before initView ran.
        if (getAdviceListener != null)
            mActivity.unregisterReceiver(getAdviceListener);
    }

    @Override
    public void initData(Bundle savedInstanceState) {


    }

    @Override
    public View initView(LayoutInflater inflater) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_third_work_tally, null);
        getAdviceListener = new GetAdvicesReceiver(this);
        // The receiver calls getAdvices() on this broadcast action and stays registered until
        // onDestroy.
        mActivity.registerReceiver(getAdviceListener, new IntentFilter("com.getadvice.action"));
        // setContentView also sends the first network request, so loading starts as soon as the
        // view is built.
        setContentView(view);
        return view;
    }

    @Override
    public void ptrListviewRefreshComplete() {
        // lv_listview is assigned only inside setContentView, so calls made before that are
        // ignored.
        if (lv_listview != null) {
            // Both indicators are ended because one response handler serves both pull-down and
            // pull-up loads.
            lv_listview.onPullDownRefreshComplete();
            lv_listview.onPullUpRefreshComplete();
            lv_listview.setLastUpdatedLabel(getStringDate());
        }
    }

    private void setContentView(View view) {
        tv_title = ((TextView) view.findViewById(R.id.tv_title));
        tv_title.setText(getResources().getString(R.string.fragment_third_work_tally_title));
        tv_send = ((TextView) view.findViewById(R.id.tv_send));
        tv_send.setText(getResources().getString(R.string.fragment_third_work_tally_right_title));
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewTallyActivity.class);
                startActivityForResult(intent, requestCodes);
            }
        });

        rl_personal = (RelativeLayout) view.findViewById(R.id.rl_personal);
        rl_personal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only power level 5 opens PersonalCenterWorkActivity; any other value makes the
                // tap do nothing. onClickLeftComponent repeats this for the title-bar callback.
                switch (LlptApplication.getInstance().getPower()) {
                    case 5:

                        Intent intent = new Intent();
                        intent.setClass(mContext, PersonalCenterWorkActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("name", "记账");
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                }
            }
        });

        // Badge anchored on rl_personal with empty text; it is shown at once if an earlier
        // getAdvices() has already set Constants.isAdvice.
        redNums = new BadgeView(getActivity(), rl_personal);
        redNums.setTextSize(8.5f);
        redNums.setBadgePosition(2);
        redNums.setText("");
        if (Constants.isAdvice) {
            redNums.show();
        }


        lv_listview = (PullToRefreshListView) view.findViewById(R.id.lv_listview);
        // 设置Pulllistview上方下方加载风格
        lv_listview.setPullLoadEnabled(true);
        lv_listview.setPullRefreshEnabled(true);
        lv_listview.setOnRefreshListener(this);
        lv_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down starts over: both lists and the page index are reset before page 0 is
                // requested, so rows are not duplicated.
                mTallyInfo.clear();
                mBillbookList.clear();
                mCurrentPage = 0;
                Request();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentPage++;
                // Example: with totalpage 3, pulls load pages 1 and 2. A third pull raises
                // mCurrentPage to 3, which exceeds 2, so no request is sent; the indicators are
                // ended and a last-page toast is shown.
                if (mCurrentPage > totalpage - 1) {
                    ptrListviewRefreshComplete();
                    Toast.makeText(getActivity(), "已经是最后一页", Toast.LENGTH_SHORT).show();
                } else {
                    // Only the bill-book list is cleared here; contract rows keep accumulating
                    // across pages.
                    mBillbookList.clear();
                    Request();
                }
            }
        });
        Request();
    }

    /**
     * 请求网络
     */
    private void Request() {
        GetContractAndBillBookRequest form = new GetContractAndBillBookRequest(new Response.Listener<GetContractAndBillBookResponse>() {
            @Override
            public void onResponse(GetContractAndBillBookResponse getContractAndBillBookResponse) {
                // The dialog and pull indicators are closed before the status check, so any
                // response passed to this listener ends them.
                Utils.closeDialog();
                ptrListviewRefreshComplete();
                if (getContractAndBillBookResponse != null && getContractAndBillBookResponse.getStatus() == 0) {
                    Log.d(tag, getContractAndBillBookResponse.getMessage());
                    data = getContractAndBillBookResponse.getData();

                    // Contract rows and the page count are taken only when totalpage is present;
                    // the bill-book list is appended either way.
                    if (data.getWorkercontractList().getTotalpage() != null) {
                        totalpage = Integer.parseInt(data.getWorkercontractList().getTotalpage());
                        mTallyInfo.addAll(data.getWorkercontractList().getInfo());
                    }
                    mBillbookList.addAll(data.getBillbookList());
                    // The adapter is created on the first successful response; later responses
                    // only change the same two lists in place and call notifyDataSetChanged.
                    if (thirdWorkAdapter == null) {
                        thirdWorkAdapter = new ThirdWorkAdapter(
                                getActivity(), mTallyInfo, mBillbookList);
                        //实例化adapter
                        lv_listview.getRefreshableView().setAdapter(
                                thirdWorkAdapter);
                    }
                    thirdWorkAdapter.notifyDataSetChanged();
                } else if (getContractAndBillBookResponse != null && getContractAndBillBookResponse.getStatus() == 1) {
                    Log.d(tag, getContractAndBillBookResponse.getMessage());
                    Toast.makeText(mActivity, getContractAndBillBookResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, mActivity);
        form.setHandleCustomErr(false);
        form.setUserid(LlptApplication.getInstance().getMyUserInfo().getUserid());
        // Page size is fixed at 10 rows; the page index is sent as a string.
        form.setCurrentnum("10");
        form.setCurrentpage(mCurrentPage + "");
        if (First) {
            Utils.showProgressDialog(mActivity);
            First = false;
        }

        WebUtils.doPost(form);
    }

    @Override
    public void onClickLeftComponent() {
        switch (LlptApplication.getInstance().getPower()) {
            case 5:

                Intent intent = new Intent();
                intent.setClass(mContext, PersonalCenterWorkActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("name", "记账");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onClickRightComponent() {
        Intent intent = new Intent(getActivity(), NewTallyActivity.class);
        startActivityForResult(intent, requestCodes);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only once an adapter exists, resetting lists, page and First so the progress
        // dialog shows again for this load.
        if (requestCode == requestCodes && resultCode == 600) {
            if (thirdWorkAdapter != null) {
                mTallyInfo.clear();
                mBillbookList.clear();
                mCurrentPage = 0;
                First = true;
                Request();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void getAdvices() {
        Log.e("advice", "来资讯了  显示红点");
        redNums.show();
        // Setting the static flag makes a newly built view of this fragment show the badge
        // immediately in setContentView.
        Constants.isAdvice = true;
    }
}
