/*
 * Shows one published job as three swipeable pages (detail, enrolment list and signing), with
 * three tab labels kept in step with the ViewPager. initView reads the owner type, the start page
 * and the project from the intent, builds the fragments, selects the start page and requests the
 * project details. The reply fills the header views and is handed to the enrolment fragment. Page
 * swipes and label taps both go through onSelected and the click handlers, which recolour the
 * previously highlighted label tracked in listbtn. A result of 100 for request 100 refreshes the
 * enrolment and signing pages.
 */
package com.garteno.bluecollar.activity.mywork;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.AbstractBaseActivity;
import com.garteno.bluecollar.activity.ShareSoftwareActivity;
import com.garteno.bluecollar.adapter.mywork.MyWorkAdapter;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.app.MainUrl;
import com.garteno.bluecollar.entity.BaseEntity;
import com.garteno.bluecollar.entity.livesource.Info;
import com.garteno.bluecollar.entity.livesource.ProfessionInfo;
import com.garteno.bluecollar.fragment.mywork.DetailFragment;
import com.garteno.bluecollar.fragment.mywork.EListFragment;
import com.garteno.bluecollar.fragment.mywork.SignFragment;
import com.garteno.bluecollar.network.NetWorkManager;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我发的活界面（详情、报名列表、签约）
 */
