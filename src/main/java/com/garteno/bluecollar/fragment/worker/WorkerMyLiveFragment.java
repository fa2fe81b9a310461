/*
 * Hosts two tabs, enrolled and signed, each a Worker_EnlistFragment in a ViewPager, with an
 * underline that slides under the chosen label. A label click sets the pager page and animates the
 * line. A swipe runs onPageSelected, which reloads that tab's list from its first page and clicks
 * the matching label so the line and text colours follow. The personal-center button opens a
 * screen chosen by the app's power value, and a broadcast receiver registered in initView raises a
 * red badge on it.
 */
package com.garteno.bluecollar.fragment.worker;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.MainActivity;
import com.garteno.bluecollar.activity.PersonalCenterConstructionTeamActivity;
import com.garteno.bluecollar.activity.PersonalCenterTeamGroupActivity;
import com.garteno.bluecollar.activity.PersonalCenterWorkActivity;
import com.garteno.bluecollar.adapter.worker.WorkerMyLiveAdapter;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.fragment.AbstractBaseFragment;
import com.garteno.bluecollar.util.Constants;
import com.garteno.bluecollar.view.BadgeView;
import com.garteno.bluecollar.view.GetAdvicesReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * 活的第一个界面
 */
public class WorkerMyLiveFragment extends AbstractBaseFragment implements
		View.OnClickListener, ViewPager.OnPageChangeListener, GetAdvicesReceiver.refreshListener {
	private ViewPager vp_viewpager;
	private TextView tv_enlist, tv_signed, tv_line, lastview;
	private MainActivity mActivity;
	private List<Fragment> list;
/**
 * Public and static, so the last selected page index is readable outside this instance; only
 * onPageSelected sets it.
 */
public static int OPTION=0;
public static int ENLIST=0;
public static int SIGNED=1;
/**
 * Left edge in pixels where the underline last ended; the next animation starts from it.
 */
private int option;
private RelativeLayout rl_personal;
public BadgeView redNums;
private GetAdvicesReceiver getAdviceListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mActivity = (MainActivity) activity;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (getAdviceListener != null){
			mActivity.unregisterReceiver(getAdviceListener);
		}
	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	@Override
	public View initView(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.workermylivefragment, null);
		setContent(v);
		getAdviceListener = new GetAdvicesReceiver(this);
		mActivity.registerReceiver(getAdviceListener, new IntentFilter(
				"com.getadvice.action"));
		return v;
	}

	private void setContent(View v) {
		// Despite the local name this is the personal-center view; its clicks reach the
		// rl_personal case of onClick.
		RelativeLayout rl_search = (RelativeLayout) v.findViewById(R.id.rl_personal);
		rl_search.setOnClickListener(this);
		TextView tv_send=(TextView) v.findViewById(R.id.tv_send);
		tv_send.setText("");
		vp_viewpager = (ViewPager) v.findViewById(R.id.vp_viewpager);
		tv_enlist = (TextView) v.findViewById(R.id.tv_enlist);
		tv_signed = (TextView) v.findViewById(R.id.tv_signed);
		lastview=tv_enlist;
		tv_line = (TextView) v.findViewById(R.id.tv_line);
		ViewGroup.LayoutParams params = tv_line.getLayoutParams();
		// setAnimation divides by this width to get the slide duration.
		params.width = LlptApplication.SW / 2;
		tv_line.setLayoutParams(params);

		tv_enlist.setOnClickListener(this);
		tv_signed.setOnClickListener(this);
		list = new ArrayList<Fragment>();
		// ENLIST and SIGNED serve both as page indices and as the list type each fragment is built
		// with, so page 0 shows type 0 and page 1 type 1.
		list.add(new Worker_EnlistFragment(ENLIST));
		list.add(new Worker_EnlistFragment(SIGNED));
		vp_viewpager.setAdapter(new WorkerMyLiveAdapter(getFragmentManager(),
				list));
		vp_viewpager.setOnPageChangeListener(this);

		rl_personal = (RelativeLayout) v.findViewById(R.id.rl_personal);
		redNums = new BadgeView(getActivity(), rl_personal);
		redNums.setTextSize(8.5f);
		redNums.setBadgePosition(2);
		redNums.setText("");
		if (Constants.isAdvice) {
			redNums.show();
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		Worker_EnlistFragment mWorker_EnlistFragment = (Worker_EnlistFragment) list
				.get(arg0);
		// Every selection reloads the chosen tab from its first page.
		mWorker_EnlistFragment.SendDate();
		
		OPTION=arg0;
		if(OPTION==0){
			tv_enlist.performClick();
		}else{
			tv_signed.performClick();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_enlist:
			vp_viewpager.setCurrentItem(ENLIST);
			setAnimation(v);
			break;
		case R.id.tv_signed:
			vp_viewpager.setCurrentItem(SIGNED);
			setAnimation(v);
			break;
		case R.id.rl_personal:
			intoIntent();
			break;

		default:
			break;
		}
	}
	/**
	 * 跳入个人中心
	 */
	private void intoIntent(){
		Intent intent = new Intent();
		intent.putExtra("name", "我的活");
		// Power 1 and 2 open the construction-team center, 3 and 4 the team-group center, 5 the
		// worker center; any other value does nothing.
		switch (LlptApplication.getInstance().getPower()) {

		case 1:

			intent
					.setClass(
									mContext,
									PersonalCenterConstructionTeamActivity.class);
			getActivity().startActivity(intent);
			break;
		case 2:

			intent
					.setClass(
									mContext,
									PersonalCenterConstructionTeamActivity.class);
			getActivity().startActivity(intent);
			break;
		case 3:

			intent
					.setClass(mContext,
							PersonalCenterTeamGroupActivity.class);
			getActivity().startActivity(intent);
			break;
		case 4:

			intent
					.setClass(mContext,
							PersonalCenterTeamGroupActivity.class);
			getActivity().startActivity(intent);
			break;
		case 5:

			intent
					.setClass(mContext,
							PersonalCenterWorkActivity.class);
			getActivity().startActivity(intent);
			break;


		default:
			break;
		}
		
	}
	
	/**
	 * 画线的动画
	 */
	private void setAnimation(View v) {
		// A click on the label already chosen leaves the line and colours as they are.
		if (v == lastview) {
			return;
		}
		TranslateAnimation animation = new TranslateAnimation(option, v.getLeft(), 0, 0);
		animation.setInterpolator(new LinearInterpolator());
		// Integer division: with a 540-pixel line, moving from 0 to 540 gives 540/540*200 = 200
		// ms, while any move shorter than the line's width gives 0 ms.
		animation.setDuration(Math.abs(v.getLeft() - option)/tv_line.getLayoutParams().width*200);
		// Keeps the line at its end position after the animation, which is why option must record
		// that position.
		animation.setFillAfter(true);
		// 设置减速动画
		animation.setInterpolator(getActivity(),
				android.R.anim.decelerate_interpolator);
		tv_line.startAnimation(animation);
		option = v.getLeft();
		lastview.setTextColor(getResources().getColor(R.color.text_black_content));
		((TextView)v).setTextColor(getResources().getColor(R.color.title_background));
		lastview=(TextView) v;
	}
	/**
	 * If another tab was showing, the page change reloads the signed list through onPageSelected.
	 */
	public void UpDate(){
		tv_signed.performClick();
	}
	/**
	 * Also reloads the enrolled list directly, so it refreshes whether or not a page change
	 * follows.
	 */
	public void UpDate1(){
		tv_enlist.performClick();
		Worker_EnlistFragment mWorker_EnlistFragment = (Worker_EnlistFragment) list
				.get(0);
		mWorker_EnlistFragment.SendDate();
		
	}

	@Override
	public void getAdvices() {
		Log.e("advice", "来资讯了  显示红点");
		redNums.show();
		Constants.isAdvice = true;
	}
}
