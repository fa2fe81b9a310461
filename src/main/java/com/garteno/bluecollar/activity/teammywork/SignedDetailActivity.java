/*
 * Shows the contract details of one project: initView requests the project's detail using the id
 * carried in the launching intent's "info" extra, and the callback hands the returned Info to
 * setContent. setContent fills the header views and then appends three sections, team rating,
 * details and contract info, to ll_add_layout, each built with addIitemView and filled row by row.
 * The loaded Info is kept in a field so the call and message buttons can read its login name, and
 * until the reply arrives those buttons do nothing.
 */
package com.garteno.bluecollar.activity.teammywork;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.AbstractBaseActivity;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.app.MainUrl;
import com.garteno.bluecollar.entity.BaseEntity;
import com.garteno.bluecollar.entity.livesource.Info;
import com.garteno.bluecollar.entity.livesource.ProfessionInfo;
import com.garteno.bluecollar.network.NetWorkManager;
import com.garteno.bluecollar.view.TitleBarView;
import com.garteno.bluecollar.widget.MyYesNoDialog;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签约详情
 */
@ContentView(R.layout.signeddetailactivity)
public class SignedDetailActivity extends AbstractBaseActivity {
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;// 动态标题栏
	@ViewInject(R.id.sv_layout)
	private ScrollView sv_layout;// scroLloview
	@ViewInject(R.id.ll_layout)
	private LinearLayout ll_layout;//点击显示
	@ViewInject(R.id.ll_add_layout)
	private LinearLayout ll_add_layout;//添加的布局
	@ViewInject(R.id.iv_picurl_image)
	private ImageView iv_picurl_image;//图片
	/**
	 * Each flag is passed to addIitemView when its section is built; the contract section is the
	 * only one given true.
	 */
	private boolean teamfig = false;//队伍信息显示隐藏
	private boolean deailsfig = false;//详写信息的显示隐藏
	private boolean signfig = true;//签约信息显示隐藏
	//当前的数据
	private Info info;
	/**
	 * 获取数据回调
	 */
	NetWorkManager.BaseCallResurlt mBaseCallResurlts=new NetWorkManager.BaseCallResurlt() {
		// Only a reply with status 0 is used: it reveals ll_layout, finishes the screen when the
		// reply's tag is 1, and fills the views only when the entity is an Info. A null reply or a
		// non-zero status leaves the screen unchanged.
		public void getResurlt(BaseEntity entity) {
			if(entity != null){
				if (entity.getStatus() == 0) {
					ll_layout.setVisibility(View.VISIBLE);
					if(entity.getTag() == 1){
						finish();
					}
					if (entity instanceof Info) {
						setContent((Info)entity);
					}
				}
			}
		}
	};
	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitle(titleBar, getString(R.string.signedactivity_title));
		titleBar.addLeftComponent(R.drawable.common_left_back, "我的活");
		doWorkIO();
	}
	/**
	 * 网络请求
	 */
	private void doWorkIO() {
		Intent intent = getIntent();
		// The extra is a workbean Info wrapper; the project shown here is the livesource Info it
		// holds, whose id becomes the projectid parameter.
		Info in = ((com.garteno.bluecollar.entity.workbean.Info) intent.getExtras().getSerializable("info")).getFtProject();//上页面带过来的info 对象
		String url = MainUrl.LivesDetailsUrl;//访问地址
		Map<String, String> map = new HashMap<String, String>();//添加参数
		map.put("projectid", in.getId());
		map.put("loginuserid", LlptApplication.getInstance().getMyUserInfo().getUserid() + "");
		// The request is sent with tag 2 and Info.class, and mBaseCallResurlts handles the reply.
		doNetWorK(url, map, true, mBaseCallResurlts, 2, Info.class);
	}
	
	private void setContent(Info info) {//得到info对象赋值
		this.info = info;
		String bailprice = "";//得到保证金
		String job = "";//当前职位
		// Empty strings get defaults before parsing, and the float parse accepts decimal text:
		// ishidden "1.0" becomes 1, and a type of "2.0" becomes "2", which selects 班组长; only type
		// 1 gives 项目经理.
		int ishidden = (int) Float.parseFloat(info.getIshidden().equals("")?"0":info.getIshidden());//1显示电话
		final String type = (int) Float.parseFloat(info.getType().equals("")?"1":info.getType()) + "";//承接业务类型
		int Isrealname = info.getIsrealname();//是否实名
		if (type.equals("1")) {
			job = "项目经理";
		} else {
			job = "班组长";
		}
		// INVISIBLE rather than GONE keeps the hidden view's space, so the header layout does not
		// shift.
		if(Isrealname == 0){//不显示
			findViewById(R.id.tv_identification).setVisibility(View.INVISIBLE);
		}else {//显示
			findViewById(R.id.tv_identification).setVisibility(View.VISIBLE);
		}
		if(ishidden == 1){//都显示
			findViewById(R.id.rl_tel_layout).setVisibility(View.VISIBLE);
		}else{//都隐藏
			findViewById(R.id.rl_tel_layout).setVisibility(View.INVISIBLE);
		}
		bailprice = info.getBailprice();//保证金
		String price = info.getPrice_format();
		// The deposit is set only when non-empty; otherwise the view stays empty.
		if(bailprice != null && bailprice.length() > 0){
			SetTextView(R.id.iv_safe, "履约保障金：" + setPrice(bailprice));//设置保证金
		}
		
		SetTextView(R.id.tv_job, job);
		SetTextView(R.id.tv_name, info.getName());
		SetTextView(R.id.tv_nickname, info.getNickname());
		SetTextView(R.id.tv_tel_text, "电话：" + info.getLoginname());
		mImageLoader.displayImage(info.getPicurl(), iv_picurl_image,
				options);//加载图片
		// The sections are appended in this order, so the team rating comes first and the contract
		// info last.
		initconStruction_Team(info);//队伍信息
		initDetail(info);//详情
		initSign(info);//签约信息
	}
	/**
	 * 
	 * @param info 签约信息
	 */
	private void initSign(Info info) {//签约
		// Values line up by index with the labels in clist; a professionnum of "3.0" shows as "3",
		// and a null professionnum gives an empty value.
		String[] contetns1 ={info.getContract_price()+"元", info.getWorkload() , info.getProfessionnum() == null ? "" : (int) Float.parseFloat(info.getProfessionnum())+"", info.getPrice_contract() +"元"};
		LinearLayout ll_details_layout = addIitemView("签约信息",signfig,ll_add_layout);//加载布局大体一样
		// The third row's label is the profession name itself, so that row pairs the trade name
		// with professionnum.
		String[] clist = {"单价","工作量", info.getProfessionname() ,"合同金额"};
		for (int i = 0; i < clist.length; i++) {
			ll_details_layout.addView(getDetais(clist[i], contetns1[i]));
		}	
	}
	private void initDetail(Info entity) {//进入详情信息
		LinearLayout ll_details_layout = addIitemView("详细信息",deailsfig,ll_add_layout);//添加布局
		String[] dlist = getResources().getStringArray(R.array.livesdetailsactivity_detail);//得到详细组数
		List<ProfessionInfo> plist = entity.getProfessionList();
		String profession = "";	
		// Trades are joined without separators, for example two entries give "木工[3]瓦工[2]"; a null
		// or empty list leaves the value empty.
		if(plist != null && plist.size() > 0){	//工种加名字
			for (ProfessionInfo p : plist) {
				profession += p.getName() + "[" + p.getNum() + "]";
			}			
		}
		String price = entity.getPrice_format();//价格
		String[] contetns = { entity.getCompany(),
				entity.getCityname(),
				entity.getArea_format() + "平米",
				entity.getStarttime() + "至" + entity.getEndtime(),
				profession,
				price+"元" };
		// The loop runs over the resource labels, so that array may hold at most the six values
		// built above.
		for (int i = 0; i < dlist.length; i++) {//加入各项
			ll_details_layout.addView(getDetais(dlist[i], contetns[i]));
		}

	}
	/**
	 * 
	 * @param info 队伍信息----星级评价
	 */
	private void initconStruction_Team(Info info) {
		LinearLayout ll_details_layout = addIitemView("施工队的评价",teamfig,ll_add_layout);
		String[] slist = getResources().getStringArray(R.array.livesdetailsactivity_list);//得到组数
		// Each score string is parsed and floored, so "4.7" becomes 4; the four scores match the
		// resource labels by index, so that array may hold at most four entries.
		int score_1 = (int) Math.floor((Float.parseFloat(info.getScore_1())));//向下取整
		int score_2 = (int) Math.floor((Float.parseFloat(info.getScore_2())));
		int score_3 = (int) Math.floor((Float.parseFloat(info.getScore_3())));
		int score_4 = (int) Math.floor((Float.parseFloat(info.getScore_4())));
		int[] scores = { score_1, score_2, score_3, score_4 };
		for (int i = 0; i < slist.length; i++) {//加载布局
			ll_details_layout.addView(getStart(slist[i], scores[i]));//调用addView
		}
	}
	@OnClick(R.id.iv_tel_btn)
	public void onClickTel(View v) {//打电话拨打
		// A tap before the detail reply has set info is ignored; otherwise a confirm dialog opens,
		// tagged with this button's id.
		if(info != null){
			showYNDails("", "拨打电话" + info.getLoginname(), mMyYesNoDialogLisenter, v.getId());			
		}
	}
	@OnClick(R.id.iv_send_btn)
	public void onClickSend(View v) {//发短信问问
		if(info != null){
			showYNDails("", "发送信息" + info.getLoginname(), mMyYesNoDialogLisenter, v.getId());
		}
	}

	/**
	 * 对话框监听
	 */
	MyYesNoDialog.MyYesNoDialogLisenter mMyYesNoDialogLisenter=new MyYesNoDialog.MyYesNoDialogLisenter() {

		// The dialog passes back the id it was opened with: the call button's id dials the login
		// name, and any other id sends a message to it with an empty body.
		public void setYes(int id) {
			switch (id) {
			case R.id.iv_tel_btn:
				onCallMobile(info.getLoginname());//打电话
				break;
			default:
				onSendMobile(info.getLoginname(), "");//发短信
				break;
			}
		}
		
		public void setNo(int id) {
		}
	};
	
}
