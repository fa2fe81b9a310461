/*
 * Sets up only the title bar: onCreate injects the annotated view and makes this activity its
 * listener. It loads no data.
 */
package com.garteno.bluecollar.activity;

import android.os.Bundle;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/** 班组评价 班组的信息 */
public class ConstructionCommentsClassTeamInfoActivity extends BaseActivity {

	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);

		titleBar.setListener(this);
	}

}
