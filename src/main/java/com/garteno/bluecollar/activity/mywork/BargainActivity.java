/*
 * Lets the publisher of a job fill in and send a signing offer to one enrolled worker. initView
 * reads the project, the enrollment and the profession id from the launching intent's extras, asks
 * the server for that profession's measurement units, and prefills the name, project, price and
 * head-count fields. The unit list that comes back (tag 10) feeds a drop-down menu whose choice
 * stores the unit id in cid. The sign click then checks the inputs in a fixed order and posts a
 * BargainRequest, closing the screen with result 100 when the server reports status 0.
 */
package com.garteno.bluecollar.activity.mywork;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.AbstractBaseActivity;
import com.garteno.bluecollar.app.MainUrl;
import com.garteno.bluecollar.entity.BaseEntity;
import com.garteno.bluecollar.entity.FtProjectEnroll2Dto;
import com.garteno.bluecollar.entity.Professions;
import com.garteno.bluecollar.entity.ProjectDetailDto;
import com.garteno.bluecollar.entity.mywork.TypeEntiy;
import com.garteno.bluecollar.entity.mywork.WorkTypeEntity;
import com.garteno.bluecollar.network.NetWorkManager;
import com.garteno.bluecollar.network.request.BargainRequest;
import com.garteno.bluecollar.network.response.BargainResponse;
import com.garteno.bluecollar.network.response.TypeResponse;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.TitleBarView;
import com.garteno.bluecollar.widget.Pop1Menu;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 点击签约时，发出申请签约界面
 */
@ContentView(R.layout.bargainactivity)
public class BargainActivity extends AbstractBaseActivity{
	/** 真实姓名,班组、个人Tv */
	@ViewInject(R.id.name_enroll)
	private TextView mEnrollName;
	/* 详细信息按钮内容 */
	@ViewInject(R.id.ll_layout)
	private LinearLayout ll_lLayout;

	/* 标题栏 */
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;

	/* 详细信息按钮 */
	@ViewInject(R.id.iv_d_image)
	private ImageView iv_d_image;

	/* 签约按钮 */
	@ViewInject(R.id.ll_sign_btn)
	private LinearLayout ll_sign_btn;
	/*项目名称*/
	@ViewInject(R.id.tv_name)
	private TextView projectname;
	/* 工种*/
	@ViewInject(R.id.tv_job)
	private TextView mWorkerType;
	/* 是否实名 */
	@ViewInject(R.id.tv_identification)
	private TextView tv_identification;
	/* 包工单价 */
	@ViewInject(R.id.et_price)
	private EditText et_price;
	/* 工日单价 */
	@ViewInject(R.id.et_price_date)
	private EditText et_price_date;
	/* 作业工程 */
	@ViewInject(R.id.et_case)
	private EditText et_case;
	/* 工程量 */
	@ViewInject(R.id.et_workload)
	private EditText et_workload;
	/* 包工合同总价 */
	@ViewInject(R.id.et_price_contract)
	private EditText et_price_contract;
	/* 计量单位 */
	@ViewInject(R.id.et_unitid)
	private EditText et_unitid;
	/* 专业名称 */
	@ViewInject(R.id.ed_professionname)
	private EditText ed_professionname;
	/* 备注*/
	@ViewInject(R.id.remark)
	private TextView remark;
	/*计量单位选择控件*/
	@ViewInject(R.id.ll_unitid_btnss)
	private RelativeLayout ll_unitid_btn;
	/* 计量单位的 id */
	private List<String> listid;
	/* 计量单位名称 */
	private List<String> listunitname;
	/*人数*/
	@ViewInject(R.id.et_num)
	private EditText et_num;
	
	@ViewInject(R.id.ll_bargain_layout)
	private LinearLayout ll_bargain_layout;
	
	@ViewInject(R.id.team_group_signed_item)
	private LinearLayout team_group_signed_item;
	/* 详情游标 */
	private boolean detailsfig = true;
	/* 签约游标 */
	private boolean signfig = false;
	//工种
	String professionid;
	//计量单位
	private String cid;
	// 项目的信息集合
	private ProjectDetailDto info;
	//招工工人的 信息
	private FtProjectEnroll2Dto einfo;
	/**
	 * 计量单位数据
	 */
	private List<TypeEntiy> list;
	