@ContentView(R.layout.myworkactivity)
public class MyWorkActivity extends AbstractBaseActivity implements
		ViewPager.OnPageChangeListener {
	/** 标题Bar */
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;

	/** 主内容区域 */
	@ViewInject(R.id.ll_layout)
	private LinearLayout ll_layout;

	/** 详情按钮 */
	@ViewInject(R.id.iv_details_btn)
	private TextView iv_details_btn;

	/** 报名列表按钮 */
	@ViewInject(R.id.iv_enlist_btn)
	private TextView iv_enlist_btn;

	/** 签约按钮 */
	@ViewInject(R.id.iv_sign_btn)
	private TextView iv_sign_btn;

	/** Fragment列表 */
	private List<Fragment> list;

	/** viewPaper */
	@ViewInject(R.id.vp_viewpager)
	private ViewPager vp_viewpager;

	/** 当前选中的按钮 */
	private View listbtn;
	
	private EListFragment ef;

	/**
	 * 100 is the request/result pair onActivityResult checks; BargainActivity finishes with result
	 * 100.
	 */
	public static int requestCode = 100;
	public static int resultCode = 100;
	
	public static int details = 0;
	public static int enlists = 1;
	public static int signs = 2;
	
	private int type;//个人还是班组类型
	
	private int send;// 默认选中的页

	private Info info;// 数据封装类

	private SignFragment sf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The pages have no empty constructor, so they are not rebuilt from a saved state: new ones are made.
		super.onCreate(null);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		titleBar.setTitle(getString(R.string.myworkactivity_title), false);
		titleBar.addRightComponent(R.drawable.share_image, "", 0);
		titleBar.addLeftComponent(R.drawable.common_left_back, "我的活");
		titleBar.setListener(mListener);
		// listbtn has to point at a label before any click handler runs, because setLastColor uses
		// it; the enrolment label is the starting one.
		listbtn = iv_enlist_btn;
		// Both type and send default to 1 when missing, so the enrolment page opens by default.
		type=getIntent().getIntExtra("type", 1);
		send=getIntent().getIntExtra("send", 1);
		// The extra holds a workbean.Info, and its getFtProject result is the livesource Info used
		// by the pages and by the detail request.
		info = ((com.garteno.bluecollar.entity.workbean.Info) getIntent().getExtras().getSerializable("info")).getFtProject();
		vp_viewpager.setOnPageChangeListener(this);
		// 设置viewPage的缓存数量
		vp_viewpager.setOffscreenPageLimit(3);
		// setDate must run before setAdapter, which receives list, and before onSelected, which
		// casts entries of list.
		setDate();
		vp_viewpager.setAdapter(new MyWorkAdapter(getSupportFragmentManager(),
				list));
		/** 默认第一次选中的按钮 */
		onSelected(send);
		/** 请求网络 */
		doWork();
	}
	
	/**
	 * 请求网络
	 */
	private void doWork() {
		/** URL */
		String url = MainUrl.LivesDetailsUrl;
		// 请求的参数
		Map<String, String> map = new HashMap<String, String>();
		map.put("projectid", info.getId());
		map.put("loginuserid", LlptApplication.getInstance().getMyUserInfo()
				.getUserid());
		// The reply is parsed as Info and handed to mBaseCallResurlts under tag 0x1.
		this.doNetWorK(url, map, true, mBaseCallResurlts, 0x1, Info.class);
	}

	/**
	 * 添加数据
	 */
	private void setDate() {
		list = new ArrayList<Fragment>();
		// The add order fixes the page indexes: 0 detail, 1 enrolment, 2 signing; onSelected and
		// onActivityResult cast list entries by these indexes.
		list.add(new DetailFragment(info));
		ef = new EListFragment(info,type);
		sf = new SignFragment(info,type);
		list.add(ef);
		list.add(sf);
	}

	/**
	 * 点击详情布局
	 * 
	 * @param view
	 */
	@OnClick(R.id.iv_details_btn)
	public void onCickdetails(View view) {
		// Moving the pager fires onPageSelected, which reaches onSelected and clicks the matching
		// label again; for the enrolment and signing pages that path also refreshes the fragment.
		vp_viewpager.setCurrentItem(0);
		setLastColor();
		// The detail and signing labels take drawable backgrounds, while the enrolment label takes
		// a plain colour.
		view.setBackgroundResource(R.drawable.details_shape);
		setStarColor(view);
	}

	/**
	 * 点击报名列表布局
	 * 
	 * @param view
	 */
	@OnClick(R.id.iv_enlist_btn)
	public void onCickenlist(View view) {
		vp_viewpager.setCurrentItem(1);
		setLastColor();
		view.setBackgroundColor(getResources().getColor(R.color.title_background));
		setStarColor(view);
	}

	/**
	 * 点击签约布局
	 * 
	 * @param view
	 */
	@OnClick(R.id.iv_sign_btn)
	public void onCickensign(View view) {
		vp_viewpager.setCurrentItem(2);
		setLastColor();
		view.setBackgroundResource(R.drawable.sign);
		setStarColor(view);
	}

	/**
	 * 设置选中的颜色
	 * 
	 * @param view
	 */
	private void setStarColor(View view) {
		((TextView) view).setTextColor(getResources().getColor(
				R.color.white));
		listbtn = view;
	}

	/**
	 * 恢复之前选中按钮的颜色
	 */
	private void setLastColor() {
		// Resets the label held in listbtn to a transparent background and title-colour text;
		// setStarColor then stores the new label, so only the latest one stays highlighted.
		listbtn.setBackgroundColor(getResources()
				.getColor(R.color.transparent));
		((TextView) listbtn).setTextColor(getResources().getColor(
				R.color.title_background));
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		onSelected(position);
	}

	/**
	 * ViewPage选中的效果
	 * @param position
	 */
	private void onSelected(int position ) {
		// Any position other than 0 or 1 is treated as the signing page; positions 1 and 2 also
		// tell their fragment to update.
		if(position==0){
			iv_details_btn.performClick();
		}else if (position==1) {
			iv_enlist_btn.performClick();
			EListFragment ft= (EListFragment) list.get(position);
			ft.setUpdate();
		}else {
			iv_sign_btn.performClick();
			SignFragment ft= (SignFragment) list.get(position);
			ft.setUpdate();
		}
	}

	NetWorkManager.BaseCallResurlt mBaseCallResurlts = new NetWorkManager.BaseCallResurlt() {
		@Override
		public void getResurlt(BaseEntity mBaseEntity) {

			// A null reply is ignored; on status 0 the main area is made visible before filling,
			// and other statuses show the server message.
			if (mBaseEntity != null) {
				// 如果请求成功
				if (mBaseEntity.getStatus() == 0) {
					ll_layout.setVisibility(LinearLayout.VISIBLE);
					if (mBaseEntity instanceof Info) {
						Info info = (Info) mBaseEntity;
						setContent(info);
					}

				} else {
					// 否则提示异常
					Utils.makeToastAndShow(MyWorkActivity.this,
							mBaseEntity.getMessage());
				}
			}
		}
	};
	
	/**
	 * 填充布局 Info中包含项目信息和工人列表等信息 请参照接口
	 * 
	 * @param info
	 */
	private void setContent(Info info) {
		if (info != null) {
			// The reply replaces the project held since initView and is passed to the enrolment
			// fragment; the detail and signing fragments keep the object they were built with.
			this.info=info;
			ef.setInfo(info);//将Info传递给EListFragmnet
			//项目名称
			SetTextView(R.id.tv_name, info.getName());
			//工头类型
			if((int) Float.parseFloat(info.getType())==1){
				SetTextView(R.id.tv_job, "项目经理");
			}else{
				SetTextView(R.id.tv_job, "班组长");
			}
			//显示是否认证
			int Isrealname = info.getIsrealname();
			if(Isrealname==0){
				findViewById(R.id.tv_identification).setVisibility(View.INVISIBLE);
			}else{
				findViewById(R.id.tv_identification).setVisibility(View.VISIBLE);
			}
			List<ProfessionInfo> plist=info.getProfessionList();
			// count builds the "still missing" text as name[remaining] plus a space for each
			// profession, e.g. two professions give "A[2] B[1] "; it stays empty when the list is
			// null.
			String count="";
			if(plist!=null){
				for(int i=0;i<plist.size();i++){
					ProfessionInfo p=plist.get(i);
					count+=p.getName()+"["+p.getNum_last()+"]"+" ";
				}
			}
			//头像
			ImageView iv_image_name = (ImageView) findViewById(R.id.iv_image_name);
			//姓名
			SetTextView(R.id.tv_nickname,  info.getNickname()+"");
			
			SetTextView(R.id.tv_lack, "还缺:"+count);
			mImageLoader.displayImage(info.getPicurl(), iv_image_name, options);
		}
	}

	TitleBarView.TitleBarListerer mListener = new TitleBarView.TitleBarListerer() {
		@Override
		public void onClickRightComponent() {
			Intent intent = new Intent(MyWorkActivity.this,
					ShareSoftwareActivity.class);
			intent.putExtra("name", "我的活");
			startActivity(intent);
		}

		@Override
		public void onClickLeftComponent() {
			// Result 2 is the same result the back key sets.
			MyWorkActivity.this.setResult(2);
			finish();
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both list pages are refreshed, and clicking the signing label also moves the pager to
		// page 2.
		if((resultCode==100)&&(requestCode==100)){
			  EListFragment ft=(EListFragment) list.get(1);
			  ft.setUpdate1();
			  iv_sign_btn.performClick();
			  SignFragment fragment=(SignFragment) list.get(2);
			  fragment.setUpdate1();
		}
	}
	//按键时关闭界面并返回
	 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen with result 2 and reports the key as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(2);
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	 }
}
