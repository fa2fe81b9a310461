/*
 * Shows the comments others left for the user as two tabs, one from workers and one from
 * construction teams, with both tab fragments sharing a single content container. onCreate sets up
 * the title bar and tab views, takes back any fragments the FragmentManager restored under their
 * tags, then selects tab 0. Each tab click goes through setTabSelection, which hides every
 * existing fragment in one transaction, adds the chosen one on first use or shows it after that,
 * and recolours both tab labels and underlines. Fragments are created lazily and kept in fields,
 * so returning to a tab reuses the same instance.
 */
package com.garteno.bluecollar.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.fragment.ConstructionCommentsMeFragment;
import com.garteno.bluecollar.fragment.WorkerCommentsMeFragment;
import com.garteno.bluecollar.view.TitleBarView;

public class CommentsMeActivity extends BaseFragmentActivity implements View.OnClickListener {

	private TitleBarView titleBar;
	private RelativeLayout left_layout;
	private RelativeLayout right_layout;
	/**
	 * Null until the tab is first selected (or restored); once set, later selections only show or
	 * hide it instead of adding it again.
	 */
	private ConstructionCommentsMeFragment mConstrction;
	private WorkerCommentsMeFragment mWorker;

	private TextView left_text;
	private TextView right_text;
	private TextView left_line;
	private TextView right_line;

	private FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_construction_comments_classteam);

		titleBar = (TitleBarView) findViewById(R.id.titlebar);
		titleBar.setTitle("评价我的", false);
		titleBar.addLeftComponent(R.drawable.common_left_back, "个人中心");

		initViews();

		fragmentManager = getSupportFragmentManager();
		// After recreation the manager has already re-added the fragments under the tags "worker"
		// and "construction"; without this lookup the fields would be null and setTabSelection
		// would add a second copy into R.id.content.
		if (savedInstanceState != null) {
			mWorker = (WorkerCommentsMeFragment) fragmentManager.findFragmentByTag("worker");
			mConstrction = (ConstructionCommentsMeFragment) fragmentManager.findFragmentByTag("construction");
		}
		setTabSelection(0);
	}

	private void initViews() {

		titleBar.setListener(this);
		left_layout = (RelativeLayout) findViewById(R.id.left_layout);
		right_layout = (RelativeLayout) findViewById(R.id.right_layout);
		left_layout.setOnClickListener(this);
		right_layout.setOnClickListener(this);
		
		left_text = (TextView) findViewById(R.id.left_text);
		left_line = (TextView) findViewById(R.id.left_line);
		right_text = (TextView) findViewById(R.id.right_text);
		right_line = (TextView) findViewById(R.id.right_line);
		
		left_text.setText("工人评我");
		right_text.setText("施工队评我");
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.left_layout:
			setTabSelection(0);
			break;
		case R.id.right_layout:
			setTabSelection(1);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 根据传入的index参数来设置选中的tab页。
	 * @param index
	 */
	private void setTabSelection(int index) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Hiding everything first leaves only the fragment picked below visible; a fragment that
		// was never created is skipped.
		hideFragments(transaction);
		
		switch (index) {
		case 0:
			if (mWorker == null) {
				mWorker = new WorkerCommentsMeFragment();
				// The tag must match the one looked up in onCreate so the fragment can be found
				// again after recreation.
				transaction.add(R.id.content, mWorker, "worker");
			} else {
				transaction.show(mWorker);
			}
			// The selected tab gets blue text and a blue underline, and the other tab gets black
			// text and a white underline, which makes it look unmarked.
			left_text.setTextColor(getResources().getColor(R.color.blue_text));
			left_line.setBackgroundResource(R.color.blue_text);
			
			right_text.setTextColor(getResources().getColor(R.color.BLACK));
			right_line.setBackgroundResource(R.color.WHITE);
			break;
		case 1:
			if (mConstrction == null) {
				mConstrction = new ConstructionCommentsMeFragment();
				transaction.add(R.id.content, mConstrction, "construction");
			} else {
				transaction.show(mConstrction);
			}
			right_text.setTextColor(getResources().getColor(R.color.blue_text));
			right_line.setBackgroundResource(R.color.blue_text);
			
			left_text.setTextColor(getResources().getColor(R.color.BLACK));
			left_line.setBackgroundResource(R.color.WHITE);
			break;
		}
		// Commits the hides plus the add or show as one batch; an index other than 0 or 1 would
		// only hide both fragments.
		transaction.commit();
	}
	
	/**
	 * 将所有的Fragment都置为隐藏状态。
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (mWorker != null) {
			transaction.hide(mWorker);
		}
		if (mConstrction != null) {
			transaction.hide(mConstrction);
		}
	}
}
