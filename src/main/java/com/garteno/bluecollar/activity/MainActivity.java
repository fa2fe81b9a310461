package com.garteno.bluecollar.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.app.TypeManager;
import com.garteno.bluecollar.fragment.FirstFragment;
import com.garteno.bluecollar.fragment.FourthFragment;
import com.garteno.bluecollar.fragment.MessageFragment;
import com.garteno.bluecollar.fragment.ThirdFragment;
import com.garteno.bluecollar.fragment.ThirdWorkFragment;
import com.garteno.bluecollar.fragment.mywork.SecondTeamFragment;
import com.garteno.bluecollar.fragment.teammywork.TeamMyWorkFragment;
import com.garteno.bluecollar.fragment.teamnotes.TeamNotsFragment;
import com.garteno.bluecollar.fragment.worker.WorkerMyLiveFragment;
import com.garteno.bluecollar.util.SharedPreferencesUtil;
import com.garteno.bluecollar.util.StringUtils;
import com.garteno.bluecollar.util.Utils;

/**
 * 主界面：底部六个标签，内容区 R.id.content 里放对应的 fragment.
 * <p>
 * Tabs: 活源 (FirstFragment), 我的活 and the third tab (both chosen by the user type: 1/2
 * construction team, 3/4 team leader, 5 worker), 人脉 (FourthFragment), 消息 (MessageFragment) and 我的 (LoginFragment
 * while logged out, HomePagerActivity once logged in). Every tab except 活源 needs a logged-in
 * user; without one the 我的 tab with the login form is shown instead.
 * <p>
 * Other screens talk to it through MyHandlers (registered with LlptApplication) using arg1: 0 a
 * user logged in, 1 the user logged out or the login expired, 2 the raffle page was closed. The
 * fragments it creates get a second handler that uses what: 0 a login succeeded in LoginFragment,
 * Utils.HANDLER_CODE_SKIP (1) an action needs a logged-in user.
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {

	public static final int TAB_FIRST = 0;
	public static final int TAB_SECOND = 1;
	public static final int TAB_THIRD = 2;
	public static final int TAB_FOURTH = 3;
	public static final int TAB_MESSAGE = 4;
	public static final int TAB_ME = 5;

	private static MainActivity instance;

	/** 底部按钮，顺序同 TAB_* */
	private TextView[] mTabs;
	private static final int[] TAB_IDS = { R.id.bottom_huoyuan, R.id.bottom_zhaole,
			R.id.bottom_third, R.id.bottom_friends, R.id.bottom_message, R.id.bottom_my };
	private static final int[] TAB_ICONS_NORMAL = { R.drawable.tab_huoyuan_normal,
			R.drawable.tab_zhaole_normal, R.drawable.tab_select_little_mn,
			R.drawable.tab_renmai_normal, R.drawable.tab_xiaoxi_normal, R.drawable.tab_wo_normal };
	private static final int[] TAB_ICONS_PRESSED = { R.drawable.tab_huoyuan_pressed,
			R.drawable.tab_zhaole_pressed, R.drawable.tab_select_little_mp,
			R.drawable.tab_renmai_pressed, R.drawable.tab_xiaoxi_pressed, R.drawable.tab_wo_pressed };

	/** 每个标签的 fragment，用到时才创建 */
	private Fragment[] mFragments = new Fragment[TAB_IDS.length];

	private MyHandlers mMyHandlers;

	/**
	 * Handler given to the fragments (FirstFragment, LoginFragment); it reads what.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mFragmentHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// LoginFragment logged in and already put a HomePagerActivity into R.id.content.
				onLoggedIn(TAB_ME);
			} else if (msg.what == Utils.HANDLER_CODE_SKIP) {
				// 需要登录
				selectTab(TAB_ME);
			}
		}
	};

	public static MainActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The tab fragments have no empty constructor, so they are not rebuilt from a saved state:
		// new ones are made.
		super.onCreate(null);
		setContentView(R.layout.activity_main);
		instance = this;
		mMyHandlers = new MyHandlers();
		LlptApplication.getInstance().setMyHandler(mMyHandlers);

		mTabs = new TextView[TAB_IDS.length];
		for (int i = 0; i < TAB_IDS.length; i++) {
			mTabs[i] = (TextView) findViewById(TAB_IDS[i]);
			mTabs[i].setOnClickListener(this);
		}
		setTabTexts();
		if (consumeTokenInvalid(getIntent())) {
			selectTab(TAB_ME);
		} else {
			selectTab(TAB_FIRST);
		}
	}

	/**
	 * The my-work lists start their detail screens from this activity; a screen that changed something answers a
	 * result (SendLiveActivity/MyWorkActivity 2, TeamsSendLiveActivity/TeamMyWorkActivity 1, SignedActivity 3,
	 * WorkerSignedDetailActivity 4) and the list shown reloads.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Fragment work = mFragments[TAB_SECOND];
		if (work instanceof SecondTeamFragment && resultCode == 2) {
			((SecondTeamFragment) work).Udate();
		} else if (work instanceof TeamMyWorkFragment && (resultCode == 1 || resultCode == 3)) {
			((TeamMyWorkFragment) work).upDate();
		} else if (work instanceof WorkerMyLiveFragment && resultCode == 4) {
			((WorkerMyLiveFragment) work).UpDate();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		if (consumeTokenInvalid(intent)) {
			onLoggedOut();
		}
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		if (LlptApplication.getInstance().getMyHandler() == mMyHandlers) {
			LlptApplication.getInstance().setMyHandler(null);
		}
		mMyHandlers.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * A "tokeninvalid" start (the login expired) clears the stored login. The extra is removed so
	 * that LoginFragment does not treat this screen as one to close.
	 */
	private boolean consumeTokenInvalid(Intent intent) {
		if (intent != null && intent.getBooleanExtra("tokeninvalid", false)) {
			intent.removeExtra("tokeninvalid");
			clearLogin();
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (v.getId() == TAB_IDS[i]) {
				selectTab(i);
				return;
			}
		}
	}

	/**
	 * Shows tab index. Tabs other than 活源 and 我的 need a logged-in user; without one the 我的
	 * tab (login) is shown.
	 */
	public void selectTab(int index) {
		if (index != TAB_FIRST && index != TAB_ME
				&& LlptApplication.getInstance().getMyUserInfo() == null) {
			index = TAB_ME;
		}
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		for (int i = 0; i < mFragments.length; i++) {
			if (i != index && mFragments[i] != null) {
				ft.hide(mFragments[i]);
			}
		}
		if (mFragments[index] == null) {
			mFragments[index] = createFragment(index);
			ft.add(R.id.content, mFragments[index]);
		} else {
			ft.show(mFragments[index]);
		}
		ft.commitAllowingStateLoss();
		for (int i = 0; i < mTabs.length; i++) {
			boolean selected = i == index;
			mTabs[i].setSelected(selected);
			mTabs[i].setCompoundDrawablesWithIntrinsicBounds(0,
					selected ? TAB_ICONS_PRESSED[i] : TAB_ICONS_NORMAL[i], 0, 0);
			mTabs[i].setTextColor(getResources().getColor(
					selected ? R.color.bottom_click : R.color.bottom_normal));
		}
	}

	private Fragment createFragment(int index) {
		int power = getUserPower();
		switch (index) {
		case TAB_FIRST:
			return new FirstFragment(mFragmentHandler);
		case TAB_SECOND:
			if (power == 3 || power == 4) {
				return new TeamMyWorkFragment();
			} else if (power == 5) {
				return new WorkerMyLiveFragment();
			}
			return new SecondTeamFragment();
		case TAB_THIRD:
			if (power == 3 || power == 4) {
				return new TeamNotsFragment();
			} else if (power == 5) {
				return new ThirdWorkFragment();
			}
			return new ThirdFragment();
		case TAB_FOURTH:
			return new FourthFragment();
		case TAB_MESSAGE:
			return new MessageFragment();
		default:
			if (LlptApplication.getInstance().getMyUserInfo() == null) {
				return new LoginFragment(mFragmentHandler);
			}
			return new HomePagerActivity();
		}
	}

	/**
	 * The user type: the logged-in power, or else the type chosen on TypeChoiceActivity.
	 */
	private int getUserPower() {
		int power = LlptApplication.getInstance().getPower();
		if (power == 0) {
			String type = SharedPreferencesUtil.getType(this, "type");
			if (StringUtils.isNotEmpty(type)) {
				power = Integer.parseInt(type);
			}
		}
		return power;
	}

	/**
	 * Tab labels: 活源, 我的活, the third tab by user type (日志 / 记工 / 记账), 人脉, 消息, 我的.
	 */
	private void setTabTexts() {
		int power = getUserPower();
		String first = TypeManager.getFistFragmentTitle(this, power);
		if (StringUtils.isEmpty(first)) {
			first = getString(R.string.firstfragment_title);
		}
		mTabs[TAB_FIRST].setText(first);
		mTabs[TAB_SECOND].setText(getString(R.string.myWorkfragment_title));
		int third;
		if (power == 3 || power == 4) {
			third = R.string.main_page_third_button_temp_group;
		} else if (power == 5) {
			third = R.string.main_page_third_button_work;
		} else {
			third = R.string.main_page_third_button_construction_team;
		}
		mTabs[TAB_THIRD].setText(getString(third));
	}

	/**
	 * Drops every tab's fragment, so each is built again for the current user when shown.
	 */
	private void resetTabs(FragmentTransaction ft) {
		for (int i = 0; i < mFragments.length; i++) {
			if (mFragments[i] != null) {
				ft.remove(mFragments[i]);
				mFragments[i] = null;
			}
		}
		// The tabs' ViewPager pages stay in this FragmentManager under FragmentPagerAdapter's tags,
		// where the next tab's pager would take them up in place of its own: they go with the tabs.
		Fragment page;
		for (int i = 0; (page = getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + R.id.vp_viewpager + ":" + i)) != null; i++) {
			ft.remove(page);
		}
	}

	/**
	 * A user logged in: the tabs are rebuilt for the user's type and tab index is shown.
	 */
	private void onLoggedIn(int index) {
		FragmentManager fm = getSupportFragmentManager();
		fm.executePendingTransactions();
		// LoginFragment adds its own HomePagerActivity into R.id.content; that one is kept as the
		// 我的 tab instead of building a second one.
		Fragment added = fm.findFragmentById(R.id.content);
		boolean addedByLogin = added instanceof HomePagerActivity && added != mFragments[TAB_ME];
		FragmentTransaction ft = fm.beginTransaction();
		resetTabs(ft);
		if (addedByLogin) {
			if (index == TAB_ME) {
				mFragments[TAB_ME] = added;
			} else {
				ft.remove(added);
			}
		}
		ft.commitAllowingStateLoss();
		setTabTexts();
		selectTab(index);
	}

	/**
	 * The user logged out or the login expired: the stored login is cleared and the 我的 tab
	 * shows the login form.
	 */
	private void onLoggedOut() {
		clearLogin();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		resetTabs(ft);
		ft.commitAllowingStateLoss();
		setTabTexts();
		selectTab(TAB_ME);
	}

	/**
	 * Clears the login the same way SetUpActivity's logout does, and the stored login state.
	 */
	private void clearLogin() {
		LlptApplication.getInstance().setMyUserInfo(null);
		SharedPreferencesUtil.saveToFile(this, "useraccount", "");
		SharedPreferencesUtil.saveToFile(this, "userpwd", "");
		SharedPreferencesUtil.saveToFile(this, "0", "0");
		SharedPreferencesUtil.saveIntToFile(this, "loginstate", 0);
	}

	/**
	 * 全局的 handler（LlptApplication.getMyHandler()）：arg1 0 已登录，1 已退出或登录失效，2 抽奖页已关闭.
	 */
	@SuppressLint("HandlerLeak")
	public class MyHandlers extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case 0:
				onLoggedIn(TAB_FIRST);
				break;
			case 1:
				onLoggedOut();
				break;
			case 2:
				// The raffle page is opened from the 活源 banner; the user comes back there.
				selectTab(TAB_FIRST);
				break;
			default:
				break;
			}
		}
	}
}
