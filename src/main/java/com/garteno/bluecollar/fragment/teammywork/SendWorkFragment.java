/*
 * A two-page version of the tab-and-pager pattern, holding TeamSendMyEnlistFragmengt children. Tab
 * clicks move the pager, and each page change clicks the matching tab and passes the page type
 * plus the stored receive_area to that child through SendType. Update stores a new area and
 * reloads the page last selected, tracked in option. A third tab view is looked up but given no
 * click listener.
 */
package com.garteno.bluecollar.fragment.teammywork;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.adapter.teammywork.MyWorkViewPagerAdapter;
import com.garteno.bluecollar.fragment.AbstractBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 谁发的工作
 */
public class SendWorkFragment extends AbstractBaseFragment implements View.OnClickListener,
		ViewPager.OnPageChangeListener {
	/**
	 * 报名人统计
	 */
	public static int TYPE = 0;
	public static int TYPEENLIST = 0;
	public static int TYPEESIGN = 1;
	/**
	 * 加载两个fragment
	 */
	private ViewPager vp_viewpager;
	private List<AbstractBaseFragment> list;
	/*** 初始化为详情属性 */
	private View listbtn;
	/***
	 * 设置各个属性
	 */
	private TextView iv_details_btn;
	private TextView iv_enlist_btn;
	private TextView iv_sign_btn;
	/**
	 * The last page chosen through onPageSelected, so Update reloads the page the user is on.
	 */
	private int option = 0;  // 选择位置默认是0

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	@Override
	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.sendworkfragment, null);
		setContent(view);
		return view;
	}

	@SuppressLint("CutPasteId")
	private void setContent(View view) {
		vp_viewpager = (ViewPager) view.findViewById(R.id.vp_viewpager1);
		// A limit of 2 keeps both pages alive while the other is shown.
		vp_viewpager.setOffscreenPageLimit(2);
		setDate();
		iv_details_btn = (TextView) view.findViewById(R.id.iv_details_btn);
		iv_enlist_btn = (TextView) view.findViewById(R.id.iv_enlist_btn);
		iv_sign_btn = (TextView) view.findViewById(R.id.iv_sign_btn);
		listbtn = iv_details_btn;
		// Only the two tabs that match the two pages get click handling.
		iv_enlist_btn.setOnClickListener(this);
		iv_details_btn.setOnClickListener(this);
		vp_viewpager.setOnPageChangeListener(this);
		vp_viewpager.setAdapter(new MyWorkViewPagerAdapter(getFragmentManager(), list));

	}

	private void setDate() {
		list = new ArrayList<AbstractBaseFragment>();
		list.add(new TeamSendMyEnlistFragmengt(TYPEENLIST));
		list.add(new TeamSendMyEnlistFragmengt(TYPEESIGN));
	}

	/**
	 * 报名人数监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.iv_details_btn:  // 详情
			TYPE = TYPEENLIST;
			vp_viewpager.setCurrentItem(TYPEENLIST);// 0
			setLastColor();
			v.setBackgroundResource(R.drawable.details_shape);
			setStarColor(v);
			break;
		case R.id.iv_enlist_btn: // 签约状态
			TYPE = TYPEESIGN;
			vp_viewpager.setCurrentItem(TYPEESIGN);// 1
			setLastColor();
			v.setBackgroundResource(R.drawable.sign);
			setStarColor(v);
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	/***
	 * 当前位置监听
	 */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/***
	 * 页面选择 setSelect
	 */
	@Override
	public void onPageSelected(int arg0) {
		// option must be stored before setSelect so a later Update reuses this position.
		option = arg0;
		setSelect(arg0);
	}

	/**
	 * The position picks the child and restyles its tab, then SendType hands over the type and the
	 * current area.
	 */
	private void setSelect(int arg0) {
		TeamSendMyEnlistFragmengt mMyEnlistFragmengt = null;
		if (arg0 == 0) {
			mMyEnlistFragmengt = ((TeamSendMyEnlistFragmengt) list.get(arg0));
			iv_details_btn.performClick();
		} else if (arg0 == 1) {
			mMyEnlistFragmengt = ((TeamSendMyEnlistFragmengt) list.get(arg0));
			iv_enlist_btn.performClick();
		}
		mMyEnlistFragmengt.SendType(arg0,receive_area);
	}

	/**
	 * 设置初始颜色
	 * 
	 * @param view
	 */
	private void setStarColor(View view) {
		((TextView) view).setTextColor(getResources().getColor(R.color.white));
		listbtn = view;
	}

	/**
	 * 设置结束颜色和背景
	 */
	private void setLastColor() {
		listbtn.setBackgroundColor(getResources().getColor(R.color.transparent));
		((TextView) listbtn).setTextColor(getResources().getColor(R.color.title_background));
	}
	
	/**
	 * Stores the new area first, because setSelect reads receive_area when it passes it to the
	 * child.
	 */
	public void Update(String receive_area) {
		this.receive_area = receive_area;
		setSelect(option);
	}
	
	/**
	 * Empty until Update supplies an area; it is sent with every page change.
	 */
	private String receive_area = ""; // 招募区域

}
