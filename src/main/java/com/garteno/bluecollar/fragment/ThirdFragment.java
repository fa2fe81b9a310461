/*
 * Shows the user's project log list in a pull-to-refresh view, loads it in pages from one of two
 * URLs chosen by the application's power value, and lets a row accept a log invitation. initView
 * registers two broadcast receivers, builds the view and calls SendDate, which resets paging and
 * sends the first request. The adapter's next-page callback, pull-down, the acceptance dialog and
 * both receivers all lead back to SendDate or the doWork methods. Every reply lands in
 * mBaseCallResurlts, which shares list, currentpage and the footer with the item click handler.
 * The receivers stay registered on the host activity until onDestroy removes them.
 */
package com.garteno.bluecollar.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.MainActivity;
import com.garteno.bluecollar.activity.PersonalCenterConstructionTeamActivity;
import com.garteno.bluecollar.activity.PersonalCenterTeamGroupActivity;
import com.garteno.bluecollar.activity.PersonalCenterWorkActivity;
import com.garteno.bluecollar.activity.mylog.PayCountActivity;
import com.garteno.bluecollar.activity.mylog.record.RecordUpActivity;
import com.garteno.bluecollar.adapter.mylog.ThirdAdapter;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.app.MainUrl;
import com.garteno.bluecollar.entity.BaseEntity;
import com.garteno.bluecollar.entity.mylog.ThirdEntity;
import com.garteno.bluecollar.entity.mylog.ThirdInfo;
import com.garteno.bluecollar.network.NetWorkManager;
import com.garteno.bluecollar.util.Constants;
import com.garteno.bluecollar.view.AgreeReceiver;
import com.garteno.bluecollar.view.BadgeView;
import com.garteno.bluecollar.view.GetAdvicesReceiver;
import com.garteno.bluecollar.view.pullrefreshview.PullToRefreshBase;
import com.garteno.bluecollar.view.pullrefreshview.PullToRefreshListView;
import com.garteno.bluecollar.widget.MyDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThirdFragment extends AbstractBaseFragment implements
		View.OnClickListener, AgreeReceiver.AgreeListener, GetAdvicesReceiver.refreshListener {

	private MainActivity mActivity;

	private LayoutInflater inflater;
	private RelativeLayout rl_personal;
	/**
	 * Badge on the personal button, shown once a pushed notice has arrived.
	 */
	public BadgeView redNums;

	/**
	 * 日志的列表
	 */
	private PullToRefreshListView lv_listview;

	/**
	 * Footer from getFoorView. The reply callback adds it before the adapter is first set and
	 * removes it once no next page remains.
	 */
	private View footview;

	private ThirdAdapter adapter;// 日志的adapter

	/**
	 * 数据存储集合
	 */

	private List<ThirdInfo> list;

	/**
	 * 分页查询的参数
	 */
	private int currentpage = 0;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for registering and unregistering the receivers; the cast requires MainActivity as
		// the host.
		this.mActivity = (MainActivity) activity;
	}

	/**
	 * 广播的接收者
	 */
	private AgreeReceiver mAgreeReceiver;

	private GetAdvicesReceiver getAdviceListener;// 监听接收的广播

	private DisplayImageOptions opt;// 头像
	private ImageLoader mImageLoader;

	/**
	 * 生命周期销毁的方法
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both receivers are registered in initView, and the null checks cover a fragment
		// destroyed before its view was built.
		if (getAdviceListener != null) {
			mActivity.unregisterReceiver(getAdviceListener);
		}
		if (mAgreeReceiver != null) {
			mActivity.unregisterReceiver(mAgreeReceiver);
		}
	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	@Override
	public View initView(LayoutInflater inflater) {
		this.inflater = inflater;
		opt = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageOnLoading(R.drawable.test_pic)
				// 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.test_pic)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.test_pic) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.displayer(new RoundedBitmapDisplayer(MainUrl.SIZE))// 是否设置为圆角，弧度为多少
				.build();
		
		mImageLoader=ImageLoader.getInstance();
		View view = inflater.inflate(R.layout.fragment_third, null);
		// 注册广播
		getAdviceListener = new GetAdvicesReceiver(this);// 得到推送过来的广播
		// Pushed-notice broadcasts reach getAdvices, which shows the badge.
		mActivity.registerReceiver(getAdviceListener, new IntentFilter(
				"com.getadvice.action"));
		// A log invitation sent or changed (RequestDutyActivity) reloads the list through afterAgree.
		mAgreeReceiver = new AgreeReceiver(this);
		mActivity.registerReceiver(mAgreeReceiver, new IntentFilter(AgreeReceiver.ACTION));

		// setContentView creates lv_listview and adapter, which the reply to SendDate needs, so it
		// must run first.
		setContentView(view);
		footview = getFoorView();

		SendDate(true);

		return view;
	}

	/**
	 * 重置以下数据
	 */
	private void SendDate(boolean isShow) {
		// Resetting to zero makes the request below ask for page zero with tag 1, so the reply
		// replaces list. Power values other than 1 and 2 send nothing.
		currentpage = 0;
		switch (LlptApplication.getInstance().power) {
		case 1:
			doWork(isShow, 1);
			break;

		case 2:
			doWork1(isShow, 1);
			break;
		}
	}

	/**
	 * 获取数据 施工队
	 */
	private void doWork(boolean isShow, int refrsh) {
		// List for power 1. It sends userId, the page size MainUrl.count and the page index
		// starting at zero, then advances currentpage as soon as the request is sent.
		String url = MainUrl.findProject4LogByPageUrl;
		Map<String, String> map = new HashMap<String, String>();

		map.put("userId", LlptApplication.getInstance().getMyUserInfo()
				.getUserid()
				+ "");
		map.put("currentnum", MainUrl.count + "");
		map.put("currentpage", currentpage + "");
		doNetWorK(url, map, isShow, mBaseCallResurlts, refrsh,
				ThirdEntity.class);
		currentpage++;

	}

	/**
	 * 获取数据工队
	 */
	private void doWork1(boolean isShow, int refrsh) {
		// Same parameters as doWork but against the power-2 URL, sharing the same currentpage
		// counter and callback.
		String url = MainUrl.findProject4LogByPageUrl1;
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", LlptApplication.getInstance().getMyUserInfo()
				.getUserid()
				+ "");

		map.put("currentnum", MainUrl.count + "");
		map.put("currentpage", currentpage + "");
		doNetWorK(url, map, isShow, mBaseCallResurlts, refrsh,
				ThirdEntity.class);
		currentpage++;
	}

	// 同意
	private void doWork2(boolean isShow, int refrsh, String id) {
		String url = "/blueapp/projectLogApply/updateInviteStatus";
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", id);
		// Sends status 2 for this invitation id with tag 3. The request names BaseEntity.class, so
		// unless the reply is a ThirdEntity only the dialog step in the callback applies, and
		// currentpage is left alone.
		map.put("status", "2");
		doNetWorK(url, map, isShow, mBaseCallResurlts, refrsh, BaseEntity.class);
	}

	/**
	 * 回调接口
	 */
	NetWorkManager.BaseCallResurlt mBaseCallResurlts = new NetWorkManager.BaseCallResurlt() {

		@Override
		public void getResurlt(BaseEntity entity) {
			ptrListviewRefreshComplete();
			// A non-zero status changes nothing beyond stopping the refresh indicator.
			if (entity.getStatus() == 0) {
				// Tag 3 is the acceptance sent by doWork2. Confirming its dialog reloads from page
				// zero through mMyMyDialogListener.
				if (entity.getTag() == 3) {
					showDails(getActivity(), "", "已经接受邀请。",
							mMyMyDialogListener);

				}

				if (entity instanceof ThirdEntity && ((ThirdEntity) entity).getInfo() != null) {

					int tag = entity.getTag();
					List<ThirdInfo> mlist = ((ThirdEntity) entity).getInfo();
					boolean next = ((ThirdEntity) entity).isNext();
					// Tag 1 replaces list with the reply's own list object, and tag 2 from getNext
					// appends to it.
					if (tag == 1) {
						list = new ArrayList<ThirdInfo>();
						list = mlist;
					} else {
						list.addAll(mlist);
					}
					// The footer goes in before the adapter is first attached, and again if an
					// earlier last page removed it.
					if (((ListView)lv_listview.getRefreshableView()).getFooterViewsCount() < 1) {
						((ListView)lv_listview.getRefreshableView()).addFooterView(footview);
					}
					if (((ListView)lv_listview.getRefreshableView()).getAdapter() == null) {
						((ListView)lv_listview.getRefreshableView()).setAdapter(adapter);
					}
					
					
					// With no next page the footer is removed, so the list ends at its last row.
					if (!next) {// 不在多
						((ListView)lv_listview.getRefreshableView()).removeFooterView(footview);
					}
					adapter.UpDate(list, next);

				} else if (entity instanceof ThirdEntity) {
					// A page that came back with no list is asked for again next time.
					currentpage--;
				}

			}

		}
	};

	/**
	 * 停止刷新
	 */
	@Override
	public void ptrListviewRefreshComplete() {
		if(lv_listview!=null){
			lv_listview.onPullDownRefreshComplete();
			lv_listview.onPullUpRefreshComplete();
			lv_listview.setLastUpdatedLabel(getStringDate());
		}
		
	}

	/**
	 * 设置主题
	 * 
	 * @param view
	 */

	private void setContentView(View view) {
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText("日志");
		view.findViewById(R.id.rl_personal).setOnClickListener(this);
		rl_personal = (RelativeLayout) view.findViewById(R.id.rl_personal);
		redNums = new BadgeView(getActivity(), rl_personal);

		redNums.setTextSize(8.5f);
		redNums.setBadgePosition(2);
		redNums.setText("");
		if (Constants.isAdvice) {
			redNums.show();
		}

		view.findViewById(R.id.rl_search).setOnClickListener(this);
		TextView tv_send = (TextView) view.findViewById(R.id.tv_send);
		tv_send.setText("统计");

		lv_listview = (PullToRefreshListView) view
				.findViewById(R.id.lv_listview);// 绑定下拉列表
		lv_listview.setPullLoadEnabled(false);// 关闭上拉
		lv_listview.setPullRefreshEnabled(true);// 开启下拉
		lv_listview.setOnRefreshListener(this);// 下拉上拉回调接口
		lv_listview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// A pull-down restarts paging through SendDate with isShow false.
						SendDate(false);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {

					}
				});

		adapter = new ThirdAdapter(getActivity(), mThirdAdapterListener, opt,
				mImageLoader, mNextListener);

		((ListView)lv_listview.getRefreshableView()).setOnItemClickListener(listener);

	}

	/**
	 * 实现点击事件
	 * 
	 * @param v
	 */

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_personal:
			intoIntent();
			break;

		// This slot is relabelled 统计 in setContentView and opens PayCountActivity.
		case R.id.rl_search:
			getActivity().startActivity(
					new Intent(getActivity(), PayCountActivity.class));
			break;
		}

	}

	/**
	 * 跳转到个人信息界面
	 */
	private void intoIntent() {
		Intent intent = new Intent();
		intent.putExtra("name", "日志");
		switch (LlptApplication.getInstance().getPower()) {
		case 1:
			intent.setClass(mContext,
					PersonalCenterConstructionTeamActivity.class);
			getActivity().startActivity(intent);
			break;
		case 2:
			intent.setClass(mContext,
					PersonalCenterConstructionTeamActivity.class);
			getActivity().startActivity(intent);
			break;
		case 3:
			intent.setClass(mContext, PersonalCenterTeamGroupActivity.class);
			getActivity().startActivity(intent);
			break;
		case 4:
			intent.setClass(mContext, PersonalCenterTeamGroupActivity.class);
			getActivity().startActivity(intent);
			break;
		case 5:
			intent.setClass(mContext, PersonalCenterWorkActivity.class);
			getActivity().startActivity(intent);
			break;
		}
	}

	ThirdAdapter.NextListener mNextListener = new ThirdAdapter.NextListener() {

		@Override
		public void getNext() {

			// Next-page loads use tag 2 and the same URL that the power value chose for the first
			// page; other power values request nothing.
			switch (LlptApplication.getInstance().power) {
			case 1:

				doWork(false, 2);
				break;

			case 2:
				doWork1(false, 2);
				break;
			}

		}
	};

	/**
	 * 弹窗回调
	 */
	MyDialog.MyMyDialogListener mMyMyDialogListener = new MyDialog.MyMyDialogListener() {

		@Override
		public void updateListener() {
			// Confirming the acceptance dialog reloads the list from page zero with isShow true.
			SendDate(true);

		}

	};

	/**
	 * 回调 里面写的是方法
	 */
	ThirdAdapter.ThirdAdapterListener mThirdAdapterListener = new ThirdAdapter.ThirdAdapterListener() {

		@Override
		public void upDateAdapterListener(ThirdInfo thfirst) {
			// A row's accept action sends that row's logApplyId through doWork2 with tag 3.
			doWork2(true, 3, thfirst.getLogApplyId());

		}
	};

	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// Only power 1 opens rows; clicks under any other power value are ignored.
			switch (LlptApplication.getInstance().power) {
			case 1:
				// Positions past the loaded rows, such as the footer, are ignored.
				if (position >= list.size()) {
					break;
				}
				ThirdInfo pro = list.get(position);
				// A row with no invitation id opens directly; a row with one opens only when its
				// status is 1.
				if (pro.getLogApplyId()==null || pro.getLogApplyId().equals("")) {
					initPutActivity(pro);
				} else {

					if (pro.getStatus() == 1) {
						initPutActivity(pro);
					}
				}
				break;

			}

		}

		private void initPutActivity(ThirdInfo pro) {
			Intent intent = new Intent(getActivity(), RecordUpActivity.class);
			Bundle bundle = new Bundle();
			// The whole ThirdInfo is passed as a Serializable under the key info.
			bundle.putSerializable("info", pro);
			intent.putExtras(bundle);// 启动传过去了
			getActivity().startActivity(intent);
		}
	};

	@Override
	public void afterAgree() {

		// Receiver callback: reloads from page zero with isShow true.
		SendDate(true);
	}

	@Override
	public void refreshNums() {

		// Receiver callback: also reloads from page zero.
		SendDate(true);
	}

	@Override
	public void getAdvices() {
		Log.e("advice", "来资讯了  显示红点");
		redNums.show();
		// The flag outlives this view, so setContentView shows the badge again when the view is
		// rebuilt. Nothing in this class clears it.
		Constants.isAdvice = true;
	}

}
