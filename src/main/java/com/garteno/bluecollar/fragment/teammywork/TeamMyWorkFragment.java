/*
 * Hosts two tabs in the R.id.ft container, AcceptWorkFragment and SendWorkFragment. It switches
 * tabs by hiding the current one and then adding or showing the other, while an underline bar
 * slides under the chosen tab label. A drop-down filter writes the static receive_area and asks
 * the visible tab to reload; later visits to a tab reload it the same way. Of two header buttons,
 * one picks a personal-center activity from the user's power level and the other acts on the
 * user's review status. A broadcast receiver, registered in initView and released in onDestroy,
 * turns on a red badge when news arrives.
 */
package com.garteno.bluecollar.fragment.teammywork;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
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
import com.garteno.bluecollar.activity.MainActivity;
import com.garteno.bluecollar.activity.PersonalCenterConstructionTeamActivity;
import com.garteno.bluecollar.activity.PersonalCenterTeamGroupActivity;
import com.garteno.bluecollar.activity.PersonalCenterWorkActivity;
import com.garteno.bluecollar.activity.TeamGroupPersonMessageModificationActivity;
import com.garteno.bluecollar.activity.teammywork.TeamsSendLiveActivity;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.fragment.AbstractBaseFragment;
import com.garteno.bluecollar.util.Constants;
import com.garteno.bluecollar.view.BadgeView;
import com.garteno.bluecollar.view.GetAdvicesReceiver;
import com.garteno.bluecollar.widget.MyDialog;
import com.garteno.bluecollar.widget.PopMenu;

import java.util.Arrays;
import java.util.List;

public class TeamMyWorkFragment extends AbstractBaseFragment implements View.OnClickListener, GetAdvicesReceiver.refreshListener {
    private TextView listText = null;
    /**
     * Filter codes picked by popup position: item 0 gives "", item 1 gives "1" and item 2 gives
     * "2". The popup lists live_all_arrays, so both arrays must line up position by position, and
     * the popup must have no more than three items.
     */
    private String[] sid = { "", "1", "2" };
    /** 筛选条件 */
    public static String receive_area = "";
    /** 当前选中的标签类型 */
    private int type = 0;
    /** 对应的标签按钮是否已被点击过 */
    boolean enlistShown = false;
    /**
     * Both flags start false, so the first visit to each tab skips UpDate. From the second visit
     * on, switching to a tab reloads it with the current filter.
     */
    boolean signedShown = false;
    /** 动画线条开始的位置 */
    private int option = 0;
    /**
     * Each is created on the first click of its tab and kept afterwards. UpDate calls the one that
     * type points at, and type changes only in the branch that has just created or shown that
     * fragment.
     */
    private AcceptWorkFragment mAcceptWorkFragment;
    private SendWorkFragment mSendWorkFragment;

    /**
     * Underline under the selected tab. setContent sizes it to one tab's width, and setAnimation
     * measures slide durations in multiples of that width.
     */
    private TextView tv_line;
    private TextView tv_all_text;
    private String[] live_all_arrays;
    private MainActivity mActivity;
    /**
     * The tab fragment shown now, which is hidden before another tab is added or shown.
     */
    private Fragment listFragment;
    private RelativeLayout rl_personal;

