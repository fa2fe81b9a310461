/*
 * Shows a paged list of work-record items for the signed-in user and keeps a red badge on the
 * personal-center button. The user type, "3" or "4", picks which of two project-list requests runs
 * and which mode string the adapter gets; any other type loads nothing. Replies are appended to
 * mData, the list the adapter holds. A pull-down therefore clears it and restarts at the first
 * page, while a pull-up advances the page through getPage(LOAD_MORE) before asking again. A
 * broadcast receiver registered in initView and unregistered in onDestroy calls getAdvices, which
 * shows the badge.
 */
package com.garteno.bluecollar.fragment.teamnotes;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.MainActivity;
import com.garteno.bluecollar.activity.PersonalCenterTeamGroupActivity;
import com.garteno.bluecollar.adapter.teamnots.TeamNotsAdapter;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.fragment.BaseFragment;
import com.garteno.bluecollar.network.model.JigongItem;
import com.garteno.bluecollar.network.request.Get4ProjectListRequest;
import com.garteno.bluecollar.network.request.GetProjectListRequest;
import com.garteno.bluecollar.network.response.GetProjectListResponse;
import com.garteno.bluecollar.util.Constants;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.BadgeView;
import com.garteno.bluecollar.view.GetAdvicesReceiver;
import com.garteno.bluecollar.view.pullrefreshview.PullToRefreshBase;
import com.garteno.bluecollar.view.pullrefreshview.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 记工类显示
 *
 */
public class TeamNotsFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener<ListView>, GetAdvicesReceiver.refreshListener{

	/**
	 * Handed to the adapter, so items added here show after notifyDataSetChanged; it only grows
	 * until a pull-down clears it.
	 */
	private ArrayList<JigongItem> mData=new ArrayList<JigongItem>();
	private PullToRefreshListView ptrLv;
	private TeamNotsAdapter adapter;
	private LayoutInflater inflater;
	private MainActivity mActivity;
	private RelativeLayout rl_personal;
	private TextView tv_title;
	private LinearLayout ll_all_btn;
	private RelativeLayout rl_search;
	private String power;
	public BadgeView redNums;
	/**
	 * Stays null if initView never ran, which is why onDestroy checks it before unregistering.
	 */
	private GetAdvicesReceiver getAdviceListener;


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (MainActivity) activity;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (getAdviceListener != null){
			mActivity.unregisterReceiver(getAdviceListener);
		}
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// The first page, as NetWorkFragment starts its list.
		getPage(LOAD_REFRESH);

