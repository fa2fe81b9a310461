package com.garteno.bluecollar.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.adapter.IntegrityAdapter;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_integrity_evaluate)
public class IntegrityEvaluateActivity extends AbstractBaseActivity {
    private IntegrityAdapter mAdapter;
    private ListView mListView;
    private TitleBarView mTitleBarView;

    public void initView() {
        mTitleBarView = (TitleBarView) findViewById(R.id.titlebar);
        mTitleBarView.setListener(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout comes from @ContentView; this step only connects the title bar's listener to
        // this activity.
        initView();
    }

}
