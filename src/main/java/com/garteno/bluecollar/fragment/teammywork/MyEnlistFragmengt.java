/*
 * Shows one paged list of the user's work, where TYPE (0, 1 or 2) picks which server URL is asked.
 * Each doWorkTYPE method sends the user id, the page size and currentpage through doNetWorK, then
 * advances currentpage. The shared mBaseCallResurlts callback either replaces or extends the list.
 * A tag of 1 marks a fresh first page, from initial load, pull-down, SendType or setUpDate; a tag
 * of 2 marks a further page asked for by the adapter's NextClickListener. All three types share
 * one page counter, so every fresh load sets it back to 0 before requesting.
 */
package com.garteno.bluecollar.fragment.teammywork;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.adapter.teammywork.MyEnlistAdapter;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 参加的页面
 */
@SuppressLint("ValidFragment")
public class MyEnlistFragmengt extends AbstractBaseFragment {

	/**
	 * Only pull-down refresh is enabled here; further pages are requested through the adapter's
	 * next listener instead of a pull-up.
	 */
	private PullToRefreshListView lv_listview;

	/**
	 * 存储图片
	 */
	private ImageLoader mImageLoader;
	/**
	 * Built in initView and handed to the adapter together with mImageLoader when the adapter is
	 * created.
	 */
	private DisplayImageOptions opt;
	/**
	 * 转圈动画
	 */
	private View foorview;
	/**
	 * 当前页
	 */
	private int currentpage = 0;
	/**
	 * 数据类型
	 */
	private int TYPE;
	/**
	 * 适配器
	 */
	private MyEnlistAdapter adapter;
	/**
	 * 数据源
	 */
	private List<Info> list;

	/**
	 * TYPE is set once here, but SendType can change it later, and every load reads it at call
	 * time.
	 */
	public MyEnlistFragmengt(int TYPE) {
		this.TYPE = TYPE;
	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	@Override
	public View initView(LayoutInflater inflater) {
		// opt and mImageLoader must be set before setContentView runs, because the adapter created
		// there captures both; swapping the order would give the adapter nulls.
		opt = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY)// 图片大小缩放到合适的尺寸
				.showImageOnLoading(R.drawable.text_shap)// 等待加载显示图片
				.showImageForEmptyUri(R.drawable.test_pic)// 默认显示图片
				.showImageOnFail(R.drawable.test_pic) // 发生错误显示图片
				.cacheInMemory(true)// 图片缓存在内存中
				.cacheOnDisc(true)// 图片缓存在磁盘中
				.considerExifParams(true) // 获取图片属性
				.displayer(new RoundedBitmapDisplayer(MainUrl.SIZE)) // 设置是否圆角
				.build();
		mImageLoader = ImageLoader.getInstance();
		View view = inflater.inflate(R.layout.myenlistfragment, null);
		setContentView(view);
		// The footer acts as the loading row; setListdate adds it, and removes it when the server
		// reports no next page.
		foorview = getFoorView();
		// Only type 0 loads at once; types 1 and 2 wait for SendType or setUpDate to start their
		// first request.
		if (TYPE == 0)
			doWorkTYPE0(true, 1);
		return view;
	}

