/*
 * Shows the workers of one project for a chosen day in a pull-to-refresh list, and opens the
 * team's other work-recording screens. Each load posts a worker-list request for the project id
 * and the date in et_time, then appends the returned rows to the shared data list. One of two
 * adapters renders that list, depending on the "isUpdate" extra. Pulling down clears the list
 * before reloading, pulling up fetches the next page, and doRequest resets everything for a new
 * date. The title bar's right button opens AddWorkerActivity for a result, and a successful return
 * triggers refreshSaveUpdate, which replaces the rows instead of appending.
 */
package com.garteno.bluecollar.activity.teamnots;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.BaseActivity;
import com.garteno.bluecollar.activity.mylog.RequestDutyActivity;
import com.garteno.bluecollar.adapter.teamnots.QueryTeamJigongAdapter;
import com.garteno.bluecollar.adapter.teamnots.TeamJigongAdapter;
import com.garteno.bluecollar.network.model.TeamJigongWorkerInfo;
import com.garteno.bluecollar.network.request.TeamGetWorkerListRequest;
import com.garteno.bluecollar.network.response.TeamGetWorkerListResponse;
import com.garteno.bluecollar.util.StringUtils;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.TitleBarView;
import com.garteno.bluecollar.view.pullrefreshview.PullToRefreshBase;
import com.garteno.bluecollar.view.pullrefreshview.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Name: RecordWorkpointsActivity
 */
@ContentView(R.layout.recordworkpointsactivity)
public class RecordWorkpointsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {

    @ViewInject(R.id.titlebar)
    private TitleBarView titlebar;

