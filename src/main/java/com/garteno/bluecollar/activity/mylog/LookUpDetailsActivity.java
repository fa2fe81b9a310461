/*
 * Lists the log records of one contract within a date range, under a header that shows the project
 * and contract. It expects a SignInfo under "info" and a ThirdInfo under "tinfo". initView
 * prefills the dates, fills the header from both objects and requests findLogsByCond. The callback
 * rebuilds ll_layout with one row per Record. Each date pick runs the request again.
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
import com.garteno.bluecollar.entity.mylog.Pro;
import com.garteno.bluecollar.entity.mylog.Record;
import com.garteno.bluecollar.entity.mylog.RecordListEnity;
import com.garteno.bluecollar.entity.mylog.ThirdInfo;
import com.garteno.bluecollar.entity.mywork.SignInfo;
import com.garteno.bluecollar.interfaces.TimeListener;
import com.garteno.bluecollar.network.NetWorkManager;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *@ClassName com.garteno.bluecollar.activity.mylog.LookUpDetailsActivity.java
 *@Description 类功能说明    查看
 */
@ContentView(R.layout.lookupdetailsactivity)
public class LookUpDetailsActivity extends AbstractBaseActivity {

	/**
	 * Supplies the contract id, project id and agreed headcount.
	 */
	private SignInfo info;
	/**
	 * Supplies the project name, trades and site manager for the header.
	 */
	private ThirdInfo tinfo;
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
	@Override
	protected void initView(Bundle savedInstanceState) {
		setGoneActionBar();
		setTitle(titleBar, "查看");
		titleBar.addLeftComponent(R.drawable.common_left_back, "日志");
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		info = (SignInfo) bundle.getSerializable("info");
		// Both keys must be present; setContent and doWork read fields of both objects without
		// null checks.
		tinfo = (ThirdInfo) bundle.getSerializable("tinfo");
		String[] srt = getDateUpRime();
		ed_start_day.setText(srt[0]);
		ed_end_day.setText(srt[1]);
		// setContent must run after both objects are read above.
		setContent();
		doWork();
		
	}
	
	private void doWork(){
		String url = "/blueapp/projectLog/findLogsByCond";
		Map<String, String> map = new HashMap<String, String>();
		// The keys here are lowercase "contractid" and "projectid", unlike the "projectId" key the
		// other log screens send.
		map.put("contractid", info.getId());
		map.put("projectid", info.getProjectid());
		map.put("startDate", getDateString(ed_start_day.getText().toString()));
		map.put("endDate", getDateString(ed_end_day.getText().toString()));
		doNetIOWorK(url, map, true, mBaseCallResurlts, 1, RecordListEnity.class);
	}
	NetWorkManager.BaseCallResurlt mBaseCallResurlts=new NetWorkManager.BaseCallResurlt(){
		@Override
		public void getResurlt(BaseEntity entity) {
			// Clearing comes before every check, so a null entity, a failing status or an empty
			// list all leave the list blank, with no toast.
			ll_layout.removeAllViews();
			if(entity!=null && entity.getStatus() == 0){
				if(entity instanceof RecordListEnity){
					List<Record> list=((RecordListEnity)entity).getData();
					if(list!=null && list.size()>0){
						for(int i = 0;i < list.size();i++){
							ll_layout.addView(getItemView(list.get(i)));
						}
					}
				}
			}
		}
	};
	private View getItemView(Record record){
		View view = LayoutInflater.from(this).inflate(R.layout.lookupdetailsactivity_item, null);
		((TextView)view.findViewById(R.id.tv_name1)).setText(record.getCreatetime());
		((TextView)view.findViewById(R.id.tv_name2)).setText(record.getNum()+"人");
		((TextView)view.findViewById(R.id.tv_name3)).setText(record.getArea());
		return view;
	}
	
	private void setContent(){
		List<Pro> plist=tinfo.getProList();
		String type="";
		if(plist!=null){
			for(Pro p : plist){
				// Same trade text as the LookUpActivity header, e.g. "Mason3 " for one trade with
				// count 3.
				type+=p.getProfessionName()+p.getNum()+" ";
			}
		}
		SetTextView(R.id.tv_name, tinfo.getName());
		SetTextView(R.id.tv_type, "工种:"+type);
		SetTextView(R.id.tv_answer, "现场负责人："+tinfo.getResponseName());
		// The headcount string is parsed and truncated: "12.8" shows as "协议人数：12人"; null or
		// non-numeric text throws.
		SetTextView(R.id.tv_agreement, "协议人数："+(int)Float.parseFloat(info.getNum())+"人");
	}
	
	@OnClick(R.id.ed_start_day)
	private void onClickStart(View v){
		showDailsDateLister(mTimeListener,(EditText) v);
	}
	@OnClick(R.id.ed_end_day)
	private void onClickEnd(View v){
		showDailsDateLister(mTimeListener,(EditText) v);
	}
	
	
	TimeListener mTimeListener=new TimeListener(){
		@Override
		public void SendTime(String time) {
			// The picked time is ignored; doWork reads both date fields again.
			doWork();
		}
	};
}
