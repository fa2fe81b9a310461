/*
 * Shows two tabs of comments, a worker tab and a construction tab, each backed by its own fragment
 * in the single container R.id.content. The tab bars call setTabSelection, which hides whatever
 * fragments exist and then adds or shows the chosen one in one transaction. Each fragment is
 * created on its first selection and tagged, so after a restore it can be found again by that tag.
 * The launching intent's "id" and "usertype" extras are kept in public fields.
 */
package com.garteno.bluecollar.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.fragment.ConstructionCommentsClassFragment;
import com.garteno.bluecollar.fragment.WorkerCommentsClassFragment;
import com.garteno.bluecollar.view.TitleBarView;

@SuppressLint("ResourceAsColor")
public class ConstructionWorkerCommentsClassTeamActivity extends  BaseFragmentActivity implements  View.OnClickListener{
	

	private TitleBarView titleBar; // 标题栏
	private TextView left_text,left_line,right_text,right_line;
	private RelativeLayout left_layout,right_layout;
	private FragmentManager fragmentManager;
	public String id,usertype;
	/**
	 * Null until tab 0 is first selected; it is then added under the tag "worker", and later
	 * selections only show it.
	 */
	private WorkerCommentsClassFragment mWorkerCommentsClass;
	/**
	 * Null until tab 1 is first selected; it is then added under the tag "construction".
	 */
	private ConstructionCommentsClassFragment mConstructionCommentsClassFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_construction_comments_classteam);
		titleBar = (TitleBarView) findViewById(R.id.titlebar); // 标题栏
		titleBar.addLeftComponent(R.drawable.common_left_back, "个人中心");// 左侧按钮
		
		Intent i = getIntent();
		Bundle extras = i.getExtras();
		// The launching intent must carry extras, because getExtras() is dereferenced here without
		// a check.
		id=extras.getString("id");
		usertype=extras.getString("usertype");
		initViews();
		
		fragmentManager = getSupportFragmentManager();
		// On recreation the fragment manager has already put back any fragments that were added
		// before. Looking them up by tag reconnects the fields, so setTabSelection shows them
		// instead of adding second copies.
		if (savedInstanceState != null) {
			mWorkerCommentsClass = (WorkerCommentsClassFragment) fragmentManager.findFragmentByTag("worker");
			mConstructionCommentsClassFragment = (ConstructionCommentsClassFragment) fragmentManager.findFragmentByTag("construction");
		}
		// Always opens on the worker tab, even after a restore.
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
		
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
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
	 * Index 0 selects the left (worker) tab and index 1 the right (construction) tab. Any other
	 * value leaves every fragment hidden and still commits.
	 */
	private void setTabSelection(int index) {
		// 开启一个Fragment事务
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 先隐藏掉所有的Fragment，以防有多个Fragment显示在界面上的情况
		hideFragments(transaction);
		switch (index) {
			case 0:
	
			   	   if (mWorkerCommentsClass == null) {
						mWorkerCommentsClass = new WorkerCommentsClassFragment();
						transaction.add(R.id.content, mWorkerCommentsClass, "worker");
					} else {
						transaction.show(mWorkerCommentsClass);
					}
			      // The selected tab gets blue text and a blue underline; the other tab is reset
			      // to black text and a white underline.
			      left_text.setTextColor(getResources().getColor(R.color.blue_text));
			      left_line.setBackgroundResource(R.color.blue_text);
			      right_text.setTextColor(getResources().getColor(R.color.BLACK));
			      right_line.setBackgroundResource(R.color.WHITE);
				
				break;
			case 1:
	
				   if (mConstructionCommentsClassFragment == null) {
						mConstructionCommentsClassFragment = new ConstructionCommentsClassFragment();
						transaction.add(R.id.content, mConstructionCommentsClassFragment, "construction");
					} else {
						transaction.show(mConstructionCommentsClassFragment);
					}
				   right_text.setTextColor(getResources().getColor(R.color.blue_text));
			       right_line.setBackgroundResource(R.color.blue_text);
			       left_text.setTextColor(getResources().getColor(R.color.BLACK));
			      left_line.setBackgroundResource(R.color.WHITE);
				
				break;
	
			default:
				break;
		}
		// All hide, add and show calls made above are applied together when this single commit
		// runs.
		transaction.commit();
	}


	private void hideFragments(FragmentTransaction transaction) {
		// Each null check skips a tab whose fragment has not been created yet.
		if (mWorkerCommentsClass != null) {
			transaction.hide(mWorkerCommentsClass);
		}
		if (mConstructionCommentsClassFragment != null) {
			transaction.hide(mConstructionCommentsClassFragment);
		}
	}
}
