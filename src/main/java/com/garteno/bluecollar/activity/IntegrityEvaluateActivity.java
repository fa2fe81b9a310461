/*
 * Lists the rating screens available to the current user type and opens the chosen one. The add
 * method fills the labels and their intents in parallel, so a list position also indexes the
 * matching intent in the click handler.
 */
package com.garteno.bluecollar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.adapter.IntegrityAdapter;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.view.annotation.ContentView;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_integrity_evaluate)
public class IntegrityEvaluateActivity extends AbstractBaseActivity {
    private IntegrityAdapter mAdapter;
    private ListView mListView;
    private TitleBarView mTitleBarView;
    private List<String> mList = new ArrayList<String>();
    /**
     * Kept index-aligned with mList; add is the only place where either list grows.
     */
    private List<Intent> mIntents = new ArrayList<Intent>();

    public void initView() {
        mTitleBarView = (TitleBarView) findViewById(R.id.titlebar);
        mTitleBarView.setListener(this);
        mTitleBarView.addLeftComponent(R.drawable.common_left_back, "个人中心");
        mTitleBarView.setTitle("诚信评价", false);
        // One row for each rating screen of the user's type; a row opens its screen.
        String type = LlptApplication.getInstance().getMyUserInfo().getUsertype();
        // Type "1" gets two rows, "3" gets four and "5" gets three; any other type leaves both
        // lists empty, so there is nothing to click.
        if ("1".equals(type)) {
            add("班组评我", new Intent(this, ConstructionClassCommentsMeActivity.class));
            add("评价班组", new Intent(this, ConstructionICommentsClassActivity.class));
        } else if ("3".equals(type)) {
            add("我评价的", new Intent(this, MyCommentsActivity.class));
            add("评价我的", new Intent(this, CommentsMeActivity.class));
            // Both ranking rows reuse RankAttendActivity and differ only in the "from" extra.
            add("参加过队伍排行", new Intent(this, RankAttendActivity.class).putExtra("from", "p31-4"));
            add("使用过的工人排行", new Intent(this, RankAttendActivity.class).putExtra("from", "p31-5"));
        } else if ("5".equals(type)) {
            add("评价班组", new Intent(this, WorkerCommentsClassActivity.class));
            add("班组评我", new Intent(this, WorkerClassCommentsMeActivity.class));
            add("参加过班组排行", new Intent(this, RankAttendActivity.class).putExtra("from", "p53-4"));
        }
        mListView = (ListView) findViewById(R.id.lv_listview);
        mAdapter = new IntegrityAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each click starts the stored Intent object itself, so repeated clicks reuse the
                // same instance.
                startActivity(mIntents.get(position));
            }
        });
    }

    private void add(String name, Intent intent) {
        mList.add(name);
        mIntents.add(intent);
    }

    /**
     * Overrides the base hook and delegates to initView().
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        initView();
    }

}
