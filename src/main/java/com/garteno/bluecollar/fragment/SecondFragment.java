/*
 * Shows a pull-to-refresh list of entries fetched page by page from MainUrl.SecondUrl for the
 * current user, with two header buttons whose targets depend on the application's power value.
 * initView builds the image options, wires the list and loads page zero. Later pages are asked for
 * by the adapter through mNextListener, while a pull-down or UpDate starts again from page zero.
 * Every request goes through doNetWorK into mBaseCallResurlts, which stops the refresh indicator
 * and merges the reply into list. The shared currentpage counter is advanced when a request is
 * sent and stepped back when its reply brings no data.
 */
package com.garteno.bluecollar.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.ConstructionTeamPersonMessageModificationActivity;
import com.garteno.bluecollar.activity.MainActivity;
import com.garteno.bluecollar.activity.PersonalCenterConstructionTeamActivity;
import com.garteno.bluecollar.activity.PersonalCenterTeamGroupActivity;
import com.garteno.bluecollar.activity.PersonalCenterWorkActivity;
import com.garteno.bluecollar.activity.mywork.SendLiveActivity;
import com.garteno.bluecollar.activity.teammywork.TeamsSendLiveActivity;
import com.garteno.bluecollar.adapter.SecondFragmentAdapter;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.app.MainUrl;
import com.garteno.bluecollar.entity.BaseEntity;
import com.garteno.bluecollar.entity.livesource.FirstlistEntity;
import com.garteno.bluecollar.entity.workbean.Info;
import com.garteno.bluecollar.network.NetWorkManager;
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

