/*
 * Shows the current user's payable amounts over a date range, grouped by project, with one sub-row
 * per contract under each group. initView prefills the dates and calls doWork, which sends
 * findPaymentByUserId only when both fields hold text. On status 0 the callback shows the scroll
 * view, fills ll_count_layout through setContent and writes the total. The details button expands
 * or collapses every group's contract rows at once, using fig to remember which it did last.
 */
package com.garteno.bluecollar.activity.mylog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.AbstractBaseActivity;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.BaseEntity;
import com.garteno.bluecollar.entity.mylog.Contract;
import com.garteno.bluecollar.entity.mylog.PayCount;
import com.garteno.bluecollar.entity.mylog.PayCountEntity;
import com.garteno.bluecollar.interfaces.TimeListener;
import com.garteno.bluecollar.network.NetWorkManager;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *@ClassName com.garteno.bluecollar.activity.mylog.PayCountActivity.java
 *@Description 类功能说明  应付款统计
 */
@ContentView(R.layout.paycountactivity)
public class PayCountActivity extends AbstractBaseActivity{

	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	/** 开始时间*/
	@ViewInject(R.id.ed_start_day)
	private EditText ed_start_day;
	/** 结束时间*/
	@ViewInject(R.id.ed_end_day)
	private EditText ed_end_day;
	@ViewInject(R.id.ll_count_layout)
	private LinearLayout ll_count_layout;
	@ViewInject(R.id.sv_layout)
	private ScrollView sv_layout;
	@Override
	protected void initView(Bundle savedInstanceState) {
		setGoneActionBar();
		setTitle(titleBar, "应付款统计");
		titleBar.addLeftComponent(R.drawable.common_left_back, "日志");
		srts = getDateUpRime();
		ed_start_day.setText(srts[0]);
		ed_end_day.setText(srts[1]);
		doWork();
	}
	
	
	private String[] srts;
	private void doWork(){
		// Both fields are trimmed and checked; if either is empty no request is sent and the
		// current content stays.
		String s=ed_start_day.getText().toString().trim();
		String d=ed_end_day.getText().toString().trim();
		if(!s.equals("")&& !d.equals("")){
			s=getDateString(s);
			d=getDateString(d);
			System.out.println(s+"**"+d);
			int ss=getDateInt(s);
			int dd=getDateInt(d);
			System.out.println(ss+"&&"+dd);
			String url = "/blueapp/projectLog/findPaymentByUserId";
			Map<String, String> map = new HashMap<String, String>();
			// myUserInfo must already be set on the application instance, or this line throws.
			map.put("userId", LlptApplication.getInstance().myUserInfo.getUserid());
			map.put("startDate", getDateString(ed_start_day.getText().toString()));
			map.put("endDate", getDateString(ed_end_day.getText().toString()));
			doNetWorK(url,map,true, mBaseCallResurlts, 1, PayCountEntity.class);	
		}
		
		
	}
	/**
	 * Clears all groups first; an empty or null list leaves the area blank and shows a toast.
	 */
	private void setContent(List<PayCount> list){
		ll_count_layout.removeAllViews();
		if(list!=null && list.size()!=0){
			for(int i =0;i < list.size();i++){
				PayCount paycount=list.get(i);
				View views=getIitemView(paycount);
				LinearLayout ll_pay_layout=(LinearLayout) views.findViewById(R.id.ll_pay_layout);
				ImageView view=(ImageView) views.findViewById(R.id.iv_image);
				List<Contract> contract=paycount.getContractList();
				if(contract!=null && contract.size()>0){
					for(int j =0;j < contract.size();j++){
						Contract c=contract.get(j);
						ll_pay_layout.addView(getIitemSonView(c));
					}
				}
				// New groups start with their contract rows as the layout defines them, and fig is
				// not reset, so the next details tap applies the state opposite to the current
				// fig.
				ll_count_layout.addView(views);
			}
		}else{
			Utils.makeToastAndShow(this, "暂无相关数据");
		}
	}
	
