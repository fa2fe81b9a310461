/*
 * Shows a team leader's view of one project as three swipeable pages, details, applicants and
 * contract, with a tab button for each. initView builds the pages from the project in the intent's
 * "info" extra and requests its detail. The reply fills the header, passes the data to the
 * applicant page and then opens the page chosen by the "option" extra. Tabs and swipes stay in
 * step: a swipe clicks the matching tab, and a tab click moves the pager and recolors the
 * highlighted button recorded in listbtn.
 */
package com.garteno.bluecollar.activity.teammywork;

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
import com.garteno.bluecollar.adapter.teammywork.TeamMyWorkAdapter;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.app.MainUrl;
import com.garteno.bluecollar.entity.BaseEntity;
import com.garteno.bluecollar.entity.livesource.Info;
import com.garteno.bluecollar.entity.livesource.ProfessionInfo;
import com.garteno.bluecollar.fragment.teammywork.TeamDetailFragment;
import com.garteno.bluecollar.fragment.teammywork.TeamEListFragment;
import com.garteno.bluecollar.fragment.teammywork.TeamSignFragment;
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
 * 队长的我的活
 * 1.详细信息
 * 2.应聘信息
 * 3.签约信息
 */
@ContentView(R.layout.myworkactivity)
public class TeamMyWorkActivity extends AbstractBaseActivity {
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;//动态实现标题栏
	@ViewInject(R.id.tv_job)
	private TextView tv_job;//职位
	@ViewInject(R.id.vp_viewpager)
	private ViewPager vp_viewpager;// 分页容器
	@ViewInject(R.id.iv_sign_btn)
	private TextView iv_sign_btn;//签约按钮
	@ViewInject(R.id.iv_details_btn)
	private TextView iv_details_btn;//详情按钮
	@ViewInject(R.id.iv_enlist_btn)
	private TextView iv_enlist_btn;// 应聘按钮
	@ViewInject(R.id.ll_layout)
	private LinearLayout ll_layout;//控制显示隐藏
	private List<Fragment> list;// 创建fragment;
	/**
	 * Page index to open once the detail reply arrives; it is 0 when the extra is absent, and any
	 * value other than 0 or 1 opens the contract page.
	 */
	private  int option;//区分跳转数
	/**
	 * The tab currently highlighted; setLastColor resets this button before the newly clicked one
	 * takes its place.
	 */
	private View listbtn;//不同按钮的颜色

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The pages have no empty constructor, so they are not rebuilt from a saved state: new ones are made.
		super.onCreate(null);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		titleBar.setTitle(getString(R.string.myworkactivity_title), false);
		titleBar.addLeftComponent(R.drawable.common_left_back, "我的活");
		titleBar.addRightComponent(R.drawable.share_image, "", 0);
		titleBar.setListener(mListener);//标题栏监听
		tv_job.setText("班组长");
		// Because the applicant tab starts as the recorded one, the first tab click resets that
		// button's colors.
		listbtn = iv_enlist_btn;//默认为应聘按钮
		//得到前一个页面带上来的info数据
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		option = intent.getIntExtra("option", 0);//得到哪个跳转过来的
		Info info = ((com.garteno.bluecollar.entity.workbean.Info) bundle.getSerializable("info")).getFtProject();
		vp_viewpager.setOnPageChangeListener(listener);// 添加滑动监听
		// A limit of 3 with three pages keeps all of them alive instead of destroying off-screen
		// ones.
		vp_viewpager.setOffscreenPageLimit(3);
		list = new ArrayList<Fragment>();
		// The order here fixes the indices used everywhere: 0 details, 1 applicants, 2 contract;
		// the casts in onSelected and onPageSelected depend on it.
		list.add(new TeamDetailFragment(info));//详细按钮Fragment
		tf = new TeamEListFragment(info);
		list.add(tf);
		list.add(new TeamSignFragment(info));//签约Fragment
		vp_viewpager.setAdapter(new TeamMyWorkAdapter(
				getSupportFragmentManager(), list));//添加适配器
		doWork(info);//网络请求
	}

	ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {//滑动监听

		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		
		// A swipe clicks the matching tab so its colors follow, then the applicant or contract
		// page is told to refresh.
		public void onPageSelected(int index) {
			if(index == 0){
				iv_details_btn.performClick();
			}else if(index == 1){
				iv_enlist_btn.performClick();
				TeamEListFragment team = (TeamEListFragment) list.get(index);
				team.setUpDate();
			}else{
				iv_sign_btn.performClick();
				TeamSignFragment team = (TeamSignFragment) list.get(index);
				team.setUpDate();
			}
			
		}
	};

	private TeamEListFragment tf;
	private Info info;
	
	/**
	 * Uses the same mapping as onPageSelected and is run from setContent, so the page named by
	 * option opens only after the detail data exists.
	 */
	private void onSelected(int index){//主动加载
		if(index == 0){
			iv_details_btn.performClick();
		}else if(index == 1){
			iv_enlist_btn.performClick();
			TeamEListFragment team = (TeamEListFragment) list.get(index);
			team.setUpDate();

		}else{
			iv_sign_btn.performClick();
			TeamSignFragment team = (TeamSignFragment) list.get(index);
			team.setUpDate();
		}
	}
	/**
	 * 
	 * @param info
	 *            网络请求
	 */
	private void doWork(Info info) {
		String url = MainUrl.LivesDetailsUrl;
		Map<String, String> map = new HashMap<String, String>();
		map.put("projectid", info.getId());
		map.put("loginuserid", LlptApplication.getInstance().getMyUserInfo()
				.getUserid());
		// Tag 1 marks this request, and the reply goes to mBaseCallResurlts.
		doNetWorK(url, map, true, mBaseCallResurlts, 1, Info.class);
	}

	/**
	 * 
	 * 设置内容
	 */
	private void setContent(Info info) {
		this.info = info;
		// The applicant page gets the fresh data before onSelected below may refresh it.
		tf.setInfo(info);
		SetTextView(R.id.tv_name, info.getName());
		// Type must be numeric text here; "1.0" becomes "1" and shows 项目经理, and any other number
		// shows 班组长.
		final String type = (int) Float.parseFloat(info.getType()) + "";
		if (type.equals("1")) {
			SetTextView(R.id.tv_job, "项目经理");
		} else {
			SetTextView(R.id.tv_job, "班组长");
		}
		int Isrealname = info.getIsrealname();//身份验证
		if(Isrealname == 0){
			findViewById(R.id.tv_identification).setVisibility(View.INVISIBLE);
		}else {
			findViewById(R.id.tv_identification).setVisibility(View.VISIBLE);
		}
		List<ProfessionInfo> plist = info.getProfessionList();//欠缺工种设置
		// The shortage reads "0" when there is no list and is empty when the list is empty;
		// otherwise it lists each trade with its remaining count, for example "木工[2]瓦工[1]".
		String count = "0";
		if (plist != null) {
			count = "";
			// 需求工种的个数获取----NUM
			for (int i = 0; i < plist.size(); i++) {
				count += plist.get(i).getName() + "[" + plist.get(i)
						.getNum_last() + "]";
			}
		}
		ImageView iv_image_name = (ImageView) findViewById(R.id.iv_image_name);//加载图片
		SetTextView(R.id.tv_nickname, info.getNickname() + "");
		SetTextView(R.id.tv_lack, "还缺：" + count);
		mImageLoader.displayImage(info.getPicurl(), iv_image_name, options);
		onSelected(option);//主动加载
	}

	/**
	 * 标题栏监听
	 */
	TitleBarView.TitleBarListerer mListener=new TitleBarView.TitleBarListerer() {

		// Returning result 1 matches what the back key does in onKeyDown.
		public void onClickLeftComponent() {//点击左返回刷新
			setResult(1);
			finish();
		}
		
		public void onClickRightComponent() {//跳转到分享页面
			Intent intent = new Intent(TeamMyWorkActivity.this,
					ShareSoftwareActivity.class);
			intent.putExtra("name", "我的活");
			startActivity(intent);
		}
	};
	NetWorkManager.BaseCallResurlt mBaseCallResurlts=new NetWorkManager.BaseCallResurlt() {
		// On status 0 the views are filled and ll_layout is shown; other statuses show the server
		// message as a toast, and a null reply is ignored.
		public void getResurlt(BaseEntity entity) {
			if (entity != null) {
				if (entity.getStatus() == 0) {
					if (entity instanceof Info) {
						setContent((Info)entity);
					}
					ll_layout.setVisibility(View.VISIBLE);
				} else {
					Utils.makeToastAndShow(TeamMyWorkActivity.this, entity.getMessage());
				}
			}
		}
	};
	/**
	 * 
	 * @param view
	 *            我的详情
	 */
	@OnClick(R.id.iv_details_btn)
	public void onCickdetails(View view) {
		// Each tab click moves the pager, clears the previous tab's look, then applies its own
		// background and white text; setLastColor must run before setStarColor replaces listbtn.
		vp_viewpager.setCurrentItem(0);
		setLastColor();
		view.setBackgroundResource(R.drawable.details_shape);
		setStarColor(view);
	}

	/**
	 * 
	 * @param view
	 *            应聘点击
	 */
	@OnClick(R.id.iv_enlist_btn)
	public void onCickenlist(View view) {
		// The applicant tab uses a plain color instead of a drawable background.
		vp_viewpager.setCurrentItem(1);
		setLastColor();
		view.setBackgroundColor(getResources().getColor(R.color.title_background));
		setStarColor(view);
	}
	/**
	 * 
	 * @param view
	 *            签约点击
	 */
	@OnClick(R.id.iv_sign_btn)
	public void onCickensign(View view) {
		vp_viewpager.setCurrentItem(2);
		setLastColor();
		view.setBackgroundResource(R.drawable.sign);
		setStarColor(view);
		
	}
	/**
	 * 设置选中按钮的颜色
	 * @param view 选中的按钮
	 */
	private void setStarColor(View view) {
		((TextView) view).setTextColor(getResources().getColor(R.color.white));
		// Recorded so the next click knows which button to reset.
		listbtn = view;
	}

	private void setLastColor() {
		listbtn.setBackgroundColor(getResources().getColor(R.color.transparent));
		((TextView) listbtn).setTextColor(getResources().getColor(R.color.title_background));
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key sets result 1 and finishes this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(1);
			finish();
		}
		// The event still goes to the superclass after finish.
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result of 100 for request 100 switches to the contract tab.
		if(requestCode == 100){
			if(resultCode == 100){
				iv_sign_btn.performClick();
			}
		}
	}
}
