/*
 * Hosts three MyEnlistFragmengt pages in a ViewPager, with three tab TextViews above them. Tab
 * clicks and page swipes lead to the same result. A swipe calls setSelect, which performs a click
 * on the matching tab, restyling it and setting the static TYPE, and then calls SendType so that
 * page reloads. listbtn remembers the highlighted tab so setLastColor can reset it before the new
 * tab is styled. Two header buttons open a personal center chosen by power level, or the
 * job-posting screen, depending on the user's review status.
 */
package com.garteno.bluecollar.fragment.teammywork;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.PersonalCenterConstructionTeamActivity;
import com.garteno.bluecollar.activity.PersonalCenterTeamGroupActivity;
import com.garteno.bluecollar.activity.PersonalCenterWorkActivity;
import com.garteno.bluecollar.activity.TeamGroupPersonMessageModificationActivity;
import com.garteno.bluecollar.activity.teammywork.TeamsSendLiveActivity;
import com.garteno.bluecollar.adapter.teammywork.MyWorkViewPagerAdapter;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.fragment.AbstractBaseFragment;
import com.garteno.bluecollar.widget.MyDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的活
 */
public class MyWorkFragment extends AbstractBaseFragment implements View.OnClickListener,
		ViewPager.OnPageChangeListener {
	/**
	 * 详情、审核、报名
	 */
	public static int TYPE = 0;
	/**
	 * Page positions, which are also the TYPE values given to the child fragments; TYPE is static,
	 * so every instance shares it.
	 */
	public static int TYPEENLIST = 0;
	public static int TYPEESIGN = 1;
	public static int TYPESND = 2;
	/**
	 * 加载三个fragment
	 */
	private ViewPager vp_viewpager;
	/**
	 * Pages in position order 0, 1, 2; UpDate and UpDate2 fetch children by these indexes.
	 */
	private List<AbstractBaseFragment> list;
	/*** 初始化为详情颜色 */
	private View listbtn;
	/** 设置类型颜色 */
	private TextView iv_details_btn;
	private TextView iv_enlist_btn;
	private TextView iv_sign_btn;

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	@Override
	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.myworkfragment, null);
		setContent(view);
		return view;
	}

	/**
	 * 初始化
	 * 
	 * @param view
	 */
	@SuppressLint("CutPasteId")
	private void setContent(View view) {
		view.findViewById(R.id.rl_personal).setOnClickListener(this); // 跳转个人中心
		view.findViewById(R.id.rl_search).setOnClickListener(this); // 我自己发布招聘活
		vp_viewpager = (ViewPager) view.findViewById(R.id.vp_viewpager);
		// A limit of 3 keeps all three pages alive, so the fragments in list keep their views
		// while other pages are shown.
		vp_viewpager.setOffscreenPageLimit(3);
		// The list must be filled before the pager adapter below is created from it.
		setDate();
		iv_details_btn = (TextView) view.findViewById(R.id.iv_details_btn);
		iv_enlist_btn = (TextView) view.findViewById(R.id.iv_enlist_btn);
		iv_sign_btn = (TextView) view.findViewById(R.id.iv_sign_btn);
		// Starts at the details tab so the first setLastColor has a tab to reset.
		listbtn = iv_details_btn;
		iv_sign_btn.setOnClickListener(this);
		iv_enlist_btn.setOnClickListener(this);
		iv_details_btn.setOnClickListener(this);
		vp_viewpager.setOnPageChangeListener(this);
		vp_viewpager.setAdapter(new MyWorkViewPagerAdapter(getFragmentManager(), list));

	}

	/**
	 * 填补数据
	 */
	private void setDate() {
		list = new ArrayList<AbstractBaseFragment>();
		list.add(new MyEnlistFragmengt(TYPEENLIST));
		list.add(new MyEnlistFragmengt(TYPEESIGN));
		list.add(new MyEnlistFragmengt(TYPESND));
	}

	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		// A tab click that changes the page triggers onPageSelected, which clicks the same tab
		// again. The second setCurrentItem targets the page already shown, so the cycle stops
		// there.
		switch (v.getId()) {

		case R.id.iv_details_btn: // 详情事件
			TYPE = TYPEENLIST;
			vp_viewpager.setCurrentItem(TYPEENLIST);// 0
			// setLastColor must run before the new tab is styled, because listbtn still points at
			// the old tab until setStarColor moves it.
			setLastColor();
			v.setBackgroundResource(R.drawable.details_shape);
			setStarColor(v);
			break;
		case R.id.iv_enlist_btn: // 报名事件
			TYPE = TYPEESIGN;
			vp_viewpager.setCurrentItem(TYPEESIGN);// 1
			setLastColor();
			v.setBackgroundColor(getResources().getColor(R.color.title_background));
			setStarColor(v);
			break;
		case R.id.iv_sign_btn: // 审核事件
			TYPE = TYPESND;
			vp_viewpager.setCurrentItem(TYPESND);// 2
			setLastColor();
			v.setBackgroundResource(R.drawable.sign);
			setStarColor(v);
			break;
		case R.id.rl_personal: // 个人中心事件
			intoIntent();
			break;
		case R.id.rl_search: // 发布事件
			// The review status decides where the posting button leads; see inputSatause.
			String statuse = LlptApplication.getInstance().myUserInfo.getStatus();
			inputSatause(statuse);
			break;
		}
	}

	/**
	 * 判断用户状态 0:正在审核 1:审核成功 2:审核不通过 3:个人信息没有完善
	 * 
	 * @param statuse
	 */
	private void inputSatause(String statuse) {
		// Status "1" starts the posting screen through the activity's startActivityForResult, so
		// request code 1 comes back to the hosting activity, not to this fragment. Other status
		// values do nothing.
		if (statuse.equals("0")) {
			showDails(getActivity(), "", "正在审核，请稍后再试！", mMyMyDialogListener);
		} else if (statuse.equals("1")) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), TeamsSendLiveActivity.class);
			getActivity().startActivityForResult(intent, 1);
		} else if (statuse.equals("2")) {
			showDails(getActivity(), "", "审核未通过，请再次提交信息！", mMyMyDialogListener);
		} else if (statuse.equals("3")) {
			showDails(getActivity(), "", "请完善个人信息！", mMyMyDialogListener);
		}
	}

	/*****
	 * 返回监听
	 */
	MyDialog.MyMyDialogListener mMyMyDialogListener = new MyDialog.MyMyDialogListener() {

		@Override
		public void updateListener() {
			// Only statuses 2 and 3 send the user on to edit their information after the dialog;
			// status 0 just closes it.
			String statuse = LlptApplication.getInstance().myUserInfo.getStatus();
			// 2:审核不通过 3:个人信息没有完善
			if (!statuse.equals("0") && (statuse.equals("2") || statuse.equals("3"))) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), TeamGroupPersonMessageModificationActivity.class);
				getActivity().startActivity(intent);
			}
		}
	};

	/**
	 * 判断用户进入信息
	 */
	private void intoIntent() {
		// Every role gets the same "name" extra. Powers 1 and 2 open the construction-team center,
		// 3 and 4 the team-group center, 5 the worker center; any other value starts nothing.
		Intent intent = new Intent();
		intent.putExtra("name", "我的活");
		// 判断权限
		switch (LlptApplication.getInstance().getPower()) {
		case 1: // 劳务公司——工长
			intent.setClass(mContext, PersonalCenterConstructionTeamActivity.class);
			getActivity().startActivity(intent);
			break;
		case 2: // 劳务公司——工人
			intent.setClass(mContext, PersonalCenterConstructionTeamActivity.class);
			getActivity().startActivity(intent);
			break;
		case 3: // 班组长
			intent.setClass(mContext, PersonalCenterTeamGroupActivity.class);
			getActivity().startActivity(intent);
			break;
		case 4: // 班组
			intent.setClass(mContext, PersonalCenterTeamGroupActivity.class);
			getActivity().startActivity(intent);
			break;
		case 5: // 工人
			intent.setClass(mContext, PersonalCenterWorkActivity.class);
			getActivity().startActivity(intent);
			break;
		}
	}

	/**
	 * 状态监听
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	/**
	 * 滑动监听
	 */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/***
	 * 页面切换
	 */
	@Override
	public void onPageSelected(int arg0) {
		setSelect(arg0);
	}

	/**
	 * Any position other than 0 or 1 is treated as page 2. SendType resets the page counter, so
	 * every page change reloads that page from its first page.
	 */
	private void setSelect(int arg0) {
		MyEnlistFragmengt mMyEnlistFragmengt;
		if (arg0 == 0) {
			mMyEnlistFragmengt = ((MyEnlistFragmengt) list.get(arg0));
			iv_details_btn.performClick();
		} else if (arg0 == 1) {
			mMyEnlistFragmengt = ((MyEnlistFragmengt) list.get(arg0));
			iv_enlist_btn.performClick();
		} else {
			mMyEnlistFragmengt = ((MyEnlistFragmengt) list.get(arg0));
			iv_sign_btn.performClick();
		}
		mMyEnlistFragmengt.SendType(arg0);
	}

	/**
	 * Also records the tab as listbtn, so the next click can undo its highlight.
	 */
	private void setStarColor(View view) {
		((TextView) view).setTextColor(getResources().getColor(R.color.white));
		listbtn = view;
	}

	/**
	 * Puts the previously highlighted tab back to a transparent background with title-colored
	 * text.
	 */
	private void setLastColor() {
		listbtn.setBackgroundColor(getResources().getColor(R.color.transparent));
		((TextView) listbtn).setTextColor(getResources().getColor(R.color.title_background));
	}

	/**
	 * 转移第三个选项
	 */
	public void UpDate() {
		// Clicking the sign tab moves the pager to page 2, then setUpDate reloads that list.
		if (list != null) {
			iv_sign_btn.performClick();
			MyEnlistFragmengt mMyEnlistFragmengt = ((MyEnlistFragmengt) list.get(2));
			mMyEnlistFragmengt.setUpDate();
		}
	}

	/**
	 * 转移第二个选项
	 */
	public void UpDate1() {
		// Only moves to page 1; that page reloads only if the move fires onPageSelected.
		iv_enlist_btn.performClick();
	}

	/**
	 * 转移第一个选项
	 */
	public void UpDate2() {
		// Moves to page 0, then forces that list to reload from its first page.
		iv_details_btn.performClick();
		MyEnlistFragmengt mMyEnlistFragmengt = ((MyEnlistFragmengt) list.get(0));
		mMyEnlistFragmengt.setUpDate1();
	}

}
