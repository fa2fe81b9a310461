/*
 * Screen for a worker ranking list filtered by a start date and an end date. initView hides the
 * action bar and attaches an adapter that always reports five rows. Each row is the
 * list_workers_ranking layout with no data bound. Tapping either date field calls showDailsDate
 * with that field.
 */
package com.garteno.bluecollar.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_workers_ranking_list)
public class WorkersRankinglistActivity extends AbstractBaseActivity implements View.OnClickListener {

    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;

    @ViewInject(R.id.lv_listview)
    private ListView listview;

    @ViewInject(R.id.startdate)
    private EditText startdate;

    @ViewInject(R.id.enddate)
    private EditText enddate;

    /**
     * Set by the adapter's constructor from the context it is given, so it stays null until an
     * adapter exists; getView relies on that order.
     */
    private LayoutInflater inflater;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setGoneActionBar();

        titleBar.setListener(this);


        listview.setAdapter(new WorkersRankinglistAdapter(this));

        startdate.setOnClickListener(this);
        enddate.setOnClickListener(this);
    }

    public class WorkersRankinglistAdapter extends BaseAdapter {
        private Context context;

        public WorkersRankinglistAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);

        }

        @Override
        public int getCount() {
            // The row count is fixed, so the list always shows five rows.
            return 5;
        }

        @Override
        public Object getItem(int postion) {
            // Rows carry no data object, and their ids are simply their positions.
            return null;
        }

        @Override
        public long getItemId(int postion) {
            return postion;
        }

        @Override
        public View getView(final int postion, View view, final ViewGroup parent) {
            // Recycled rows are returned as they are; new rows are inflated without a parent, so
            // the row root's layout attributes are not applied against the ListView.
            if (view == null) {
                view = inflater.inflate(R.layout.list_workers_ranking, null);
            }

            return view;

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.startdate:
                showDailsDate(startdate);
                break;
            case R.id.enddate:
                showDailsDate(enddate);
                break;
            default:
                break;
        }
    }


}