    @ViewInject(R.id.list)
    private PullToRefreshListView list;
    @ViewInject(R.id.name)
    private TextView name;
    @ViewInject(R.id.gozhong)
    private TextView gozhong;
    @ViewInject(R.id.daiban)
    private TextView daiban;
    @ViewInject(R.id.start_end_time)
    private TextView start_end_time;
    @ViewInject(R.id.tv_count)
    private TextView tv_count;
    @ViewInject(R.id.tv_arrays)
    private TextView tv_arrays;
    @ViewInject(R.id.et_time)
    private EditText et_time;
    @ViewInject(R.id.tv_alias)
    private TextView tv_alias;
    /**
     * Single list shared with whichever adapter refreshList creates. It is changed in place and
     * never reassigned, so the adapter sees every change once notified.
     */
    private List<TeamJigongWorkerInfo> data = new ArrayList<>();
    private TeamJigongAdapter mTeamJigongAdapter;
    private QueryTeamJigongAdapter mQueryTeamJigongAdapter;
    private String projectId;
    /**
     * Starts as today's date in the display pattern and is set to the text of et_time in
     * doRequest.
     */
    public String selectDate;
    private String logId;
    /**
     * Raw "isUpdate" extra; only the value "2" makes refreshList use QueryTeamJigongAdapter.
     */
    private String isUpdatePower;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        titlebar.setTitle(getString(R.string.recordworkpointsactivity_title), false);
        titlebar.addRightImageComponent(0, getString(R.string.addworkeractivity_title));
        titlebar.setListener(mListener);
        titlebar.addLeftComponent(R.drawable.common_left_back, "记工");
        list.setPullLoadEnabled(true);
        list.setPullRefreshEnabled(true);
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Rows are cleared and the adapter notified before the request goes out, so old
                // rows vanish at once and the response starts a fresh list.
                data.clear();
                refreshList();
                getPage(LOAD_REFRESH);
                requestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Unlike a pull-down, nothing is cleared, so the next page's rows are appended
                // after the current ones.
                loadMore();
                requestData();
            }
        });
        // requestData parses this pattern back by replacing the 年, 月 and 日 characters, so et_time
        // must keep this form for the sent date to come out as yyyy-MM-dd.
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
        et_time.setText(df.format(new Date()));
        selectDate = df.format(new Date());
        Intent intent = getIntent();
        // The project id arrives under the "city" key; every request and launched screen below
        // uses this value.
        projectId = intent.getStringExtra("city");
        logId = intent.getStringExtra("logId");
        isUpdatePower = intent.getStringExtra("isUpdate");
        name.setText(intent.getStringExtra("name"));
        gozhong.setText("工种：" + intent.getStringExtra("gongzhong"));
        start_end_time.setText(intent.getStringExtra("time"));
        // Without a "fuzeren" extra, both the label and its alias view are hidden rather than
        // showing an empty value. INVISIBLE keeps their space in the layout.
        if (StringUtils.isNotEmpty(intent.getStringExtra("fuzeren"))) {
            daiban.setText("带班：" + intent.getStringExtra("fuzeren"));
        } else {
            daiban.setVisibility(View.INVISIBLE);
            tv_alias.setVisibility(View.INVISIBLE);
        }
        requestData();

    }

    protected void loadMore() {
        getPage(LOAD_MORE);
    }

    /**
     * Posts one page request and, on a non-empty successful response, appends its rows. An empty
     * page, a non-zero status or a null response leaves the list as it was, so repeated pull-ups
     * past the end add nothing.
     */
    private void requestData() {
        TeamGetWorkerListRequest teamGetWorkerListRequest = new TeamGetWorkerListRequest(new Response.Listener<TeamGetWorkerListResponse>() {
            @Override
            public void onResponse(TeamGetWorkerListResponse teamGetWorkerListResponse) {
                Utils.closeDialog();
                ptrListviewRefreshComplete();
                if (teamGetWorkerListResponse != null && teamGetWorkerListResponse.getStatus() == 0 && teamGetWorkerListResponse.getData().getInfo() != null && teamGetWorkerListResponse.getData().getInfo().size() > 0) {
                    data.addAll(teamGetWorkerListResponse.getData().getInfo());
                    refreshList();
                }
            }
        }, this);
        teamGetWorkerListRequest.setProjectId(projectId);
        // Turns the displayed date into dashes: text in yyyy年MM月dd日 form becomes yyyy-MM-dd. The
        // request also carries a count of 10 and the page number from getCurPage.
        String edDate = et_time.getText().toString().replace("年", "-").replace("月", "-").replace("日", "");
        teamGetWorkerListRequest.setDate(edDate);
        teamGetWorkerListRequest.setCurrentnum("10");
        teamGetWorkerListRequest.setCurrentpage(getCurPage() + "");
        Utils.showProgressDialog(this);
        WebUtils.doPost(teamGetWorkerListRequest);

    }

    @Override
    public void ptrListviewRefreshComplete() {
        if (list != null) {
            list.onPullDownRefreshComplete();
            list.onPullUpRefreshComplete();
            list.setLastUpdatedLabel(getStringDate());
        }
    }

    /**
     * Picks the adapter by isUpdatePower on every call. Because each adapter is created only once,
     * the choice is fixed by the value the intent gave at start.
     */
    protected void refreshList() {
        // The adapter is set once when created; later calls only notify it of changes.
        if ("2".equals(isUpdatePower)) {
            if (mQueryTeamJigongAdapter == null) {
                mQueryTeamJigongAdapter = new QueryTeamJigongAdapter(mContext, data);
                list.getRefreshableView().setAdapter(mQueryTeamJigongAdapter);
            } else {
                mQueryTeamJigongAdapter.notifyDataSetChanged();
            }

        } else {
            if (mTeamJigongAdapter == null) {
                mTeamJigongAdapter = new TeamJigongAdapter(mContext, data, this);
                list.getRefreshableView().setAdapter(mTeamJigongAdapter);
            } else {
                mTeamJigongAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void doRequest() {
        curPage = 0;
        data.clear();
        refreshList();
        requestData();
        selectDate = et_time.getText().toString();
    }

    @OnClick(R.id.time)
    public void onClickDateBtn(View v) {
        // The time button and the date field both open the same picker, aimed at et_time.
        pickDateDialog(et_time.getId());
    }

    @OnClick(R.id.et_time)
    public void onClicket_time(View v) {
        pickDateDialog(et_time.getId());
    }

    @OnClick(R.id.tv_count)
    public void onClickCount(View v) {
        Intent intent = new Intent(RecordWorkpointsActivity.this, TeamRecordWorkActivity.class);
        intent.putExtra("projectId", projectId);
        intent.putExtra("begin", start_end_time.getText().toString());
        // Only the text before the first space of "gongzhong" is sent (all of it when it has none).
        String gz = getIntent().getStringExtra("gongzhong");
        // A missing "gongzhong" extra leaves gz null, so indexOf would throw here.
        int pos = gz.indexOf(" ");
        intent.putExtra("gongzhong", pos < 0 ? gz : gz.substring(0, pos));
        startActivity(intent);
    }

    @OnClick(R.id.tv_arrays)
    public void onClickArrays(View v) {
        Intent intent = new Intent(RecordWorkpointsActivity.this, WorkArrayActivity.class);
        intent.putExtra("projectId", projectId);
        intent.putExtra("begin", start_end_time.getText().toString());
        // Same first-word trimming of "gongzhong" as in onClickCount.
        String gz = getIntent().getStringExtra("gongzhong");
        int pos = gz.indexOf(" ");
        intent.putExtra("gongzhong", pos < 0 ? gz : gz.substring(0, pos));
        startActivity(intent);
    }

    @OnClick(R.id.button1)
    public void onClickt(View v) {
        Intent intent = new Intent(RecordWorkpointsActivity.this, RequestDutyActivity.class);
        intent.putExtra("id", projectId);
        intent.putExtra("mold", 2);
        // A null logId is sent as an empty string, and "mold" is fixed at 2 for this caller.
        intent.putExtra("logid", logId == null ? "" : logId);
        startActivity(intent);
    }

    TitleBarView.TitleBarListerer mListener = new TitleBarView.TitleBarListerer() {
        @Override
        public void onClickLeftComponent() {
            finish();
        }

        @Override
        public void onClickRightComponent() {
            Intent intent = new Intent(RecordWorkpointsActivity.this, AddWorkerActivity.class);
            intent.putExtra("projectId", projectId);
            // Request code 0 is matched in onActivityResult, where a RESULT_OK return reloads the
            // list.
            startActivityForResult(intent, 0);
        }
    };

    /**
     * Reloads after a worker is added and, on a non-empty successful response, replaces the rows
     * instead of appending them; an empty or failed response keeps the old rows. refreshList
     * already notifies an existing adapter, so the notify below repeats that for TeamJigongAdapter
     * only.
     */
    public void refreshSaveUpdate() {
        TeamGetWorkerListRequest teamGetWorkerListRequest = new TeamGetWorkerListRequest(new Response.Listener<TeamGetWorkerListResponse>() {
            @Override
            public void onResponse(TeamGetWorkerListResponse teamGetWorkerListResponse) {
                Utils.closeDialog();
                ptrListviewRefreshComplete();
                if (teamGetWorkerListResponse != null && teamGetWorkerListResponse.getStatus() == 0 && teamGetWorkerListResponse.getData().getInfo() != null && teamGetWorkerListResponse.getData().getInfo().size() > 0) {
                    data.clear();
                    data.addAll(teamGetWorkerListResponse.getData().getInfo());
                    refreshList();
                    if (mTeamJigongAdapter != null) {
                        mTeamJigongAdapter.notifyDataSetChanged();
                    }
                }
            }
        }, this);
        teamGetWorkerListRequest.setProjectId(projectId);
        String edDate = et_time.getText().toString().replace("年", "-").replace("月", "-").replace("日", "");
        teamGetWorkerListRequest.setDate(edDate);
        teamGetWorkerListRequest.setCurrentnum("10");
        teamGetWorkerListRequest.setCurrentpage(getCurPage() + "");
        Utils.showProgressDialog(this);
        WebUtils.doPost(teamGetWorkerListRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // curPage is reset before the request is built, as doRequest does.
                    curPage = 0;
                    refreshSaveUpdate();
                    break;
                default:
                    break;
            }
        }
    }
}