		power = LlptApplication.getInstance().getMyUserInfo()
				.getUsertype();
		// Types "3" and "4" use different endpoints; for other types no request is sent and the
		// list stays empty.
		if ("3".equals(power)) {
			requestData();

		} else if ("4".equals(power)) {
			request4Data();
		}

	}

	private void requestData() {
		GetProjectListRequest request=new GetProjectListRequest(new Response.Listener<GetProjectListResponse>() {

			@Override
			public void onResponse(GetProjectListResponse response) {
				// The dialog is closed and the pull indicators reset before the status check, so
				// neither is left spinning when the reply is null or has a non-zero status.
				Utils.closeDialog();
				ptrListviewRefreshComplete();

				if (response==null ||response.getStatus()!=0)
					return ;
				//显示数据
				if (response.getData().getInfo() != null
						&& response.getData().getInfo().size() > 0) {
					// Appends rather than replaces: after a pull-down mData is already empty, and
					// for later pages the new rows follow the old ones. An empty page on this path
					// leaves the list unchanged with no message.
					mData.addAll(response.getData().getInfo());
					refreshList();
				}
			}
		},mActivity);
		request.setUserId(LlptApplication.getInstance().getMyUserInfo().getUserid());
		// Ten rows per page; the page number is whatever getPage last set, so getPage must run
		// before this request is built.
		request.setCurrentnum("10");
		request.setCurrentpage(getCurPage()+"");
		Utils.showProgressDialog(mActivity);
		WebUtils.doPost(request);
	}

	private void request4Data() {
		Get4ProjectListRequest request=new Get4ProjectListRequest(new Response.Listener<GetProjectListResponse>() {

			@Override
			public void onResponse(GetProjectListResponse response) {
				Utils.closeDialog();
				ptrListviewRefreshComplete();

				if (response==null ||response.getStatus()!=0)
					return ;
				//显示数据
				if (response.getData().getInfo() != null
						&& response.getData().getInfo().size() > 0) {
					mData.addAll(response.getData().getInfo());
					refreshList();
				} else {
					// Only the type-4 path tells the user that an empty page came back.
					Toast.makeText(mContext, "查无结果", 0).show();
				}
			}
		},mActivity);
		request.setUserId(LlptApplication.getInstance().getMyUserInfo().getUserid());
		request.setCurrentnum("10");
		request.setCurrentpage(getCurPage()+"");
		Utils.showProgressDialog(mActivity);
		WebUtils.doPost(request);
	}

	@Override
	public View initView(LayoutInflater inflater) {
		this.inflater = inflater;
		View rView = inflater.inflate(R.layout.fragment_third_jigong, null);
		setContentView(rView);
		getAdviceListener = new GetAdvicesReceiver(this);
		mActivity.registerReceiver(getAdviceListener, new IntentFilter(
				"com.getadvice.action"));
		return rView;
	}

	/**
	 * Builds the adapter on first use if setContentView could not, because power was not "3" or
	 * "4" then. Later calls only notify the existing adapter of changes to mData.
	 */
	protected void refreshList() {
		if (adapter == null) {
			if ("3".equals(power)) {
				adapter = new TeamNotsAdapter(getActivity(), mData, "1",mActivity);
			} else if ("4".equals(power)) {
				adapter = new TeamNotsAdapter(getActivity(), mData, "2",mActivity);
			}
			ptrLv.getRefreshableView().setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void ptrListviewRefreshComplete() {
		// A reply can arrive when ptrLv was never looked up, hence the null check. Both directions
		// are ended because either pull may have started the request.
		if (ptrLv != null) {
			ptrLv.onPullDownRefreshComplete();
			ptrLv.onPullUpRefreshComplete();
			ptrLv.setLastUpdatedLabel(getStringDate());
		}
	}

	/**
	 * initListView
	 */
	private void setContentView(View view) {
		ptrLv = (PullToRefreshListView) view.findViewById(R.id.lv_item_news);

		// If power is not "3" or "4" here, adapter stays null and the list gets no adapter until
		// refreshList makes one.
		if ("3".equals(power)) {
			adapter = new TeamNotsAdapter(getActivity(), mData, "1",mActivity);
		} else if ("4".equals(power)) {
			adapter = new TeamNotsAdapter(getActivity(), mData, "2",mActivity);
		}


		rl_personal = (RelativeLayout) view.findViewById(R.id.rl_personal);
		redNums = new BadgeView(getActivity(), rl_personal);
		redNums.setTextSize(8.5f);
		redNums.setBadgePosition(2);
		redNums.setText("");
		// Constants.isAdvice is static, so a badge raised while another screen was showing appears
		// here as soon as the view is built.
		if (Constants.isAdvice) {
			redNums.show();
		}

		ptrLv.getRefreshableView().setAdapter(adapter);
		ptrLv.setPullLoadEnabled(true);
		ptrLv.setPullRefreshEnabled(true);
		ptrLv.setOnRefreshListener(this);

		rl_personal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 跳转到个人中心
				Intent intent = new Intent();
				intent.setClass(mContext, PersonalCenterTeamGroupActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("name", "记工");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		// 中间文字
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText("记工");
		// 筛选
		ll_all_btn = (LinearLayout) view.findViewById(R.id.ll_all_btn);
		ll_all_btn.setVisibility(View.INVISIBLE);
		// 搜索
		rl_search = (RelativeLayout) view.findViewById(R.id.rl_search);
		rl_search.setVisibility(View.INVISIBLE);

		ptrLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Clearing and refreshing first empties the visible list at once and keeps the
				// page-1 reply from being appended after stale rows.
				mData.clear();
				refreshList();
				// Page state is set through getPage(LOAD_REFRESH) before the request reads getCurPage().
				getPage(LOAD_REFRESH);
				if ("3".equals(power)) {
					requestData();
				} else if ("4".equals(power)) {
					request4Data();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Moves the page forward before the request reads getCurPage(), so the next ten
				// rows are asked for.
				loadMore();
				if ("3".equals(power)) {
					requestData();
				} else if ("4".equals(power)) {
					request4Data();
				}
			}
		});
	}

	protected void loadMore() {
		getPage(LOAD_MORE);
	}


	@Override
	public void getAdvices() {
		Log.e("advice", "来资讯了  显示红点");
		// Also sets the shared flag, so screens built later show the badge too.
		redNums.show();
		Constants.isAdvice = true;
	}
}
