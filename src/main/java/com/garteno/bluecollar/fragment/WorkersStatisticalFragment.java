/*
 * Shows money totals and the bill entries for the current tally over a date range, which defaults
 * to the previous calendar month. As in the ranking screen, the host activity must be a
 * WorkersAccountStatisticalActivity that implements onShowDateDilog, the date fields open its
 * picker, and setDate re-runs Request. Request posts the tally's reference id, type and user id
 * with both dates converted to yyyy-MM-dd. Its listener fills five totals and refills billList,
 * which backs both the adapter and the row-click handler. Tapping a row opens
 * StatisticalDetailListItemActivity with that bill and the tally info.
 */
package com.garteno.bluecollar.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.StatisticalDetailListItemActivity;
import com.garteno.bluecollar.activity.WorkersAccountStatisticalActivity;
import com.garteno.bluecollar.adapter.WorkersStatisticalFragmentAdapter;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.billList;
import com.garteno.bluecollar.interfaces.onShowDateDilog;
import com.garteno.bluecollar.network.request.GetBillBookCountRequest;
import com.garteno.bluecollar.network.response.GetBillBookCountResponse;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.TitleBarView;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WorkersStatisticalFragment extends BaseFragment implements View.OnClickListener{
	private static final String tag = "WorkersStatisticalFragment";
	private View layout;
	private TitleBarView titleBar;
	private EditText startdate, enddate;
	private TextView money_1, money_2, money_3, money_4, money_5;
	private ListView listview;
	private WorkersAccountStatisticalActivity mActivity;
	/**
	 * This single list instance is shared by the adapter and the click handler, so a clicked
	 * position indexes the same entry that is displayed.
	 */
	private List<billList> billList = new ArrayList<billList>();
	private WorkersStatisticalFragmentAdapter workersStatisticalFragmentAdapter;
	private onShowDateDilog dolog;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mActivity = (WorkersAccountStatisticalActivity) activity;
		dolog = (onShowDateDilog) activity;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layout = inflater.inflate(R.layout.fragment_workers_statistical, container,
				false);
		titleBar = (TitleBarView)layout.findViewById(R.id.titlebar);
		// Title bar clicks are sent to the host activity, which must implement the title bar
		// listener.
		titleBar.setListener(mActivity);
		titleBar.addLeftComponent(R.drawable.common_left_back, "记账");
		startdate = (EditText)layout.findViewById(R.id.startdate);
		enddate = (EditText)layout.findViewById(R.id.enddate);
		startdate.setOnClickListener(this);
		enddate.setOnClickListener(this);
		money_1 = (TextView)layout.findViewById(R.id.money_1);
		money_2 = (TextView)layout.findViewById(R.id.money_2);
		money_3 = (TextView)layout.findViewById(R.id.money_3);
		money_4 = (TextView)layout.findViewById(R.id.money_4);
		money_5 = (TextView)layout.findViewById(R.id.money_5);
		listview = (ListView)layout.findViewById(R.id.lv_listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent();
				intent.setClass(mContext, StatisticalDetailListItemActivity.class);
				Bundle bundle = new Bundle();
				// The cast throws ClassCastException if the bill entity is not Serializable.
				bundle.putSerializable("billList", (Serializable) billList.get(arg2));
				bundle.putSerializable("tallyinfo", LlptApplication.getInstance().getTallyinfo());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		String[] srt = getDateUpRime();
		startdate.setText(srt[0]);
		enddate.setText(srt[1]);
		Request();
		
		return layout;
	}
	/**
	 * 请求
	 */
	private void Request() {
		GetBillBookCountRequest request = new GetBillBookCountRequest(new Response.Listener<GetBillBookCountResponse>() {

			@Override
			public void onResponse(GetBillBookCountResponse response) {
				Utils.closeDialog();
				if (null != response && response.getStatus() == 0) {
					// The five totals are shown as the strings the server sends, with no
					// formatting.
					money_1.setText(response.getData().getAllmoney());
					money_2.setText(response.getData().getGetmoney());
					money_3.setText(response.getData().getBorrowmoney());
					money_4.setText(response.getData().getCutmoney());
					money_5.setText(response.getData().getMymoney());
					// The list is refilled in place so that the existing adapter and click handler
					// keep seeing the current data.
					billList.clear();
					billList.addAll(response.getData().getBillList());
					// The adapter is created on the first successful reply; later replies only
					// notify it.
					if(workersStatisticalFragmentAdapter == null){
						workersStatisticalFragmentAdapter = new WorkersStatisticalFragmentAdapter(getActivity(), billList);
						listview.setAdapter(workersStatisticalFragmentAdapter);
					}
					workersStatisticalFragmentAdapter.notifyDataSetChanged();
				}
			}
		}, mActivity);
		// The query is scoped by the tally's reference id and type together with the logged-in
		// user.
		request.setReferenceid(LlptApplication.getInstance().getTallyinfo().getReferenceid());
		request.setUserid(LlptApplication.getInstance().getMyUserInfo().getUserid());
		request.setType(LlptApplication.getInstance().getTallyinfo().getType());
		request.setStarttime(getDateString(startdate.getText().toString()));
		request.setEndtime(getDateString(enddate.getText().toString()));
		// The dialog is shown before posting and is closed as soon as any response reaches the
		// listener.
		Utils.showProgressDialog(mActivity);
		WebUtils.doPost(request);
	}

	@Override
	public View initView(LayoutInflater inflater) {
		return null;
	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}
	/**
	 * 点击开始或结束日期时弹出日期选择框
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// These ids differ from the ranking screen's et_startdate and et_enddate, so each fragment
		// matches only its own layout.
		case R.id.startdate:
			dolog.showDatedilog((EditText)v);
			break;
		case R.id.enddate:
			dolog.showDatedilog((EditText)v);
			break;
		}

	}
	/**
	 *  得到上个月的第一天和最后一天
	 */
	public String[] getDateUpRime() {
		Calendar c = Calendar.getInstance();
		// Moves back one month, rolling into the previous year from January, and then takes that
		// month's last day.
		c.add(Calendar.MONTH, -1);
		int MaxDay = c.getActualMaximum(Calendar.DATE);
		System.out.println(c.get(Calendar.YEAR) + "----"
				+ c.get(Calendar.MONTH) + "---" + MaxDay);
		// 上个月的第一天
		String FirstDay = c.get(Calendar.YEAR) + "年"
				+ (c.get(Calendar.MONTH) +1) + "月" + 1 + "日" ;

		// The month needs +1 because Calendar.MONTH counts from 0.
		String[] str = { FirstDay, c.get(Calendar.YEAR) + "年"
				+ (c.get(Calendar.MONTH)+1) + "月" + MaxDay + "日" };
		return str;

	}

	/**
	 * 把 yyyy年MM月dd日 转为 yyyy-MM-dd，无法解析时原样返回
	 */
	public String getDateString(String time) {
		// Unpadded input such as Y年2月1日 still parses and becomes Y-02-01; on ParseException the
		// original text is returned.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		try {
			Date d = sdf.parse(time);
			SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			time = mSimpleDateFormat.format(d); 
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;

	}
	/**
	 * 按所选时间重新请求
	 */
	public void setDate() {
		// Re-runs the request with the current text of both date fields.
		Log.d(tag, "你单击赶时间进入了请求");
		Request();
		
	}
}