	private String[] datas = null;
	
	Response.Listener<TypeResponse> listener = new Response.Listener<TypeResponse>() {
		@Override
		public void onResponse(TypeResponse response) {
			list = response.getData();
		}
	};
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitle(titleBar, "我发的活");
		titleBar.addLeftComponent(R.drawable.common_left_back, "");
		titleBar.setListener(this);
		Intent intent=getIntent();
		Bundle bundle=intent.getExtras();
		// The extras must carry "detailDto" and "einfo"; setcontent reads both objects, and
		// getExtras() is used directly, so the activity has to be started with a bundle.
		info = (ProjectDetailDto) bundle.getSerializable("detailDto");
		einfo = (FtProjectEnroll2Dto) bundle.getSerializable("einfo");
		professionid=bundle.getString("professionid");
		// The unit request is asynchronous: until its reply fills list, tapping the unit picker
		// opens nothing.
		doWorkType(professionid);
		setcontent();
		setPricePoint();
	}
	/**
	 * 设置输入框小数
	 */
	private void setPricePoint() {
		// Only the two unit-price inputs get this decimal handling; the workload and
		// contract-total fields keep whatever is typed.
		Utils.setPricePoint(et_price); 
		Utils.setPricePoint(et_price_date);
	}
	/**
	 * 设置内容
	 */
	public void setcontent(){
		ed_professionname.setText(einfo.getProfessionname());
		projectname.setText(info.getProjectName());
		mEnrollName.setText(einfo.getNickname()+"的签约信息");
		// Only the first of the project's professions prefills the price, so the professions list
		// must hold at least one Professions entry.
		et_price.setText(((Professions) info.getProfessions().get(0)).getPrice()+"");
		// The number is joined with "" to make text, e.g. 3 becomes "3".
		et_num.setText(einfo.getEnrollPeopleNum()+"");
	}
	/**
	 * 按工种查询计量单位
	 */
	private void doWorkType(String professionid){
		/** URL */
		String url = MainUrl.findUnitByProfessionUrl;
		// 请求的参数
		Map<String, String> map = new HashMap<String, String>();
		map.put("professionid", professionid);
		// Tag 10 travels with the request and comes back on the entity, which lets the shared
		// callback recognise this reply; WorkTypeEntity.class is the type the reply is parsed
		// into.
		this.doNetIOWorK(url, map, false, mBaseCallResurlts,10,WorkTypeEntity.class);
	}
	//解析 网络数据
	NetWorkManager.BaseCallResurlt mBaseCallResurlts = new NetWorkManager.BaseCallResurlt() {
		@Override
		public void getResurlt(BaseEntity mBaseEntity) {
			int tag=mBaseEntity.getTag();
			// Status 0 is success and status 1 shows the server message; any other status is
			// ignored without feedback.
			if (mBaseEntity.getStatus() == 0) {
					if(tag==10){
						if (mBaseEntity instanceof WorkTypeEntity) {
							// The parsed units replace list; setClick_unitid rebuilds its id and
							// name lists from it on every tap.
							list = ((WorkTypeEntity)mBaseEntity).getData();
						}}
							
			} else if(mBaseEntity.getStatus() == 1){
				Utils.makeToastAndShow(BargainActivity.this,
						mBaseEntity.getMessage());
			}
		}
	};
	/**
	 * 点击进行签约
	 * @param v
	 */
	@OnClick(R.id.ll_sign_btn)
	public void setClickSign_btn(View v){
		// Checks run in order (contract price, unit, day price, head count) and only the first
		// failure is shown; workload, contract total and the profession name are not validated.
		String price= et_price.getText().toString();
		String price_date= et_price_date.getText().toString();
		String professionname= ed_professionname.getText().toString();
		String workload= et_workload.getText().toString();
		String price_contract= et_price_contract.getText().toString();
		String unitid= et_unitid.getText().toString();
		String num= et_num.getText().toString();
		if(price.equals("")||price==null){
			Utils.makeToastAndShow(BargainActivity.this, "请输入包工单价");
		}else{
			// A value that parses to zero, such as "0" or "0.00", is refused.
			if(Float.parseFloat(price)==0){
				Utils.makeToastAndShow(BargainActivity.this, "包工单价输入有误");
			}else{
				// The pop-up menu writes this text together with cid; the request below sends cid,
				// not the text.
				if(unitid.equals("")||unitid==null){
					Utils.makeToastAndShow(BargainActivity.this, "请选择计量单位");
				}else{
					if(price_date.equals("")||price_date==null){
						Utils.makeToastAndShow(BargainActivity.this, "请输入工日单价");
					}else{
						if(Float.parseFloat(price_date)==0){
							Utils.makeToastAndShow(BargainActivity.this, "工日单价输入有误");
						}else{
							if(num.equals("")||num==null){
								Utils.makeToastAndShow(BargainActivity.this, "请输入人数");
							}else{
								// Head count is parsed as an int, so "0" is refused while "3"
								// passes.
								if(Integer.parseInt(num)==0){
									Utils.makeToastAndShow(BargainActivity.this, "人数输入有误");
								}else{
									BargainRequest request = new  BargainRequest(new Response.Listener<BargainResponse>() {
										@Override
										public void onResponse(BargainResponse response) {
											if (response.getStatus() == 0&&response!=null) {
												Utils.makeToastAndShow(BargainActivity.this, response.getMessage());
												// Result code 100 is what
												// MyWorkActivity.onActivityResult checks, together
												// with request code 100, before refreshing its
												// enrolment and signing pages.
												BargainActivity.this.setResult(100); 
												BargainActivity.this.finish();
											}else{
												Utils.makeToastAndShow(BargainActivity.this, response.getMessage());
											}
										}
									}, BargainActivity.this);
									request.setHandleCustomErr(false);
									request.setWorkcount(workload);
									request.setPrice_contract(price_contract);
									// The unit sent is the id chosen in the pop-up menu, not the
									// unit name shown in et_unitid.
									request.setUnitid(cid);
									request.setPrice(price);
									request.setPriced_date(price_date);
									request.setNum(num);
									request.setProfessionid(professionid);
									// Enrollment, project and user ids all come from the einfo
									// extra and are joined with "" to make strings.
									request.setEnrollid(einfo.getId()+"");
									request.setProjectid(einfo.getProjectid()+"");
									request.setUserid(einfo.getUserid()+"");
									WebUtils.doPost(request);
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * 点击详情按钮
	 * @param v
	 */
	@OnClick(R.id.iv_d_image)
	public void setClickDetails(View v){
		// detailsfig true means the detail block is hidden; each tap flips the flag, swaps the
		// arrow icon and shows or hides ll_lLayout.
		if (detailsfig) {
			detailsfig = false;
			iv_d_image.setImageResource(R.drawable.p7_9_down_arrows);
			ll_lLayout.setVisibility(LinearLayout.VISIBLE);

		} else {
			iv_d_image.setImageResource(R.drawable.common_down);
			detailsfig = true;
			ll_lLayout.setVisibility(LinearLayout.GONE);
		}
	}
	
	/**
	 * 选择计量单位
	 * @param v
	 */
	@OnClick(R.id.ll_unitid_btnss)
	public void setClick_unitid(View v){
		// If the unit request has not returned yet (list is null), the tap does nothing.
		if(list!=null){
			// Both lists are rebuilt on every tap and filled in the same loop, so menu position i
			// maps to listid.get(i).
			listid=new ArrayList<String>();
			listunitname=new ArrayList<String>();
			for(int i=0;i<list.size();i++){
				TypeEntiy mc=list.get(i);
				String id=mc.getId();
				String unitname=mc.getUnitname();
				listid.add(id);
				listunitname.add(unitname);
			}
			ShowPopMenu(ll_unitid_btn,listunitname);
		}
	}
	private void ShowPopMenu(View v,final List<String> list) {
		final Pop1Menu popMenu = new Pop1Menu(this, v, 1);
		popMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes listid and the name list alike, because both were filled from
				// list in the same order.
				cid =listid.get(position);
				et_unitid.setText(list.get(position));
				// 关闭弹出框
				popMenu.dismiss();
				
			}

		});
		popMenu.addItem(list);
		popMenu.showAsDropDown(v);
	}
	
}
