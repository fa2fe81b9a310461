/*
 * Shows a ranking of workers by workload for the current tally project over a date range, which
 * defaults to the previous calendar month. onAttach requires the host to be a
 * WorkersAccountStatisticalActivity that also implements onShowDateDilog, and the two date fields
 * open that host's date picker. setDate re-runs Request with whatever the date fields hold.
 * Request converts both dates to yyyy-MM-dd and posts the query. Its listener rebuilds the ranked
 * rows, the user's own rank and the top and average workload, then refreshes an adapter that is
 * created once over the same list instance.
 */
package com.garteno.bluecollar.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.ShareSoftwareActivity;
import com.garteno.bluecollar.activity.WorkersAccountStatisticalActivity;
import com.garteno.bluecollar.adapter.WorkersRankingListFragmentAdapter;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.QueryRankAddRanking;
import com.garteno.bluecollar.entity.findWorkerRankBeanInfo;
import com.garteno.bluecollar.interfaces.onShowDateDilog;
import com.garteno.bluecollar.network.request.FindWorkerRankRequest;
import com.garteno.bluecollar.network.response.FindWorkerRankResponse;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.TitleBarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class WorkersRankingListFragment extends BaseFragment implements View.OnClickListener
{
	private static final String tag = "WorkersRankingListFragment";
	private View layout;
	private TitleBarView titleBar;
	private EditText startdate, enddate;
	private TextView ranking, Growth, comment, ranking_1;
	private ListView listview;
	private WorkersAccountStatisticalActivity mActivity;
	private WorkersRankingListFragmentAdapter workersRankingListFragmentAdapter;
	private LayoutInflater inflater;
	private onShowDateDilog dolog;
	/**
	 * Raw rows from the last successful response; they are copied into QueryRankAddRanking, the
	 * list the adapter displays, and both lists are refilled in place on each reply.
	 */
	private ArrayList<findWorkerRankBeanInfo> findWorkerRankBeanInfo = new ArrayList<findWorkerRankBeanInfo>();
	private ArrayList<QueryRankAddRanking> QueryRankAddRanking = new ArrayList<QueryRankAddRanking>();

	/**
	 * max and danwei come from the first row of the response, so they show the top workload only
	 * if the server returns rows best-first.
	 */
	private String max; // 最高工作量
	private String danwei = ""; // 单位名称
	private int total = 0; // 总工作量
	/**
	 * Integer average of workload, recomputed on each non-empty response.
	 */
	private int pingjun;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// Both casts throw ClassCastException if the host activity is not of the expected types.
		this.mActivity = (WorkersAccountStatisticalActivity) activity;
		dolog = (onShowDateDilog) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		layout = inflater.inflate(R.layout.fragment_workers_ranking_list, container, false);
		titleBar = (TitleBarView) layout.findViewById(R.id.titlebar);
		titleBar.addLeftComponent(R.drawable.common_left_back, "记账");
		titleBar.setListener(new TitleBarView.TitleBarListerer()
		{

			@Override
			public void onClickRightComponent()
			{
				Intent intent = new Intent();
				intent.setClass(mActivity, ShareSoftwareActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("name", "排行榜");
				intent.putExtras(bundle);
				mActivity.startActivity(intent);
			}

			@Override
			public void onClickLeftComponent()
			{
				mActivity.finish();
			}
		});

		startdate = (EditText) layout.findViewById(R.id.et_startdate);
		enddate = (EditText) layout.findViewById(R.id.et_enddate);
		startdate.setOnClickListener(this);
		enddate.setOnClickListener(this);

		ranking = (TextView) layout.findViewById(R.id.ranking);
		Growth = (TextView) layout.findViewById(R.id.Growth);
		listview = (ListView) layout.findViewById(R.id.lv_listview);
		ranking_1 = (TextView) layout.findViewById(R.id.ranking_1);
		comment = (TextView) layout.findViewById(R.id.comment);

		// The date fields are filled before Request runs, because Request reads its range from
		// them.
		String[] srt = getDateUpRime();
		startdate.setText(srt[0]);
		enddate.setText(srt[1]);
		Request();
		return layout;
	}

	private void Request()
	{

		FindWorkerRankRequest request = new FindWorkerRankRequest(
				new Response.Listener<FindWorkerRankResponse>()
				{

					@Override
					public void onResponse(FindWorkerRankResponse response)
					{
						Utils.closeDialog();
						// The displayed list is emptied on every response, including one whose
						// status is not 0.
						QueryRankAddRanking.clear();
						if (null != response && response.getStatus() == 0)
						{
							Log.d(tag, "排行榜获得成功");
							// A reply with no data or no rows shows zeros instead of a ranking.
							if (response.getData() != null
									&& response.getData().getInfo().size() != 0)
							{
								Growth.setText(response.getData().getGrowth());
								findWorkerRankBeanInfo.clear();
								findWorkerRankBeanInfo.addAll(response.getData().getInfo());
								// total is reset so repeated requests do not add onto the previous
								// sum.
								total = 0;
								// The user's rank shows "0" unless a row below matches the
								// logged-in user id.
								ranking_1.setText("0");
								for (int i = 0; i < findWorkerRankBeanInfo.size(); i++)
								{
									QueryRankAddRanking queryRankAddRanking = new QueryRankAddRanking();
									queryRankAddRanking.setContractId(findWorkerRankBeanInfo.get(i)
											.getContractId());
									queryRankAddRanking.setNickName(findWorkerRankBeanInfo.get(i)
											.getNickName());
									queryRankAddRanking.setUnitId(findWorkerRankBeanInfo.get(i)
											.getUnitId());
									queryRankAddRanking.setUnitName(findWorkerRankBeanInfo.get(i)
											.getUnitName());
									queryRankAddRanking.setUserId(findWorkerRankBeanInfo.get(i)
											.getUserId());
									queryRankAddRanking.setWorkCount(findWorkerRankBeanInfo.get(i)
											.getWorkCount());
									// The rank is the 1-based position in server order, so index 0
									// becomes "1".
									queryRankAddRanking.setRanking((i + 1) + "");

									// Integer.valueOf throws NumberFormatException if a workCount
									// is not a plain integer.
									total = total
											+ Integer.valueOf(findWorkerRankBeanInfo.get(i)
													.getWorkCount());
									if (i == 0)
									{
										max = findWorkerRankBeanInfo.get(i).getWorkCount();
										danwei = findWorkerRankBeanInfo.get(i).getUnitName();
									}
									Log.d(tag, "自己的userid:"
											+ LlptApplication.getInstance().getMyUserInfo()
													.getUserid());
									// ranking_1 is only set when the user appears in the list.
									// Otherwise it stays "0".
									if (LlptApplication
											.getInstance()
											.getMyUserInfo()
											.getUserid()
											.equals(findWorkerRankBeanInfo.get(i).getUserId()))
									{
										ranking_1.setText((i + 1) + "");
									}
									QueryRankAddRanking.add(queryRankAddRanking);
								}
								// The list is known to be non-empty here, and the division
								// truncates: counts 5, 3 and 2 give a total of 10 and an average
								// of 3.
								pingjun = total / findWorkerRankBeanInfo.size();
								comment.setText("本活最高工作量" + max + danwei + "，平均工作量" + pingjun
										+ danwei);

							} else
							{
								Growth.setText("0");
								ranking_1.setText("0");
								// danwei keeps the unit from the last non-empty result, or "" if
								// there has been none.
								comment.setText("本活最高工作量" + "0" + danwei + "，平均工作量" + "0" + danwei);
							}

							// The adapter is built on the first successful reply; later replies
							// only notify it, because it holds the same list instance.
							if (workersRankingListFragmentAdapter == null)
							{
								workersRankingListFragmentAdapter = new WorkersRankingListFragmentAdapter(
										getActivity(), QueryRankAddRanking);
								listview.setAdapter(workersRankingListFragmentAdapter);
							}
							workersRankingListFragmentAdapter.notifyDataSetChanged();
						}
					}
				}, mActivity);
		request.setProjectId(LlptApplication.getInstance().getTallyinfo().getTallyid());
		request.setUserId(LlptApplication.getInstance().getMyUserInfo().getUserid());
		request.setStartDate(getDateString(startdate.getText().toString()));
		request.setEndDate(getDateString(enddate.getText().toString()));
		// The progress dialog is closed at the start of the response listener.
		Utils.showProgressDialog(mActivity);
		WebUtils.doPost(request);
	}

	@Override
	public void initData(Bundle savedInstanceState)
	{

	}

	@Override
	public View initView(LayoutInflater inflater)
	{
		return null;
	}

	/**
	 * 点击开始或结束日期时弹出日期选择框
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.et_startdate:
			// The field itself is passed, so the host's picker can write the chosen date into it.
			dolog.showDatedilog((EditText) v);
			break;
		case R.id.et_enddate:
			dolog.showDatedilog((EditText) v);
			break;

		}

	}

	/**
	 * 得到上个月的第一天和最后一天
	 */
	public String[] getDateUpRime()
	{
		Calendar c = Calendar.getInstance();
		// Calendar.add rolls back across year boundaries, so January moves to December of the
		// previous year; getActualMaximum then gives that month's length, for example 29 for
		// February in a leap year.
		c.add(Calendar.MONTH, -1);
		int MaxDay = c.getActualMaximum(Calendar.DATE);
		System.out.println(c.get(Calendar.YEAR) + "----" + c.get(Calendar.MONTH) + "---" + MaxDay);
		// 上个月的第一天
		String FirstDay = c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月" + 1 + "日";

		String[] str =
		{
				FirstDay, c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月" + MaxDay
						+ "日"
		};
		return str;

	}

	/**
	 * 按所选时间重新请求
	 */
	public void setDate()
	{
		Log.d(tag, "你单击赶时间进入了请求");
		// Public entry point for re-querying after the date fields change; it uses their current
		// text.
		Request();
	}

	/**
	 * 把 yyyy年MM月dd日 转为 yyyy-MM-dd，无法解析时原样返回
	 */
	public String getDateString(String time)
	{
		// A text such as Y年2月1日 parses despite the unpadded month and formats as Y-02-01; text
		// that cannot be parsed is returned unchanged and sent as is.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		try
		{
			Date d = sdf.parse(time);
			SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			time = mSimpleDateFormat.format(d);
		} catch (ParseException e)
		{
			e.printStackTrace();
		}
		return time;

	}
}
