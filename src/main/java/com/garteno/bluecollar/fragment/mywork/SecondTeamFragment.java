/*
 * Hosts two lists of work in a ViewPager, with page 0 for contract status 2 and page 1 for status
 * 1, plus two tab labels and a sliding line under them. Tab taps and swipes keep itemtype, the
 * current page and the highlighted tab in step, and each page selection reloads that page from
 * page 0. Picking an area from the popup stores it in the static receive_area, which every
 * SecondNotSingnedFragment reads when it builds a request. The header also routes to a personal
 * center or a publish screen by the user's power and review status, and shows a badge when a news
 * broadcast arrives.
 */
package com.garteno.bluecollar.fragment.mywork;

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
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.ConstructionTeamPersonMessageModificationActivity;
import com.garteno.bluecollar.activity.MainActivity;
import com.garteno.bluecollar.activity.PersonalCenterConstructionTeamActivity;
import com.garteno.bluecollar.activity.PersonalCenterTeamGroupActivity;
import com.garteno.bluecollar.activity.PersonalCenterWorkActivity;
import com.garteno.bluecollar.activity.mywork.SendLiveActivity;
import com.garteno.bluecollar.activity.teammywork.TeamsSendLiveActivity;
import com.garteno.bluecollar.adapter.mywork.SecondTeamAdapter;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.fragment.AbstractBaseFragment;
import com.garteno.bluecollar.util.Constants;
import com.garteno.bluecollar.view.BadgeView;
import com.garteno.bluecollar.view.GetAdvicesReceiver;
import com.garteno.bluecollar.widget.MyDialog;
import com.garteno.bluecollar.widget.PopMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SecondTeamFragment extends AbstractBaseFragment implements
		View.OnClickListener, GetAdvicesReceiver.refreshListener {

	private ViewPager vp_viewpager;// viewpager组合方法
	public static String receive_area = "";
	private TextView lastview, iv_details_btn, iv_sign_btn;// 标题点击按钮和已经点击标题按钮
	/**
	 * Index of the selected page, 0 or 1; sendUpdate uses it to pick the fragment to reload.
	 */
	private int itemtype = 0;// 当前下标
	/**
	 * Left x position where the line last stopped; each tab animation starts from here.
	 */
	private int option;// 初始化变换地址
	private TextView tv_line;// 变换红色直线
	private RelativeLayout rl_personal;// 右上角头像按钮
	private TextView tv_all_text;// 所有工作text
	private LayoutInflater inflater;// 加载器
	/**
	 * receive_area values by popup position: position 0 gives "", 1 gives "1", 2 gives "2".
	 */
	private String[] sid = { "", "1", "2" };
	private String[] live_all_arrays;// 所有工作分类数组
	private MainActivity mActivity;
	public BadgeView redNums;
	private GetAdvicesReceiver getAdviceListener;// 广播接受者收到通知消息

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires attachment to MainActivity, whose instance registers and later
		// unregisters the receiver.
		mActivity = (MainActivity) activity;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (getAdviceListener != null) {
			mActivity.unregisterReceiver(getAdviceListener);
		}
	}

	@Override
	public View initView(LayoutInflater inflater) {
		this.inflater = inflater;
		View view = inflater.inflate(R.layout.secondteamfragment, null);
		setContent(view);

		// 注册广播接收者
		getAdviceListener = new GetAdvicesReceiver(this);
		// Registered on the activity, so onDestroy unregisters it there to pair with this call.
		mActivity.registerReceiver(getAdviceListener, new IntentFilter(
				"com.getadvice.action"));
		return view;
	}

	private void setContent(View view) {
		tv_line = (TextView) view.findViewById(R.id.tv_line);
		ViewGroup.LayoutParams params = tv_line.getLayoutParams();
		// Two tabs share the screen width, so the line is half of LlptApplication.SW; the
		// animation duration divides by this width.
		params.width = LlptApplication.SW / 2;
		tv_line.setLayoutParams(params);

		iv_details_btn = (TextView) view.findViewById(R.id.iv_details_btn);
		iv_sign_btn = (TextView) view.findViewById(R.id.iv_sign_btn);

		lastview = iv_details_btn;
		vp_viewpager = (ViewPager) view.findViewById(R.id.vp_viewpager);
		tv_all_text = (TextView) view.findViewById(R.id.tv_all_text);
		view.findViewById(R.id.ll_all_btn).setOnClickListener(this);
		view.findViewById(R.id.rl_personal).setOnClickListener(this);
		view.findViewById(R.id.rl_search).setOnClickListener(this);
		iv_details_btn.setOnClickListener(this);
		iv_sign_btn.setOnClickListener(this);
		// getDate must fill list before the adapter below is built from it; index 0 holds status 2
		// and index 1 holds status 1, the order that onClick and sendUpdate rely on.
		getDate();
		SecondTeamAdapter adapter = new SecondTeamAdapter(getActivity()
				.getSupportFragmentManager(), list);
		vp_viewpager.setOnPageChangeListener(plistener);
		vp_viewpager.setAdapter(adapter);

		// 右上角按钮
		rl_personal = (RelativeLayout) view.findViewById(R.id.rl_personal);

		redNums = new BadgeView(getActivity(), rl_personal);
		redNums.setTextSize(8.5f);
		redNums.setBadgePosition(2);// 设置红点显示位置
		redNums.setText("");// 你要显示在红色控件上的数字

		// 有新资讯时显示红点
		if (Constants.isAdvice) {
			// Constants.isAdvice outlives this view, so a badge raised by an earlier broadcast
			// shows again when the view is rebuilt.
			redNums.show();
		}
	}

	private List<Fragment> list = new ArrayList<Fragment>();

	private void getDate() {
		list.add(new SecondNotSingnedFragment(2));
		list.add(new SecondNotSingnedFragment(1));
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// 赋值工种
		live_all_arrays = getActivity().getResources().getStringArray(
				R.array.live_all_arrays);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_details_btn:// 未签约工作
			itemtype = 0;
			vp_viewpager.setCurrentItem(itemtype);
			setAnimation(v);
			break;
		case R.id.iv_sign_btn:// 已签约工作
			itemtype = 1;
			vp_viewpager.setCurrentItem(itemtype);
			setAnimation(v);
			break;
		case R.id.rl_personal:// 个人中心
			intoIntent();
			break;
		case R.id.rl_search:// 发布
			setINtent();
			break;
		case R.id.ll_all_btn:// 所有工作分类
			ShowPopMenu(v, Arrays.asList(live_all_arrays), tv_all_text);
			break;
		default:
			break;
		}
	}

	// 点击动画效果
	private void setAnimation(View v) {
		// Stops a second run for the tab already selected, as when onPageSelected clicks the tab
		// that was just tapped.
		if (v == lastview) {
			return;
		}
		TranslateAnimation animation = new TranslateAnimation(option,
				v.getLeft(), 0, 0);

		animation.setInterpolator(new LinearInterpolator());
		// Integer arithmetic: with a 540 px line, a move from 0 to 540 gives 540 / 540 * 200 = 200
		// ms, while a shift shorter than the width divides to 0 first.
		animation.setDuration(Math.abs(v.getLeft() - option)
				/ tv_line.getLayoutParams().width * 200);
		animation.setFillAfter(true); // True:图片停在动画结束位置
		// An Animation holds one interpolator, so this decelerate interpolator replaces the linear
		// one set above.
		animation.setInterpolator(getActivity(),
				android.R.anim.decelerate_interpolator);
		tv_line.startAnimation(animation);
		// The new left edge becomes the start of the next move; setFillAfter keeps the line drawn
		// there in the meantime.
		option = v.getLeft();
		lastview.setTextColor(getResources().getColor(R.color.text_black_content));
		((TextView) v).setTextColor(getResources().getColor(
				R.color.title_background));
		lastview = (TextView) v;

	}

	// poupmenu
	private void ShowPopMenu(View v, List<String> slist, final TextView text) {
		final PopMenu popMenu = new PopMenu(getActivity(), v);
		popMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				tv_all_text.setText(live_all_arrays[arg2]);
				receive_area = sid[arg2];// 设置receid
				// Only the shown page reloads now; the other page sends the new area on its next
				// request, because it reads the static field.
				sendUpdate();
				popMenu.dismiss();

			}

		});
		popMenu.addItem(slist);
		popMenu.showAsDropDown(v);
	}

	/**
	 * adapter 刷新
	 */
	private void sendUpdate() {
		// itemtype must be 0 or 1, the indices getDate filled; the reload starts at page 0 with
		// tag 1.
		SecondNotSingnedFragment ssf = (SecondNotSingnedFragment) list
				.get(itemtype);
		ssf.setDatereceive_area(receive_area);
	}

	/**
	 * 根据权限进入个人中心
	 */
	private void intoIntent() {
		Intent intent = new Intent();
		intent.putExtra("name", "我的活");
		// Power 1 and 2 open the construction team center, 3 and 4 the team group center, and 5
		// the work center; any other value does nothing.
		switch (LlptApplication.getInstance().getPower()) {
		case 1:
			intent.setClass(mContext, PersonalCenterConstructionTeamActivity.class);
			getActivity().startActivity(intent);
			break;
		case 2:
			intent.setClass(mContext, PersonalCenterConstructionTeamActivity.class);
			getActivity().startActivity(intent);
			break;
		case 3:
			intent.setClass(mContext, PersonalCenterTeamGroupActivity.class);
			getActivity().startActivity(intent);
			break;
		case 4:
			intent.setClass(mContext, PersonalCenterTeamGroupActivity.class);
			getActivity().startActivity(intent);
			break;
		case 5:
			intent.setClass(mContext, PersonalCenterWorkActivity.class);
			getActivity().startActivity(intent);
			break;

		default:
			break;
		}

	}

	/**
	 * 根据权限进入发布页面
	 */
	private void setINtent() {
		Intent intent = new Intent();
		String statuse = LlptApplication.getInstance().myUserInfo.getStatus();
		// Power 1 and 2 go through the review status check, and 3 and 4 open the team publish
		// screen with request code 1; other powers do nothing. The activity starts the screen, so
		// the result goes to the activity's onActivityResult.
		switch (LlptApplication.getInstance().getPower()) {
		case 1:
			inputSatause(intent, statuse);
			break;
		case 2:
			inputSatause(intent, statuse);
			break;
		case 3:
			intent.setClass(getActivity(), TeamsSendLiveActivity.class);
			getActivity().startActivityForResult(intent, 1);
			break;
		case 4:
			intent.setClass(getActivity(), TeamsSendLiveActivity.class);
			getActivity().startActivityForResult(intent, 1);
			break;

		default:
			break;
		}

	}

	private void inputSatause(Intent intent, String statuse) {
		// Only status "1" opens the publish screen, with request code 2; "0", "2" and "3" show a
		// dialog, and any other value does nothing.
		if (statuse.equals("0")) {// 添加了信息，但是未审核
			showDails(getActivity(), "", "正在审核，请稍后再试！",
					mMyMyDialogListener);
		} else if (statuse.equals("1")) {
			intent.setClass(getActivity(), SendLiveActivity.class);
			getActivity().startActivityForResult(intent, 2);
		} else if (statuse.equals("2")) {// 审核没有通过，需要从请提交信息
			showDails(getActivity(), "", "审核未通过，请再次提交信息！",
					mMyMyDialogListener);
		} else if (statuse.equals("3")) {// 没有完善信息
			showDails(getActivity(), "", "请完善个人信息！", mMyMyDialogListener);
		}

	}

	MyDialog.MyMyDialogListener mMyMyDialogListener = new MyDialog.MyMyDialogListener() {

		@Override
		public void updateListener() {// 为了完善个人任务
			String statuse = LlptApplication.getInstance().myUserInfo
					.getStatus();
			// Re-reads the status when called; only "2" and "3" open the edit screen, and any
			// other status does nothing.
			if (statuse.equals("2") || statuse.equals("3")) {// 需要从请提交信息
				Intent intent = new Intent();
				intent.setClass(getActivity(),
						ConstructionTeamPersonMessageModificationActivity.class);
				getActivity().startActivity(intent);
			}
		}
	};

	/**
	 * 滑动监听
	 */
	ViewPager.OnPageChangeListener plistener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int arg0) {
			itemtype = arg0;
			if (arg0 == 0) {
				// performClick runs onClick for the matching tab, which recolors it and moves the
				// line; setCurrentItem there names the page already selected.
				iv_details_btn.performClick();
			} else {// 如果是已签约
				iv_sign_btn.performClick();
			}
			sendUpdate();
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};

	public void Udate() {
		sendUpdate();

	}

	@Override
	public void getAdvices() {
		// 收到资讯广播后显示红点
		Log.e("advice", "来资讯了  显示红点");
		redNums.show();
		Constants.isAdvice = true;
	}

}