public class SecondFragment extends AbstractBaseFragment implements
		View.OnClickListener {
	private LayoutInflater inflater;
	private View foorview;
	/**
	 * Index of the next page to request, starting at zero. doWork advances it as soon as a request
	 * is sent, not when the reply arrives.
	 */
	private int currentpage = 0;

	private ImageLoader mImageLoader;
	private DisplayImageOptions options;

	public TextView test;

	/**
	 * 活吧源列表数据绑定
	 */
	private PullToRefreshListView lv_listview;

	private SecondFragmentAdapter adapter;
	/**
	 * Rows handed to the adapter. A first-page reply replaces this with the entity's own list
	 * object, and later pages are appended to that same object.
	 */
	private List<Info> list = new ArrayList<Info>();
	private MainActivity mActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be MainActivity; any other host throws ClassCastException
		// here.
		this.mActivity = (MainActivity) activity;
	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	@Override
	public View initView(LayoutInflater inflater) {

		this.inflater = inflater;

		View view = inflater.inflate(R.layout.fragment_second, null);
		options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageOnLoading(R.drawable.text_shap)
				// 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.test_pic)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.test_pic) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.displayer(new RoundedBitmapDisplayer(MainUrl.SIZE))// 是否设置为圆角，弧度为多少
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.build();
		
		mImageLoader=ImageLoader.getInstance();
			
		// setViewContent must run before doWork, because it creates lv_listview and adapter, which
		// the reply callback uses.
		setViewContent(view);
		// Tag 1 marks a first-page load so the reply replaces the list; true is passed on as
		// doNetWorK's isShow.
		doWork(1, true);
		return view;

	}

	private void setViewContent(View view) {

		view.findViewById(R.id.rl_personal).setOnClickListener(this);
		view.findViewById(R.id.rl_search).setOnClickListener(this);

		// The footer is attached here, before any adapter is set, because ListView before Android
		// 4.4 only accepts footers added before setAdapter.
		foorview = getFoorView();

		lv_listview = (PullToRefreshListView) view
				.findViewById(R.id.lv_listview);// 绑定下拉活吧源列表
		lv_listview.setPullLoadEnabled(false);// 关闭上拉
		lv_listview.setPullRefreshEnabled(true);// 开启下拉
		lv_listview.setOnRefreshListener(this);// 下拉上拉回调接口

		lv_listview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Resetting to zero makes doWork ask for page zero with tag 1, so the
						// reply replaces the list instead of appending to it.
						currentpage = 0;
						doWork(1, false);

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {

					}
				});

		(lv_listview.getRefreshableView()).addFooterView(foorview);
		// The adapter is created here but only attached to the ListView in setDate, once a
		// non-empty page arrives. mNextListener lets it ask for more rows.
		adapter = new SecondFragmentAdapter(getActivity(), options, mImageLoader, mNextListener, 2);

	}

	SecondFragmentAdapter.NextListener mNextListener = new SecondFragmentAdapter.NextListener() {
		@Override
		public void getNextDate(int tag) {
			// Tag 2 makes setDate append the reply. Example: after the first load currentpage is
			// 1, so this asks for page 1 and moves the counter to 2.
			doWork(2, false);
		}
	};

	/**
	 * 获取数据
	 */
	private void doWork(int tag, boolean isShow) {
		String url = MainUrl.SecondUrl;
		Map<String, String> map = new HashMap<String, String>();

		map.put("userid", LlptApplication.getInstance().getMyUserInfo()
				.getUserid()
				+ "");

		// Page size comes from MainUrl.count, and currentpage is sent as the page index starting
		// at zero.
		map.put("currentnum", MainUrl.count + "");
		map.put("currentpage", currentpage + "");
		doNetWorK(url, map, isShow, mBaseCallResurlts, tag,
				FirstlistEntity.class);
		// The counter moves right after sending, so a second call before the reply asks for the
		// following page. The callback moves it back when the reply fails or has no list.
		currentpage++;
	}

	/**
	 * 回调接口
	 */
	NetWorkManager.BaseCallResurlt mBaseCallResurlts = new NetWorkManager.BaseCallResurlt() {

		@Override
		public void getResurlt(BaseEntity entity) {

			// Runs first on every reply, success or not, so the pull-down indicator always stops.
			ptrListviewRefreshComplete();
			if (null != entity && entity.getStatus() == 0) {
				if (entity instanceof FirstlistEntity && ((FirstlistEntity) entity).getInfo() != null) {
					FirstlistEntity baseentity = (FirstlistEntity) entity;
					setDate(baseentity);
				} else {
					// A reply with no list: its page is asked for again next time.
					currentpage--;
				}

			} else {
				// A failed request: its page is asked for again next time.
				currentpage--;
			}

		}

		/**
		 * 设置数据
		 */
		private void setDate(FirstlistEntity baseentity) {
			List<Info> mlist = baseentity.getInfo();
			boolean next = baseentity.isNext();
			// The tag the reply carries is 1 for a load from doWork(1, ...) and 2 for a page the
			// adapter asked for.
			int tag = baseentity.getTag();
			if (tag == 1) {

				// This keeps the entity's list object itself rather than copying it, and a later
				// addAll grows that same object.
				list = mlist;

			} else {
				list.addAll(mlist);
			}
			// An empty page returns here, leaving the footer, adapter and visibility as
			// they were. After UpDate this means the list stays invisible.
			if (list == null || list.size() == 0) {
				return;
			}
			
			// Puts the footer back if an earlier last page removed it, so a refresh that again has
			// more pages shows it.
			if (((ListView)lv_listview.getRefreshableView()).getFooterViewsCount() < 1) {
				((ListView)lv_listview.getRefreshableView()).addFooterView(foorview);
			}

			if (((ListView)lv_listview.getRefreshableView()).getAdapter() == null) {
				((ListView)lv_listview.getRefreshableView()).setAdapter(adapter);
			}

			// When the server reports no next page, the footer is dropped so the list ends at its
			// last row.
			if (!next) {// 不在多
				if (((ListView)lv_listview.getRefreshableView()).getFooterViewsCount() > 0) {
					((ListView)lv_listview.getRefreshableView()).removeFooterView(foorview);
				}
			}

			// Hands the whole merged list and the next flag to the adapter, then shows the list
			// that UpDate may have hidden.
			adapter.UpDate(list, next);
			lv_listview.setVisibility(View.VISIBLE);
		}
	};

	/**
	 * 停止刷新
	 */
	@Override
	public void ptrListviewRefreshComplete() {

		// lv_listview is null until initView has run, so a call before that does nothing.
		if (lv_listview!=null) {
			lv_listview.onPullDownRefreshComplete();
			lv_listview.onPullUpRefreshComplete();
			lv_listview.setLastUpdatedLabel(getStringDate());
		}
		
	}

	/**
	 * Public entry for a full reload. It restarts at page zero and hides the list until a
	 * non-empty reply makes it visible again.
	 */
	public void UpDate() {
		currentpage=0;
		lv_listview.setVisibility(View.INVISIBLE);
		doWork(1, true);

	}

	/**
	 * 点击各事件
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_personal:
			intoIntent();
			break;

		case R.id.rl_search:
			setINtent();
			break;
		default:
			break;
		}
	}

	/**
	 * 跳转到个人信息界面
	 */
	private void intoIntent() {

		Intent intent = new Intent();
		// Each target receives this tab's label in its name extra.
		intent.putExtra("name", "我的活");
		// Power 1 and 2 open the construction-team centre, 3 and 4 the team-group centre, and 5
		// the work centre; any other value opens nothing.
		switch (LlptApplication.getInstance().getPower()) {
		case 1:
			intent.setClass(mContext, PersonalCenterConstructionTeamActivity.class);
			getActivity().startActivity(intent);
			break;
		case 2:
			intent.setClass(mContext, PersonalCenterConstructionTeamActivity.class);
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

	/**
	 * 跳转到发活源的页面
	 */

	private void setINtent() {
		Intent intent = new Intent();
		// The status is read from the shared myUserInfo. Power 1 and 2 go through the review
		// check, 3 and 4 open TeamsSendLiveActivity with request code 1, and other values do
		// nothing.
		String statuse = LlptApplication.getInstance().myUserInfo
				.getStatus();
		switch (LlptApplication.getInstance().getPower()) {
		case 1:
			inputSatause(intent, statuse);
			break;
		case 2:
			inputSatause(intent, statuse);
			break;
		case 3:
			intent.setClass(getActivity(), TeamsSendLiveActivity.class);
			// The request is started from the host activity, so the result for request code 1
			// reaches the activity's onActivityResult, not this fragment's.
			getActivity().startActivityForResult(intent, 1);
			break;
		case 4:
			intent.setClass(getActivity(), TeamsSendLiveActivity.class);
			getActivity().startActivityForResult(intent, 1);
			break;
		}

	}

	private void inputSatause(Intent intent, String statuse) {
		// Only status 1 opens SendLiveActivity (request code 2). Statuses 0, 2 and 3 show a
		// message dialog, and any other value does nothing.
		if (statuse.equals("0")) {
			showDails(getActivity(), "", "正在审核，请稍后再试！",
					mMyMyDialogListener);
		} else if (statuse.equals("1")) {
			intent.setClass(getActivity(), SendLiveActivity.class);
			getActivity().startActivityForResult(intent, 2);
		} else if (statuse.equals("2")) {
			showDails(getActivity(), "", "审核未通过，请再次提交信息！",
					mMyMyDialogListener);
		} else if (statuse.equals("3")) {
			showDails(getActivity(), "", "请完善个人信息！", mMyMyDialogListener);
		}

	}

	/**
	 * 弹窗回调
	 */
	MyDialog.MyMyDialogListener mMyMyDialogListener = new MyDialog.MyMyDialogListener() {

		@Override
		public void updateListener() {
			// The status is read again when the dialog reports back. Statuses 2 and 3 open the
			// profile modification screen, and any other status leads nowhere.
			String statuse = LlptApplication.getInstance().myUserInfo
					.getStatus();
			if (statuse.equals("2")) {
				Intent intent = new Intent();
				intent.setClass(getActivity(),ConstructionTeamPersonMessageModificationActivity.class);
				getActivity().startActivity(intent);
			} else if (statuse.equals("3")) {
				Intent intent = new Intent();
				intent.setClass(getActivity(),ConstructionTeamPersonMessageModificationActivity.class);
				getActivity().startActivity(intent);
			}

		}
	};

}