	/**
	 * 初始化
	 * 
	 * @param view
	 */
	private void setContentView(View view) {

		lv_listview = (PullToRefreshListView) view.findViewById(R.id.lv_listview);
		lv_listview.setPullLoadEnabled(false);// 上拉加载更多
		lv_listview.setPullRefreshEnabled(true);// 下拉刷新
		lv_listview.setOnRefreshListener(this);
		// Pull-down resets the page counter and reloads the first page of the current TYPE with
		// tag 1, without the progress display (isShow false).
		lv_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				currentpage = 0;
				if (TYPE == 0) {
					doWorkTYPE0(false, 1);
				} else if (TYPE == 1) {
					doWorkTYPE1(false, 1);
				} else if (TYPE == 2) {
					doWorkTYPE2(false, 1);
				}

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			}
		});
		// The adapter is created here but attached to the list only when the first result reaches
		// setListdate.
		adapter = new MyEnlistAdapter(getActivity(), TYPE, opt, mImageLoader, mNextClickListener);

	}

	/**
	 * 加载下一页的监听事件
	 */
	MyEnlistAdapter.NextClickListener mNextClickListener = new MyEnlistAdapter.NextClickListener() {

		@Override
		public void isNext() {
			// Called by the adapter when it needs more rows; tag 2 makes setListdate append to the
			// current list instead of replacing it.
			if (TYPE == 0) {
				doWorkTYPE0(false, 2);
			} else if (TYPE == 1) {
				doWorkTYPE1(false, 2);
			} else if (TYPE == 2) {
				doWorkTYPE2(false, 2);
			}
		}
	};

	/**
	 * 设置类型
	 * 
	 * @param TYPE
	 */
	public void SendType(int TYPE) {
		// A type switch discards the old paging state and loads page 0 of the new type with the
		// progress display shown.
		this.TYPE = TYPE;
		currentpage = 0;
		if (TYPE == 0) {
			doWorkTYPE0(true, 1);
		} else if (TYPE == 1) {
			doWorkTYPE1(true, 1);
		} else if (TYPE == 2) {
			doWorkTYPE2(true, 1);
		}
	}

	/**
	 * 第三个页面
	 * 
	 * @param isShow
	 * @param tag
	 */
	private void doWorkTYPE2(boolean isShow, int tag) {

		// Same request as the other two types; only the URL differs.
		String url = MainUrl.SecondUrl;
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", LlptApplication.getInstance().getMyUserInfo().getUserid() + "");
		map.put("currentnum", MainUrl.count + "");
		map.put("currentpage", currentpage + "");
		doNetWorK(url, map, isShow, mBaseCallResurlts, tag, FirstlistEntity.class);
		// The counter advances as soon as the request is sent, not when it answers. For example,
		// the first load sends 0 and leaves 1, and the next page sends 1 and leaves 2; if that
		// second request fails, the callback steps the counter back to 1.
		currentpage++;

	}

	/**
	 * 第二个页面
	 * 
	 * @param isShow
	 * @param tag
	 */
	private void doWorkTYPE1(boolean isShow, int tag) {
		String url = MainUrl.findByPage_ContractedUrl;
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", LlptApplication.getInstance().getMyUserInfo().getUserid() + "");
		map.put("currentnum", MainUrl.count + "");
		map.put("currentpage", currentpage + "");
		doNetWorK(url, map, isShow, mBaseCallResurlts, tag, FirstlistEntity.class);
		currentpage++;

	}

	/**
	 * 第一个页面
	 * 
	 * @param isShow
	 * @param tag
	 */
	private void doWorkTYPE0(boolean isShow, int tag) {
		String url = MainUrl.findByPage_EnrolledUrl;
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", LlptApplication.getInstance().getMyUserInfo().getUserid() + "");
		map.put("currentnum", MainUrl.count + "");
		map.put("currentpage", currentpage + "");
		doNetWorK(url, map, isShow, mBaseCallResurlts, tag, FirstlistEntity.class);
		currentpage++;
	}

	/***
	 * 数据返回结果
	 */
	NetWorkManager.BaseCallResurlt mBaseCallResurlts = new NetWorkManager.BaseCallResurlt() {

		@Override
		public void getResurlt(BaseEntity data) {
			// Refresh indicators are stopped for every result, including failures, so a failed
			// pull-down does not leave the spinner running.
			ptrListviewRefreshComplete();
			if (data instanceof FirstlistEntity && ((FirstlistEntity) data).getInfo() != null) {
				setListdate(((FirstlistEntity) data));
			} else {
				// A failed request or one with no list: its page is asked for again next time.
				currentpage--;
			}
		}
	};

	/**
	 * 设置数据
	 * 
	 * @param firstlist
	 */
	private void setListdate(FirstlistEntity firstlist) {
		// Tag 1 replaces the list and any other tag appends, so an append needs a list set by an
		// earlier tag-1 load.
		int tag = firstlist.getTag();
		List<Info> mlist = firstlist.getInfo();
		boolean isNext = firstlist.isNext();
		if (tag == 1) {
			list = mlist;
		} else {
			list.addAll(mlist);
		}

		// The count check keeps repeated loads from stacking several footers.
		if (lv_listview.getRefreshableView().getFooterViewsCount() < 1)
			lv_listview.getRefreshableView().addFooterView(foorview);

		// The adapter is attached only once, after the footer is in place; later loads reuse it
		// through Update.
		if (lv_listview.getRefreshableView().getAdapter() == null)
			lv_listview.getRefreshableView().setAdapter(adapter);
		// When isNext is false the footer goes away; the next fresh load adds it back through the
		// count check above.
		if (!isNext)
			lv_listview.getRefreshableView().removeFooterView(foorview);
		// The adapter also gets isNext, which tells it whether to ask for another page.
		adapter.Update(isNext, list);
		lv_listview.setVisibility(View.VISIBLE);
	}

	/**
	 * 刷新成功
	 */
	@Override
	public void ptrListviewRefreshComplete() {
		// lv_listview is assigned only in setContentView, so the guard covers calls that come
		// before initView.
		if (lv_listview != null) {
			lv_listview.onPullDownRefreshComplete();
			lv_listview.onPullUpRefreshComplete();
			lv_listview.setLastUpdatedLabel(getStringDate());
		}
	}

	/**
	 * 第三个页面执行
	 */
	public void setUpDate() {
		// The counter resets whatever TYPE is set. For type 2 the list is hidden until setListdate
		// makes it visible again with fresh data.
		currentpage = 0;
		if (TYPE == 2) {
			lv_listview.setVisibility(View.INVISIBLE);
			doWorkTYPE2(true, 1);
		}
	}

	/**
	 * 第一个页面执行
	 */
	public void setUpDate1() {
		// Same reset as setUpDate, for the type-0 list; here the list stays visible during the
		// reload.
		currentpage = 0;
		if (TYPE == 0) {
			doWorkTYPE0(true, 1);
		}
	}

}
