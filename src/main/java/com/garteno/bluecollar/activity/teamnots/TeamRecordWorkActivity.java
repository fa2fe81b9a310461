/*
 * Lists a project's work records for a date range and, from the title bar's right button, shows a
 * totals dialog for the same range. onCreate fills the start field from the "begin" extra and the
 * end field with today's date, then calls requestData. requestData posts a query whose listener
 * appends the results to datas and binds them through refresh. Each request reads the two date
 * fields when it is sent, so both queries use whatever range the fields hold at that moment.
 */
package com.garteno.bluecollar.activity.teamnots;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.BaseActivity;
import com.garteno.bluecollar.adapter.teamnots.TeamRecordWorkAdapter;
import com.garteno.bluecollar.network.model.QueryAccount;
import com.garteno.bluecollar.network.request.QueryAccountRequest;
import com.garteno.bluecollar.network.request.QueryTotalRequest;
import com.garteno.bluecollar.network.response.QueryAccountResponse;
import com.garteno.bluecollar.network.response.QueryTotalResponse;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.TitleBarView;
import com.garteno.bluecollar.widget.MyCountDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@ContentView(R.layout.teamrecordworkactivity)
public class TeamRecordWorkActivity extends BaseActivity {
    private TeamRecordWorkAdapter adapter;
    @ViewInject(R.id.ed_start_day)
    private EditText ed_start_day;
    @ViewInject(R.id.lv_listview)
    private ListView lv_listview;
    @ViewInject(R.id.titlebar)
    private TitleBarView titlebar;
    @ViewInject(R.id.ed_end_day)
    private EditText ed_end_day;
    private String projectId;
    private String start_end_time;
    private String start;
    /**
     * Handed to the adapter when it is first built; responses append into it with addAll, so a
     * re-query must clear it first, as doRequest does, or the previous range's rows would stay.
     */
    private ArrayList<QueryAccount> datas = new ArrayList<QueryAccount>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        titlebar.setTitle(getString(R.string.teamrecordworkactivity_title), false);
        titlebar.addRightImageComponent(0, getString(R.string.teamrecordworkactivity_count));
        titlebar.setListener(this);
        titlebar.addLeftComponent(R.drawable.common_left_back, "记工");
        Intent intent = getIntent();
        projectId = intent.getStringExtra("projectId");
        start_end_time = intent.getStringExtra("begin");
        // Needs a non-null "begin" extra of at least ten characters or this throws; the first ten
        // characters are the date part, and slashes become dashes so a yyyy/MM/dd value matches
        // the yyyy-MM-dd end date.
        start = start_end_time.substring(0, 10);
        start = start.replace("/", "-");
        ed_start_day.setText(start);


        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        ed_end_day.setText(df.format(new Date()));
        requestData();

    }

    @OnClick(R.id.ed_start_day)
    public void onClickDateBtn(View view) {
        pickDateDialogHenggang(ed_start_day.getId());
    }

    @OnClick(R.id.ed_end_day)
    public void onClicket_time(View view) {
        pickDateDialogHenggang(ed_end_day.getId());
    }

    @Override
    public void doRequest() {
        datas.clear();
        requestData();
    }

    private void requestData() {
        QueryAccountRequest request = new QueryAccountRequest(new Response.Listener<QueryAccountResponse>() {

            @Override
            public void onResponse(QueryAccountResponse response) {
                // The progress dialog opened before the post is closed for every response that
                // reaches this listener, before the status is checked.
                Utils.closeDialog();
                // A null response or a non-zero status leaves the list and adapter untouched; null
                // or empty data clears datas so the view shows no rows for the new range.
                if (response != null && response.getStatus() == 0) {
                    if (response.getData() != null && response.getData().size() != 0) {
                        datas.addAll(response.getData());
                    } else {
                        datas.clear();
                    }
                    // refresh must run before notifyDataSetChanged because it creates the adapter
                    // on the first successful response; the other order would call notify on a
                    // null adapter.
                    refresh();
                    adapter.notifyDataSetChanged();
                }

            }
        }, this);
        request.setProjectId(projectId);
        request.setStartDate(ed_start_day.getText().toString());
        request.setEndDate(ed_end_day.getText().toString());
        Utils.showProgressDialog(this);
        WebUtils.doPost(request);
    }


    private void refresh() {
        if (adapter == null) {
            // The adapter is built only once, so the start and end strings it receives are those
            // in effect at the first successful load; later requests never pass new dates to it.
            adapter = new TeamRecordWorkAdapter(this, datas, start, ed_end_day.getText().toString());
        }
        lv_listview.setAdapter(adapter);
    }

    @Override
    public void onClickRightComponent() {
        QueryTotalRequest request = new QueryTotalRequest(new Response.Listener<QueryTotalResponse>() {

            @Override
            public void onResponse(QueryTotalResponse response) {
                Utils.closeDialog();
                if (response != null && response.getStatus() == 0) {
                    show(response.getData());
                }

            }
        }, this);
        request.setProjectId(projectId);
        request.setStartDate(ed_start_day.getText().toString());
        request.setEndDate(ed_end_day.getText().toString());
        Utils.showProgressDialog(this);
        WebUtils.doPost(request);
    }

    public void show(QueryAccount queryAccount) {
        // Builds three lines from the totals: wages due so far, wages actually paid and wages
        // still owed, each in yuan; the dialog subtitle joins the two date fields to show the
        // period.
        List<String> list = new ArrayList<String>();
        list.add("累计应发工钱-" + queryAccount.getPayment() + "元");
        list.add("实际已发工钱-" + queryAccount.getSalary() + "元");
        list.add("还欠工钱-" + queryAccount.getTotal() + "元");
        new MyCountDialog(this, "总账", ed_start_day.getText().toString() + "至" + ed_end_day
                .getText().toString(), list);
    }
}
