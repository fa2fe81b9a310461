/*
 * Shows per-person log statistics for one project over a date range, plus the project's total
 * payable amount. It takes a ThirdInfo under "info", prefills the two date fields from
 * getDateUpRime and then requests findLogStatistics. The callback rebuilds ll_layout with one row
 * per LookUpCount. Tapping either date field opens a picker whose listener repeats the request
 * with whatever the fields then hold.
 */
package com.garteno.bluecollar.activity.mylog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.AbstractBaseActivity;
import com.garteno.bluecollar.entity.BaseEntity;
import com.garteno.bluecollar.entity.mylog.ThirdInfo;
import com.garteno.bluecollar.entity.mywork.LookUpCount;
import com.garteno.bluecollar.entity.mywork.LookUpCountEntity;
import com.garteno.bluecollar.interfaces.TimeListener;
import com.garteno.bluecollar.network.NetWorkManager;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *@ClassName com.garteno.bluecollar.activity.mylog.LookUpCountActivity.java
 *@Description 类功能说明  查看统计
 */
@ContentView(R.layout.lookupcountactivity)
public class LookUpCountActivity extends AbstractBaseActivity{

	/**
	 * Read from the extras in initView; it supplies the project id for every request and the name
	 * and price shown at the top.
	 */
	private ThirdInfo info;
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	@ViewInject(R.id.ll_layout)
	private LinearLayout ll_layout;
	/** 开始时间*/
	@ViewInject(R.id.ed_start_day)
	private EditText ed_start_day;
	/** 结束时间*/
	@ViewInject(R.id.ed_end_day)
	private EditText ed_end_day;
	
	@ViewInject(R.id.tv_name)
	private TextView tv_name;
	
	@ViewInject(R.id.tv_price)
	private TextView tv_price;
	@Override
	protected void initView(Bundle savedInstanceState) {
		setGoneActionBar();
		Intent intent = getIntent();
		info = (ThirdInfo) intent.getExtras().getSerializable("info");
		titleBar.addLeftComponent(R.drawable.common_left_back, "日志");
		// The date fields are prefilled here, and statistics for them load once the view is set up.
		// Picking a date loads them again.
		String[] srt = getDateUpRime();
		// srt[0] fills the start field and srt[1] the end field; doWork converts the displayed
		// text back with getDateString.
		ed_start_day.setText(srt[0]);
		ed_end_day.setText(srt[1]);
		setTitle(titleBar, getString(R.string.lookupcountactivity_title));
		tv_name.setText(info.getName());
		// A null price is sent as "0", which setPrice turns into "0元".
		tv_price.setText("应付总额:"+setPrice(info.getPrice() == null ?"0":info.getPrice()));
		doWork(true, 1);
		
	}

	
	/**
	 * Reads both date fields at call time, so a reload after a pick uses their current text.
	 */
	private void doWork(boolean isShow,int tag){
		String url = "/blueapp/projectLog/findLogStatistics";
		Map<String, String> map = new HashMap<String, String>();
		map.put("projectId", info.getId());
		map.put("startDate", getDateString(ed_start_day.getText().toString()));
		map.put("endDate", getDateString(ed_end_day.getText().toString()));
		doNetIOWorK(url, map, isShow, mBaseCallResurlts, tag, LookUpCountEntity.class);
	}
	
	NetWorkManager.BaseCallResurlt mBaseCallResurlts=new NetWorkManager.BaseCallResurlt(){
		@Override
		public void getResurlt(BaseEntity entity) {
			// Only status 0 is handled; a null entity or any other status leaves the rows already
			// shown.
			if(entity!=null && entity.getStatus() == 0){
				if(entity instanceof LookUpCountEntity){
					List<LookUpCount> mlist=((LookUpCountEntity)entity).getData();
					// Rows are cleared before the empty check, so an empty result removes old rows
					// and then shows the toast.
					ll_layout.removeAllViews();
					if(mlist!=null && mlist.size()>0){
						for(int i =0;i < mlist.size();i++){
							ll_layout.addView(getItemView(mlist.get(i)));
						}
					}else{
						Utils.makeToastAndShow(LookUpCountActivity.this, "暂无相关数据");
					}
					
				}
			}
		}
		
	};
	
	private View getItemView(LookUpCount lookUpCount){
		View view = LayoutInflater.from(this).inflate(R.layout.lookupcountactivity_sonitem, null);
		((TextView)view.findViewById(R.id.tv_name1)).setText(lookUpCount.getNickName());
		((TextView)view.findViewById(R.id.tv_name2)).setText(getFloats(lookUpCount.getReasonableNum())+"");
		((TextView)view.findViewById(R.id.tv_name3)).setText(lookUpCount.getActualNum()+"");
		((TextView)view.findViewById(R.id.tv_name4)).setText(setPrice(lookUpCount.getPayableNum()+"")+"");
		return view;
	}
	
	/** 保留一位小数点*/
	public String getFloats(double d){
		// "#.0" keeps one decimal and drops the leading zero: 12.34 gives "12.3", 0.5 gives ".5".
		DecimalFormat df = new DecimalFormat("#.0");
		String s = df.format(d);
		return s;
	}
	
	@Override
	public String setPrice(String bailprice){
		float b = Float.parseFloat(bailprice);
		String s ="";
		// At 10000 or more the value is shown in units of ten thousand: "25000" becomes 2.5,
		// formatted by the inherited getFloat and followed by "万元".
		if(b >= 10000){
			b=b / 10000;
			String s1 =String.valueOf(getFloat(b));
			s =  s1+"万元";
		}else{
			// Below the threshold the caller's original text is kept, so "9999.5" shows as
			// "9999.5元" with no rounding.
			String s1 =String.valueOf(bailprice);
			s = s1+"元";
		}
		return s;
	}

	@OnClick(R.id.ed_start_day)
	private void onClickStart(View v){
		// Both date fields share mTimeListener; the tapped field is passed so the picker knows
		// which field it serves.
		showDailsDateLister(mTimeListener,(EditText) v);
	}
	@OnClick(R.id.ed_end_day)
	private void onClickEnd(View v){
		showDailsDateLister(mTimeListener,(EditText) v);
	}
	
	TimeListener mTimeListener=new TimeListener(){

		@Override
		public void SendTime(String time) {
			// The picked time is not used; doWork reads both fields again.
			doWork(true, 1);
		}
		
	};
}
