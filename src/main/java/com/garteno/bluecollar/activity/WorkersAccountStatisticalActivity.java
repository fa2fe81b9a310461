/*
 * Hosts three tabs (account, statistics and ranking) and switches between them inside R.id.content
 * by hiding the visible fragment and then showing the chosen one, or adding it the first time.
 * initView copies the launch extras into a TallyInfo stored on the application object, records
 * where the screen was opened from, hides the ranking tab for "p47_1", and then initEvent selects
 * the account tab. The from value decides which account fragment that tab uses: "p47" gives
 * AccountDetailsFragment, and anything else gives AccountDefaultDetailsFragment. Dates picked
 * through showDatedilog are forwarded to the statistics and ranking fragments once they exist.
 */
package com.garteno.bluecollar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.TallyInfo;
import com.garteno.bluecollar.fragment.AccountDefaultDetailsFragment;
import com.garteno.bluecollar.fragment.AccountDetailsFragment;
import com.garteno.bluecollar.fragment.BaseFragment;
import com.garteno.bluecollar.fragment.WorkersRankingListFragment;
import com.garteno.bluecollar.fragment.WorkersStatisticalFragment;
import com.garteno.bluecollar.interfaces.TimeListener;
import com.garteno.bluecollar.interfaces.onShowDateDilog;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_workers_account_statistical)
public class WorkersAccountStatisticalActivity extends AbstractBaseActivity
		implements View.OnClickListener, onShowDateDilog {
	public static final String tag = "WorkersAccountStatisticalActivity";
	@ViewInject(R.id.ranking)
	private LinearLayout rankingLinearLayout;
	@ViewInject(R.id.ranking_button)
	private ImageButton ranking_button;
	@ViewInject(R.id.ranking_text)
	private TextView ranking_text;
	@ViewInject(R.id.statistical)
	private LinearLayout statisticalLinearLayout;
	@ViewInject(R.id.statistical_button)
	private ImageButton statistical_button;
	@ViewInject(R.id.statistical_text)
	private TextView statistical_text;
	@ViewInject(R.id.account)
	private LinearLayout accountLinearLayout;
	@ViewInject(R.id.account_button)
	private ImageButton account_button;
	@ViewInject(R.id.account_text)
	private TextView account_text;
	private WorkersRankingListFragment mWorkersRankingListFragment;
	private WorkersStatisticalFragment mWorkersStatisticalFragment;
	private AccountDetailsFragment mAccountDetailsFragment;
	private AccountDefaultDetailsFragment mAccountDefaultDetailsFragment;
	/**
	 * The fragment now shown; onClick hides it before switching, and each change method then
	 * replaces it.
	 */
	private BaseFragment listFragment = null;
	private TallyInfo tallyinfo=new TallyInfo();
	/**
	 * Static, so every instance of this activity shares it, and it keeps the last value stored
	 * even when a later launch carries no extras.
	 */
	private static String from;

	public String default_tally_name;
	public String default_tally_start;
	public String default_tally_end;
	public String  tallyid;




	/**
	 * 初始化监听
	 * */
	private void initEvent() {
		accountLinearLayout.setOnClickListener(this);
		statisticalLinearLayout.setOnClickListener(this);
		rankingLinearLayout.setOnClickListener(this);
		// Clicking the account tab in code shows the first fragment; it must run after the
		// listeners are set and after initView has read from, which the click depends on.
		accountLinearLayout.performClick();
	}

	/**
	 * Each call starts a new transaction, so every hide, add or show is committed separately.
	 */
	private FragmentTransaction getFragmentTransaction() {
		return getSupportFragmentManager().beginTransaction();
	}

	@Override
	public void onClick(View v) {
		// Clicking the tab already shown hides it and then shows it again in a second transaction.
		if (listFragment != null)
			getFragmentTransaction().hide(listFragment).commit();
		switch (v.getId()) {
		// 账目
		case R.id.account:

			// Only the exact value "p47" selects the full account fragment; "p47_1", null or any
			// other value uses the default one.
			if("p47".equals(from)){
				Log.d(tag, "p47账本");
				changeAccountFragment();
			}else{
				Log.d(tag, "p47_1 默认账本");
				changeAccountDefaultFragment();
			}

			
			break;
		// 统计
		case R.id.statistical:
			changeStatisticalFragment();
			break;
		// 排行榜
		case R.id.ranking:
			changeRankingFragment();
			break;
		}

	}

	/**
	 * 展示排行榜
	 * */
	private void changeRankingFragment() {
		// The fragment is created and added only once; later visits just show it, so it keeps its
		// state between tab switches.
		if (this.mWorkersRankingListFragment == null) {
			this.mWorkersRankingListFragment = new WorkersRankingListFragment();
			getFragmentTransaction().add(R.id.content,
					mWorkersRankingListFragment).commit();
		} else
			getFragmentTransaction().show(mWorkersRankingListFragment).commit();
		this.listFragment = mWorkersRankingListFragment;
		// resetImg darkens all three tabs, so it must run before this tab is highlighted.
		this.resetImg();
		ranking_button.setImageResource(R.drawable.list_bright);
		ranking_text.setTextColor(getResources().getColor(R.color.blue_text));
	}

	/**
	 * 展示统计
	 * */
	private void changeStatisticalFragment() {
		if (this.mWorkersStatisticalFragment == null) {
			this.mWorkersStatisticalFragment = new WorkersStatisticalFragment();
			getFragmentTransaction().add(R.id.content,
					mWorkersStatisticalFragment).commit();
		} else
			getFragmentTransaction().show(mWorkersStatisticalFragment).commit();
		this.listFragment = mWorkersStatisticalFragment;
		this.resetImg();
		statistical_button.setImageResource(R.drawable.statistical_bright);
		statistical_text.setTextColor(getResources().getColor(R.color.blue_text));
	}

	/**
	 * 展示账目
	 * */
	private void changeAccountFragment() {
		if (this.mAccountDetailsFragment == null) {
			this.mAccountDetailsFragment = new AccountDetailsFragment();
			getFragmentTransaction()
					.add(R.id.content, this.mAccountDetailsFragment).commit();
		} else
			getFragmentTransaction().show(this.mAccountDetailsFragment)
					.commit();
		this.listFragment = this.mAccountDetailsFragment;
		this.resetImg();
		// Both account fragments highlight the same account button and text.
		this.account_button.setImageResource(R.drawable.account_bright);
		account_text.setTextColor(getResources().getColor(R.color.blue_text));
	}


   /**
    * 展示默认账目
    * */
	private void changeAccountDefaultFragment() {
		if (this.mAccountDefaultDetailsFragment == null) {
			this.mAccountDefaultDetailsFragment = new AccountDefaultDetailsFragment();
			getFragmentTransaction()
					.add(R.id.content, this.mAccountDefaultDetailsFragment).commit();
		} else
			getFragmentTransaction().show(this.mAccountDefaultDetailsFragment)
					.commit();
		this.listFragment = this.mAccountDefaultDetailsFragment;
		this.resetImg();
		this.account_button.setImageResource(R.drawable.account_bright);
		account_text.setTextColor(getResources().getColor(R.color.blue_text));
	}

	/**
	 * Sets every tab icon and label to its inactive look; each change method calls this first and
	 * then highlights its own tab.
	 */
	private void resetImg() {
		account_button.setImageResource(R.drawable.account_dark);
		statistical_button.setImageResource(R.drawable.statistical_dark);
		ranking_button.setImageResource(R.drawable.list_dark);
		account_text.setTextColor(getResources().getColor(R.color.BLACK));
		statistical_text.setTextColor(getResources().getColor(R.color.BLACK));
		ranking_text.setTextColor(getResources().getColor(R.color.BLACK));

	}

	/**
	 * 时间监听
	 * */
	TimeListener mTimeListeners=new TimeListener() {
		// Forwards a picked date to the statistics and ranking fragments, skipping any not yet
		// created. The time string is not passed on; each fragment's setDate() takes no arguments.
		@Override
		public void SendTime(String time) {
			if(mWorkersStatisticalFragment!=null)
				mWorkersStatisticalFragment.setDate();
			if(mWorkersRankingListFragment!=null)
				mWorkersRankingListFragment.setDate();
		}
	};
	@Override
	public void showDatedilog(EditText ed) {
		// The base-class helper opens the date dialog with mTimeListeners, so a pick reaches the
		// fragments through SendTime.
		showDailsDateLister(mTimeListeners, ed);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The tab fragments are added anew, so saved ones are not restored under them.
		super.onCreate(null);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		this.setGoneActionBar();
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Without extras nothing is copied: from keeps its earlier static value, and the TallyInfo
		// on the application is left as it was.
		if (bundle != null) {
			from = bundle.getString("from");
			tallyid=bundle.getString("tallyid");
			tallyinfo.setType(bundle.getString("type"));
			tallyinfo.setTallyid(bundle.getString("tallyid"));
			tallyinfo.setReferenceid(bundle.getString("referenceid"));
			tallyinfo.setGroupname(bundle.getString("groupname"));
			tallyinfo.setPicurl(bundle.getString("picurl"));
			tallyinfo.setUnitid(bundle.getString("unitid"));
			tallyinfo.setUnitname(bundle.getString("unitname"));
			tallyinfo.setPrice(bundle.getString("price"));
			// The filled TallyInfo is stored on the application singleton before any tab fragment
			// is added, because initEvent runs afterwards.
			LlptApplication.getInstance().setTallyinfo(tallyinfo);


			//默认账本时隐藏排行榜按钮
			if ("p47_1".equals(from)){
				// The ranking tab is only hidden; initEvent still sets its click listener.
				findViewById(R.id.ranking).setVisibility(View.GONE);

			}

		}
		initEvent();
	}
}