    /**
     * 接收资讯的广播
     */
    private GetAdvicesReceiver getAdviceListener;
	/**
	 * Red dot on the personal button. setContent shows it at once if Constants.isAdvice is already
	 * set, and getAdvices shows it when a broadcast arrives.
	 */
	public BadgeView redNums;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a MainActivity or this cast throws; mActivity is then used to register
		// and unregister the news receiver.
		mActivity=(MainActivity) activity;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The receiver is created only in initView, so the null check covers a fragment destroyed
		// before its view was built.
		if(getAdviceListener!=null)
		mActivity.unregisterReceiver(getAdviceListener);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Labels for the filter popup; their positions also index sid.
		live_all_arrays=getActivity().getResources().getStringArray(R.array.live_all_arrays);

	}

	@Override
	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.teammyworkfragment, null);
		setContent(view);
		// The receiver is given this fragment as its refreshListener, whose getAdvices turns the
		// badge on.
		getAdviceListener=new GetAdvicesReceiver(this);
		mActivity.registerReceiver(getAdviceListener, new IntentFilter("com.getadvice.action"));
		return view;
	}

	private void setContent(View view) {
		tv_line = (TextView) view.findViewById(R.id.tv_line);
        ViewGroup.LayoutParams params = tv_line.getLayoutParams();
        // Half the screen width, which is one tab's width, e.g. 540 px on a 1080 px screen;
        // setAnimation divides by this value.
        params.width = LlptApplication.SW / 2;
        tv_line.setLayoutParams(params);
        
        tv_all_text =(TextView) view.findViewById(R.id.tv_all_text);
        view.findViewById(R.id.ll_all_btn).setOnClickListener(this);
        
        view.findViewById(R.id.rl_personal).setOnClickListener(this);
        view.findViewById(R.id.rl_search).setOnClickListener(this);
        view.findViewById(R.id.tv_signed).setOnClickListener(this);
        listText = (TextView) view.findViewById(R.id.tv_enlist);
        listText.setOnClickListener(this);
        // Selects the first tab at startup. This adds AcceptWorkFragment, sets type 0 and sets
        // enlistShown. It must run after tv_line is set up, because setAnimation reads its width. Before
        // layout v.getLeft() is 0, so option stays 0.
        listText.performClick();
        
        rl_personal=(RelativeLayout) view.findViewById(R.id.rl_personal);

		redNums = new BadgeView(getActivity(), rl_personal);
		redNums.setTextSize(8.5f);
		redNums.setBadgePosition(2);
		redNums.setText("");
		// Constants.isAdvice keeps the unread state across fragment instances, so a recreated view
		// shows the dot again.
		if(Constants.isAdvice)
		redNums.show();
        
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_enlist:// 应征记录
			// Each hide, add and show is its own committed transaction. The previous tab is hidden
			// first so that only one tab fragment is visible in R.id.ft.
			if (listFragment != null) {
				getFragmentTransaction().hide(listFragment).commit();
			}
			if (mAcceptWorkFragment == null) {
				mAcceptWorkFragment = new AcceptWorkFragment();
				getFragmentTransaction().add(R.id.ft, mAcceptWorkFragment).commit();
			} else {
				getFragmentTransaction().show(mAcceptWorkFragment).commit();
			}
			listFragment = mAcceptWorkFragment;
        	// Recolors the previously selected label and makes v the new listText.
        	setTextColor(v);
        	type=0;
			// Skipped on the first visit, when the fragment has only just been added; after that,
			// returning to the tab reloads it with the current filter.
			if(enlistShown)
				UpDate();
			enlistShown=true;
			setAnimation(v);
			break;
		case R.id.tv_signed://发布招工
			if (listFragment != null) {
				getFragmentTransaction().hide(listFragment).commit();
			}
			if (mSendWorkFragment == null) {
						mSendWorkFragment = new SendWorkFragment();
						getFragmentTransaction().add(R.id.ft, mSendWorkFragment).commit();
			} else {
				
				getFragmentTransaction().show(mSendWorkFragment).commit();
			}
			type=1;
			listFragment =  mSendWorkFragment;
        	setTextColor(v);
			if(signedShown)
				UpDate();
			signedShown=true;
			setAnimation(v);
			break;
		case R.id.rl_personal:
			intoIntent();
			break;
		case R.id.rl_search:
			// The review status from the cached user info decides between a dialog and the publish
			// screen.
			String statuse = LlptApplication.getInstance().myUserInfo.getStatus();
			inputSatause(statuse);
			break;
		case R.id.ll_all_btn:
			ShowPopMenu(v, Arrays.asList(live_all_arrays),tv_all_text);
			break;
		default:
			break;
		}
	}

	/**
	 * Passed to every showDails dialog in inputSatause. Status "2" or "3" sends the user to the
	 * profile edit screen, while "0" and "1" do nothing.
	 */
	MyDialog.MyMyDialogListener mMyMyDialogListener = new MyDialog.MyMyDialogListener() {
		
		@Override
		public void updateListener() {
			String statuse = LlptApplication.getInstance().myUserInfo.getStatus();
			if (statuse.equals("0")) {
			} else if (statuse.equals("1")) {
			} else if (statuse.equals("2") || statuse.equals("3")) {
			//	审核没有通过  跳到个人资料界面
				Intent intent = new Intent();
				intent.setClass(getActivity(), TeamGroupPersonMessageModificationActivity.class);
				getActivity().startActivity(intent);
			}
		}
	};
	 /**
	  *   线条的运动动画  默认是0
	  * @param v
	  */
	private void setAnimation(View v){
		// Slides the underline sideways from option, where the last slide ended, to the left edge
		// of the tapped tab.
		TranslateAnimation animation = new TranslateAnimation(option, v.getLeft(), 0, 0);
		animation.setInterpolator(new LinearInterpolator());
        // Integer arithmetic gives 200 ms for each whole line width moved: moving from 0 to 540
        // with a 540 px line lasts 200 ms, and a move shorter than one width comes out as 0 ms.
        animation.setDuration(Math.abs(v.getLeft() - option) / tv_line.getLayoutParams().width * 200);
        // fillAfter keeps the line at its end position, because the animation does not move the
        // view itself.
        animation.setFillAfter(true);
        // This call replaces the linear interpolator set above, so the slide decelerates.
        animation.setInterpolator(getActivity(), android.R.anim.decelerate_interpolator);
		tv_line.startAnimation(animation);
		// Saved so that the next slide starts where this one ends.
		option = v.getLeft();
	}
	private FragmentTransaction getFragmentTransaction() {
		return getFragmentManager().beginTransaction();
	}
	private void setTextColor(View v) {
		// listText holds the last selected label (tv_enlist at start), which goes back to the
		// plain color. On the startup click it is v itself, so v is painted and then repainted.
		listText.setTextColor(getResources().getColor(R.color.text_black_content));
        ((TextView) v).setTextColor(getResources().getColor(R.color.title_background));
        listText = (TextView) v;
	}
	   /**
	    *   弹出筛选菜单，选中后刷新数据
	    * @param v
	    */
		private void ShowPopMenu(View v, List<String> slist,TextView text) {
	        final PopMenu popMenu = new PopMenu(getActivity(), v);
	        popMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            @Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	            	// arg2 is the picked position; the label, the filter code and the reload all
	            	// follow from it.
	            	tv_all_text.setText(live_all_arrays[arg2]);
	            	// The static field is shared with TeamSendMyEnlistFragmengt, whose requests
	            	// read it directly as their receive_area parameter.
	            	receive_area = sid[arg2];
	            	// Reloads only the tab shown now. The other tab, if it was visited before,
	            	// reloads with the new filter when it is shown again.
	            	UpDate();
	                popMenu.dismiss();
	            }
	        });
	        popMenu.addItem(slist);
	        popMenu.showAsDropDown(v);
		}
		/**
		 *   根据审核状态进行提示或跳转
		 * @param statuse
		 */
		private void inputSatause(String statuse) {
			// Status codes: "0" shows the pending dialog, "1" opens TeamsSendLiveActivity, "2"
			// shows the rejected dialog and "3" the incomplete-profile dialog. Any other value
			// does nothing.
			if (statuse.equals("0")) {
				showDails(getActivity(), "", "正在审核，请稍后再试！",mMyMyDialogListener);
			} else if (statuse.equals("1")) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), TeamsSendLiveActivity.class);
				// Started on the activity with request code 1, so the result goes to the
				// activity's onActivityResult, not to this fragment's.
				getActivity().startActivityForResult(intent, 1);
			} else if (statuse.equals("2")) {
				showDails(getActivity(), "", "审核未通过，请再次提交信息！", mMyMyDialogListener);
			} else if(statuse.equals("3")){
				showDails(getActivity(), "", "请完善个人信息！", mMyMyDialogListener);
			}
		}
		   /**
		    *   根据当前标签刷新对应的数据
		    */
		   private void UpDate(){
			   // type 0 means the accept tab and any other value the send tab; the chosen fragment
			   // must already exist.
			   if(type==0){
				   mAcceptWorkFragment.Update(receive_area);
			   }else{
				   mSendWorkFragment.Update(receive_area);
			   }
		   }
			/**
			 *   进入个人查看界面吧
			 */
			private void intoIntent() {
				Intent intent = new Intent();
				// Every target gets the same name extra.
				intent.putExtra("name", "我的活");
				// Powers 1 and 2 open the construction-team center, 3 and 4 the team-group center,
				// and 5 the work center; other values open nothing.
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
			 * Public entry for outside callers that does the same as UpDate, so the matching tab
			 * fragment must already have been created.
			 */
			public void upDate() {
				UpDate();
			}

		/**
		 *  接收到了资讯的广播，显示红点
		 */
	@Override
	public void getAdvices() {
		Log.e("advice","来资讯了  显示红点");
		// Also sets the static flag, so a view built later shows the dot from setContent.
		redNums.show();
		Constants.isAdvice=true;
	}
}
