/*
 * Shows two tabs of comments, workers on the left and construction teams on the right, each backed
 * by a fragment placed in R.id.content. setTabSelection hides whichever fragments exist, then adds
 * the chosen one on first use or shows it again, and recolors the tab labels and underlines. The
 * fragments are added with the tags "commentsWorker" and "commentsConstruction". After recreation,
 * onCreate finds them by these tags instead of adding duplicates.
 */
package com.garteno.bluecollar.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.fragment.CommentsConstructionFragment;
import com.garteno.bluecollar.fragment.CommentsWorkerFragment;
import com.garteno.bluecollar.view.TitleBarView;

/**
 * 包工评定界面
 * 
 */
public class MyCommentsActivity
										extends
											BaseFragmentActivity implements
																View.OnClickListener {
	private FragmentManager fragmentManager;
	private RelativeLayout left_layout, right_layout;
	private TextView left_text, left_line, right_text, right_line;

	private CommentsWorkerFragment mICommentsWorker;// 我的评价
	private CommentsConstructionFragment mICommentsConstruction;

	private TitleBarView titleBar;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(
									R.layout.activity_construction_comments_classteam);
		titleBar = (TitleBarView) findViewById(R.id.titlebar);
		titleBar.setTitle("我评价的", false);
		titleBar.addLeftComponent(R.drawable.common_left_back, "个人中心");
		initViews();
		// Must be set before setTabSelection, which begins its transaction on it.
		fragmentManager = getSupportFragmentManager();
		// After recreation the fragment manager restores the fragments itself; looking them up by
		// tag keeps the fields pointing at them, so setTabSelection shows them instead of adding
		// new ones.
		if (savedInstanceState != null) {
			mICommentsWorker = (CommentsWorkerFragment) fragmentManager.findFragmentByTag("commentsWorker");
			mICommentsConstruction = (CommentsConstructionFragment) fragmentManager.findFragmentByTag("commentsConstruction");
		}
		// Always opens on the worker tab, including after recreation.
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

		left_text.setText("评价工人");
		right_text.setText("评价施工队");

	}

	@Override
	public void onClick(final View arg0) {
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

	/*
	 * 根据传入的index参数来设置选中的tab页。
	 * 
	 * @param 每标项的下标
	 */
	private void setTabSelection(final int index) {
		final FragmentTransaction transaction = fragmentManager
									.beginTransaction();
		// Hiding every existing fragment first leaves only the selected tab visible once the
		// transaction commits.
		hideFragments(transaction);
		switch (index) {
		case 0:
			// Created lazily on first selection and tagged for later lookup.
			if (mICommentsWorker == null) {
				mICommentsWorker = new CommentsWorkerFragment();
				transaction.add(R.id.content,
											mICommentsWorker, "commentsWorker");
			} else {
				transaction.show(mICommentsWorker);
			}
			// The selected tab gets blue text and a blue underline; the other gets black text and
			// a white line.
			left_text.setTextColor(getResources().getColor(
										R.color.blue_text));
			left_line.setBackgroundResource(R.color.blue_text);
			right_text.setTextColor(getResources().getColor(
										R.color.BLACK));
			right_line.setBackgroundResource(R.color.WHITE);
			break;
		case 1:
			if (mICommentsConstruction == null) {
				mICommentsConstruction = new CommentsConstructionFragment();
				transaction.add(R.id.content,
											mICommentsConstruction, "commentsConstruction");
			} else {
				transaction.show(mICommentsConstruction);
			}

			right_text.setTextColor(getResources().getColor(
										R.color.blue_text));
			right_line.setBackgroundResource(R.color.blue_text);

			left_text.setTextColor(getResources().getColor(
										R.color.BLACK));
			left_line.setBackgroundResource(R.color.WHITE);
			break;
		// Any other index commits with every fragment hidden and the tab colors unchanged.
		default:
			break;
		}
		transaction.commit();
	}

	/*
	 * 将所有的Fragment都设置为隐藏状态
	 * 
	 * @param 用于对Fragment执行操作的事务
	 */
	private void hideFragments(
								final FragmentTransaction transaction) {
		// The null checks cover tabs that have not been opened yet.
		if (mICommentsWorker != null) {
			transaction.hide(mICommentsWorker);
		}
		if (mICommentsConstruction != null) {
			transaction.hide(mICommentsConstruction);
		}
	}
}
