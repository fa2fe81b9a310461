/*
 * Shows one pull-to-refresh list of work items for a single contract status, fetched page by page
 * from MainUrl.SecondUrl. doWork builds each request from the user id, page size, currentpage, the
 * area held in SecondTeamFragment.receive_area and contract_status, then advances currentpage.
 * mBaseCallResurlts steps the page back on a bad reply and passes good data to setDate. Tag 1
 * replaces the list and tag 2 appends to it, so the first load, a pull-down and an area change
 * restart at page 0, while the adapter's NextListener fetches the following page.
 */
package com.garteno.bluecollar.fragment.mywork;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.adapter.SecondFragmentAdapter;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.app.MainUrl;
import com.garteno.bluecollar.entity.BaseEntity;
import com.garteno.bluecollar.entity.livesource.FirstlistEntity;
import com.garteno.bluecollar.entity.workbean.Info;
import com.garteno.bluecollar.fragment.AbstractBaseFragment;
import com.garteno.bluecollar.network.NetWorkManager;
import com.garteno.bluecollar.view.pullrefreshview.PullToRefreshBase;
import com.garteno.bluecollar.view.pullrefreshview.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The constructor takes the status as an argument, which the ValidFragment lint check flags; the
 * annotation turns that check off.
 */
@SuppressLint("ValidFragment")
public class SecondNotSingnedFragment extends AbstractBaseFragment {
	private PullToRefreshListView lv_listview;// listview对象
	/**
	 * Next page to request: doWork sends it and then adds one, and a bad reply takes one back.
	 * Example: 0 on first load, then 1, then 2 after one next-page fetch.
	 */
	private int currentpage = 0;
	private SecondFragmentAdapter adapter;// listview适配器
	private View foorview;
	private ImageLoader mImageLoader;
	private DisplayImageOptions options;
	public TextView test;
	private LayoutInflater inflater;
	private List<Info> list = new ArrayList<Info>();
	/**
	 * 签约状态，由构造参数传入
	 */
	private int contract_status = 2;
	private String receive_area = "";

	public SecondNotSingnedFragment(int status) {
		contract_status = status;
	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	@Override
	public View initView(LayoutInflater inflater) {
		this.inflater = inflater;
		View view = inflater.inflate(R.layout.fragment_second, null);
		// 1.声明显示图片的options属性
		options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageOnLoading(R.drawable.text_shap)
				// 加载中时
				.showImageForEmptyUri(R.drawable.test_pic)
				// Uri为空时
				.showImageOnFail(R.drawable.test_pic)
				// 加载失败
				.cacheInMemory(true)
				// 开启内存缓存，默认关闭
				.cacheOnDisc(true)
				// 开启磁盘缓存，默认关闭
				.considerExifParams(true)
				// 考虑JPEG图片的EXIF参数
				.displayer(new RoundedBitmapDisplayer(MainUrl.SIZE))
				// 显示圆角
				.bitmapConfig(Bitmap.Config.RGB_565)
				// 推荐，不浪费内存
				.build();// 创建options
		// 2.获取等待加载view的ImageLoader实例
		mImageLoader = ImageLoader.getInstance();
		/** 加载view内容 */
		setViewContent(view);
		// 获取listview数据
		doWork(1, true);
		return view;
	}

	/**
	 * Runs after options and mImageLoader are set, since the adapter built at the end receives
	 * both.
	 */
	private void setViewContent(View view) {
		foorview = getFoorView();
		lv_listview = (PullToRefreshListView) view
				.findViewById(R.id.lv_listview);
		// 设置是否加载更多开关
		lv_listview.setPullLoadEnabled(false);
		// 开启下拉刷新
		lv_listview.setPullRefreshEnabled(true);
		// 监听监听手机上划和下滑
		lv_listview.setOnRefreshListener(this);
		lv_listview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Do work to refresh the list here.
						currentpage = 0;
						// Restarts at page 0 with tag 1 so the reply replaces the list; isShow is
						// false here, unlike the first load and an area change.
						doWork(1, false);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {

					}

				});
		// The footer is attached before any adapter is set, because older ListView versions accept
		// footers only before setAdapter.
		lv_listview.getRefreshableView().addFooterView(foorview);
		adapter = new SecondFragmentAdapter(getActivity(), options,
				mImageLoader, mNextListener, contract_status);
	}

	SecondFragmentAdapter.NextListener mNextListener = new SecondFragmentAdapter.NextListener() {

		@Override
		public void getNextDate(int tag) {
			// The adapter asks for more rows; tag 2 makes setDate append them.
			doWork(2, false);
		}
	};

	private void doWork(int tag, boolean isShow) {
		String url = MainUrl.SecondUrl;

		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", LlptApplication.getInstance().getMyUserInfo()
				.getUserid()
				+ "");
		map.put("currentnum", MainUrl.count + "");
		map.put("currentpage", currentpage + "");
		// Reads the area filter that SecondTeamFragment keeps in a static field, so both pages
		// send whichever area was chosen last.
		map.put("receive_area", SecondTeamFragment.receive_area + "");
		map.put("contract_status", contract_status + "");
		doNetWorK(url, map, isShow, mBaseCallResurlts, tag,
				FirstlistEntity.class);
		// The counter moves on as soon as the request is issued, before any reply arrives; the
		// callback undoes this if the reply is unusable.
		currentpage++;
	}

	NetWorkManager.BaseCallResurlt mBaseCallResurlts = new NetWorkManager.BaseCallResurlt() {

		@Override
		public void getResurlt(BaseEntity entity) {
			ptrListviewRefreshComplete();
			if (entity != null && entity.getStatus() == 0) {
				if (entity instanceof FirstlistEntity && ((FirstlistEntity) entity).getInfo() != null) {
					FirstlistEntity fe = (FirstlistEntity) entity;
					setDate(fe);
				} else {
					// A reply with no list: its page is asked for again next time.
					currentpage--;
				}
			} else {
				// A failed request: its page is asked for again next time.
				currentpage--;
			}
		}

		private void setDate(FirstlistEntity entity) {
			List<Info> mlist = entity.getInfo();
			boolean next = entity.isNext();
			int tag = entity.getTag();
			// The tag is read back from the reply entity; tag 1 takes the reply's list as the new
			// data and tag 2 appends to the current one.
			if (tag == 1) {
				list = mlist;
			} else {
				list.addAll(mlist);
			}
			if (lv_listview.getRefreshableView().getFooterViewsCount() < 1)
				lv_listview.getRefreshableView().addFooterView(foorview);
			// Setting the adapter again on tag 1 rebinds the view to the fresh list; the null
			// check covers the first reply.
			if (lv_listview.getRefreshableView().getAdapter() == null
					|| tag == 1)
				lv_listview.getRefreshableView().setAdapter(adapter);
			if (!next && lv_listview.getRefreshableView().getFooterViewsCount() > 0)
				lv_listview.getRefreshableView().removeFooterView(foorview);
			adapter.UpDate(list, next);
			lv_listview.setVisibility(View.VISIBLE);
		}
	};

	/**
	 * 下拉刷新完成
	 */
	@Override
	public void ptrListviewRefreshComplete() {
		if (lv_listview != null) {
			lv_listview.onPullDownRefreshComplete();
			lv_listview.onPullUpRefreshComplete();
			lv_listview.setLastUpdatedLabel(getStringDate());
		}
	}

	public void setDatereceive_area(String str) {
		receive_area = str;
		// Page resets to 0 and a tag 1 load replaces the list, with isShow true as on first load.
		currentpage = 0;
		doWork(1, true);
	}
}