	@OnClick(R.id.tv_deatils)
	public void onClickDeatils(View view){
		// Every direct child is cast to LinearLayout, so each group's inflated root must be one.
		int count=ll_count_layout.getChildCount();
		if(count>0){
			for(int i = 0;i < count;i++){
				LinearLayout v1=(LinearLayout) ll_count_layout.getChildAt(i);
				// Groups with no child views are skipped.
				int c=v1.getChildCount();
				if(c>0){
					LinearLayout ll_pay_layout=(LinearLayout) v1.findViewById(R.id.ll_pay_layout);
					ImageView iv_image=(ImageView) v1.findViewById(R.id.iv_image);
					// When fig is false the tap expands (pc_down, VISIBLE); when true it collapses
					// (pc_up, GONE). The first tap therefore expands every group and the second
					// collapses them.
					if(!fig){
						iv_image.setImageResource(R.drawable.pc_down);
						ll_pay_layout.setVisibility(View.VISIBLE);
					}else{
						iv_image.setImageResource(R.drawable.pc_up);
						ll_pay_layout.setVisibility(View.GONE);
					}
				}
			}
		}
		if(fig){
			fig=false;
		}else{
			fig=true;
		}
	}
	
	/**
	 * Starts false and flips on each details tap, whether or not any group exists.
	 */
	boolean fig=false;
	
	
	
	
	private View getIitemView(PayCount payCount){
		View view = LayoutInflater.from(this).inflate(R.layout.paycountactivity_list_item, null);
		((TextView)view.findViewById(R.id.tv_name1)).setText(payCount.getProjectName());
		((TextView)view.findViewById(R.id.tv_content1)).setText("支付"+setPrice(payCount.getPayableNumStr()+""));
		return view;
	}
	
	
	@Override
	public String setPrice(String bailprice){
		// Empty text is parsed as 0, but the else branch still returns the original text, so ""
		// shows as "元".
		float b = Float.parseFloat(bailprice.equals("")?"0":bailprice);
		String s ="";
		if(b >= 10000){
			b=b / 10000;
			// "123456" becomes 12.3456 here, formatted by the inherited getFloat and followed by
			// "万元".
			String s1 =String.valueOf(getFloat(b));
			s =  s1+"万元";
		}else{
			String s1 =String.valueOf(bailprice);
			s = s1+"元";
		}
		return s;
	}
	
	private View getIitemSonView(Contract c){
		View view = LayoutInflater.from(this).inflate(R.layout.paycountactivity_list_sonlist, null);
		((TextView)view.findViewById(R.id.tv_son_name)).setText(c.getNickName()+"");
		((TextView)view.findViewById(R.id.tv_son_content)).setText(setPrice(c.getPayableNum()+"")+"");
		return view;
	}
	
	@OnClick(R.id.ed_start_day)
	private void onClickStart(View v){
		showDailsDateLister(mTimeListener,(EditText) v);
	}
	@OnClick(R.id.ed_end_day)
	private void onClickEnd(View v){
		showDailsDateLister(mTimeListener,(EditText) v);
	}
	NetWorkManager.BaseCallResurlt mBaseCallResurlts=new NetWorkManager.BaseCallResurlt(){
		@Override
		public void getResurlt(BaseEntity entity) {
			// A null entity is ignored; a non-zero status shows a toast and leaves earlier content
			// and the scroll view as they were.
			if(entity!=null){
				if(entity.getStatus() == 0){
					sv_layout.setVisibility(View.VISIBLE);
					if(entity instanceof PayCountEntity){
						List<PayCount> list=((PayCountEntity)entity).getInfo();
						String total=((PayCountEntity)entity).getTotalPaymentStr();
						setContent(list);
						// The total string is shown as the server sent it, with "元" appended and
						// not passed through setPrice.
						SetTextView(R.id.tv_all_count, "所有活总支出应付"+total+"元");
					}
				}else{
					Utils.makeToastAndShow(PayCountActivity.this, "无相关数据");
				}
			}
		}
	};
	
	TimeListener mTimeListener=new TimeListener(){
		@Override
		public void SendTime(String time) {
			// The picked time is ignored; doWork checks and reads both fields again.
			doWork();
		}
		
	};
}
