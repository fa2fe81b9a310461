/*
 * Shows a ranking of workers by work count for a project over a date range, with a summary line
 * giving the top count and the average. onCreate fills gongzhong from the extra of the same name
 * and sets the range from the "begin" extra and today's date, then posts the query. On success the
 * listener rebuilds the ranking rows from scratch, one inflated row per entry through getItemView.
 * As it goes it recomputes total, pingjun, max and danwei for the summary.
 */
package com.garteno.bluecollar.activity.teamnots;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.BaseActivity;
import com.garteno.bluecollar.network.model.QueryRank;
import com.garteno.bluecollar.network.request.QueryRankRequest;
import com.garteno.bluecollar.network.response.QueryRankResponse;
import com.garteno.bluecollar.util.StringUtils;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@ContentView(R.layout.workarrayactivity)
public class WorkArrayActivity extends BaseActivity {
    @ViewInject(R.id.comment)
    private TextView comment;
    @ViewInject(R.id.gongzhong)
    private TextView gongzhong;
    @ViewInject(R.id.titlebar)
    private TitleBarView titlebar;
    @ViewInject(R.id.ed_start_day)
    private EditText ed_start_day;
    @ViewInject(R.id.ed_end_day)
    private EditText ed_end_day;
    @ViewInject(R.id.ll_add_layout)
    private LinearLayout ll_add_layout;
    private String projectId;
    private String start_end_time;
    private String start;
    private ArrayList<QueryRank> datas = new ArrayList<QueryRank>();
    /**
     * total, pingjun, max and danwei are recomputed only by a successful non-empty response;
     * danwei starts empty, so the zero summary for an empty first response has no unit.
     */
    private int total = 0;
    private int pingjun;
    private String max;
    private String danwei = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        titlebar.setListener(this);
        titlebar.setTitle(getString(R.string.workarrayactivity_title), false);
        titlebar.addLeftComponent(R.drawable.common_left_back, "记工");
        Intent intent = getIntent();
        projectId = intent.getStringExtra("projectId");
        start_end_time = intent.getStringExtra("begin");
        gongzhong.setText(intent.getStringExtra("gongzhong"));
        // Requires a non-null "begin" extra of at least ten characters; the date part is cut out
        // and its slashes turned to dashes to match the yyyy-MM-dd end date.
        start = start_end_time.substring(0, 10);
        start = start.replace("/", "-");
        ed_start_day.setText(start);

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        ed_end_day.setText(df.format(new Date()));
        requestData();
    }


    @Override
    public void doRequest() {
        datas.clear();
        requestData();
    }

    private void requestData() {
        QueryRankRequest request = new QueryRankRequest(new Response.Listener<QueryRankResponse>() {

            @Override
            public void onResponse(QueryRankResponse response) {
                Utils.closeDialog();
                if (response != null && response.getStatus() == 0) {
                    // Rows are removed before re-adding so repeated queries do not stack duplicate
                    // rows; datas itself is emptied only by doRequest.
                    ll_add_layout.removeAllViews();
                    if (response.getData() != null && response.getData().size() != 0) {
                        datas.addAll(response.getData());
                        pingjun = 0;
                        total = 0;
                        for (int i = 0; i < datas.size(); i++) {
                            ll_add_layout.addView(getItemView(datas.get(i), i));
                            // Each work count must be an integer string, or Integer.valueOf throws
                            // and the summary is not updated.
                            total += Integer.valueOf(datas.get(i).getWorkCount());
                            // the first entry is the top-ranked one
                            if (i == 0) {
                                max = datas.get(i).getWorkCount();
                                danwei = datas.get(i).getUnitName();
                            }
                        }
                        // Integer division truncates the average: counts 7, 4 and 2 give a total
                        // of 13 and a pingjun of 13 / 3 = 4.
                        pingjun = total / datas.size();
                        comment.setText("本活最高工作量" + max + danwei + "，" + "平均工作量" + pingjun + danwei);
                    } else {
                        // When no entries come back, danwei keeps the unit from the previous
                        // non-empty response, or stays empty if there was none.
                        comment.setText("本活最高工作量0" + danwei + "，" + "平均工作量0" + danwei);
                    }


                }

            }
        }, this);

        request.setProjectid(projectId);
        request.setStartDate(ed_start_day.getText().toString());
        request.setEndDate(ed_end_day.getText().toString());
        Utils.showProgressDialog(this);
        WebUtils.doPost(request);
    }

    @OnClick(R.id.ed_start_day)
    public void onClickDateBtn(View view) {
        pickDateDialogHenggang(ed_start_day.getId());
    }

    @OnClick(R.id.ed_end_day)
    public void onClicket_time(View view) {
        pickDateDialogHenggang(ed_end_day.getId());
    }


    public View getItemView(QueryRank bean, int j) {
        View view = LayoutInflater.from(this).inflate(R.layout.workarrayactivity_item, null);
        TextView tvNumber = (TextView) view.findViewById(R.id.number);
        TextView tvName = (TextView) view.findViewById(R.id.name);
        TextView tvMark = (TextView) view.findViewById(R.id.mark);
        TextView danwei_tv = (TextView) view.findViewById(R.id.danwei);
        // Rank labels are 1-based, so the entry at index 0 is shown as rank 1.
        tvNumber.setText("第" + (j + 1) + "名");
        tvName.setText(bean.getNickName());
        tvMark.setText(bean.getWorkCount());
        // An empty unit name leaves the row's danwei view with whatever text the layout gives it.
        if (StringUtils.isNotEmpty(bean.getUnitName())) {
            danwei_tv.setText(bean.getUnitName());
        }
        return view;
    }

}
