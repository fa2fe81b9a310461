/*
 * Shows one of two paged project lists in a pull-to-refresh list, chosen by TYPE: 0 requests
 * findByPage_EnrolledUrl and 1 requests findByPage_ContractedUrl. Pull-down, SendType and
 * setUpDate1 reset to page 0 and load with tag 1; the adapter's NextClickListener loads further
 * pages with tag 2. Every reply goes to mBaseCallResurlts, which ends the refresh animation and
 * hands the list to setListdate. currentpage is shared by all requests and moves forward after
 * each one.
 */
package com.garteno.bluecollar.fragment.teammywork;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.adapter.teammywork.TeamMyEnlistAdapter;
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

@SuppressLint("ValidFragment")
public class TeamMyEnlistFragmengt extends AbstractBaseFragment {

	private int TYPE;
	private TeamMyEnlistAdapter adapter;
	private DisplayImageOptions opt;
	private ImageLoader mImageLoader;
	private PullToRefreshListView lv_listview;
	private View foorview;
	private List<Info> list;
	private int currentpage = 0;
	private String receive_area = "";

	public TeamMyEnlistFragmengt(int t) {
		TYPE = t;
	}

	@Override
	public View initView(LayoutInflater inflater) {
		opt = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageOnLoading(R.drawable.text_shap)
				.showImageForEmptyUri(R.drawable.test_pic)
				.showImageOnFail(R.drawable.test_pic).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(MainUrl.SIZE)).build();
		mImageLoader = ImageLoader.getInstance();
		View view = inflater.inflate(R.layout.myenlistfragment, null);
		setContentView(view);
		foorview = getFoorView();
		// Only TYPE 0 loads at once; TYPE 1 waits for SendType.
		if (TYPE == 0) {
			doWorkTYPE0(true, 1);
		}
		return view;
	}

	private void setContentView(View view) {
		lv_listview = (PullToRefreshListView) view
				.findViewById(R.id.lv_listview);
		lv_listview.setPullLoadEnabled(false);
		lv_listview.setPullRefreshEnabled(true);
		lv_listview.setOnRefreshListener(this);
		lv_listview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-down restarts from page 0 with tag 1 so the list is replaced,
						// without a progress display.
						currentpage = 0;
						if (TYPE == 0) {
							doWorkTYPE0(false, 1);
						} else if (TYPE == 1) {
							doWorkTYPE1(false, 1);
						}
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
					}
				});
		adapter = new TeamMyEnlistAdapter(getActivity(), TYPE, opt, mImageLoader,mNextClickListener);
	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	/**
	 * Switches the list type and reloads from page 0. The requests read the area from
	 * TeamMyWorkFragment.receive_area, not from the receive_area field set here.
	 */
	public void SendType(int t, String receive) {
		TYPE = t;
		receive_area = receive;
		currentpage = 0;
		if (TYPE == 0) {
			doWorkTYPE0(true, 1);
		} else if (TYPE == 1) {
			doWorkTYPE1(true, 1);
		}
	}

	TeamMyEnlistAdapter.NextClickListener mNextClickListener = new TeamMyEnlistAdapter.NextClickListener() {
		@Override
		public void isNext() {
			if (TYPE == 0) {
				doWorkTYPE0(false, 2);
			} else if (TYPE == 1) {
				doWorkTYPE1(false, 2);
			}

		}
	};

	/**
	 * Sends the current page, then advances it; on a failed reply the handler steps it back so the
	 * same page is asked for again.
	 */
	private void doWorkTYPE1(boolean isShow, int tag) {
		String url = MainUrl.findByPage_ContractedUrl;
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", LlptApplication.getInstance().getMyUserInfo()
				.getUserid()
				+ "");
		map.put("currentnum", MainUrl.count + "");
		map.put("currentpage", currentpage + "");
		map.put("receive_area", TeamMyWorkFragment.receive_area + "");
		doNetWorK(url, map, isShow, mBaseCallResurlts, tag,
				FirstlistEntity.class);
		currentpage++;
	}

	private void doWorkTYPE0(boolean isShow, int tag) {
		String url = MainUrl.findByPage_EnrolledUrl;
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", LlptApplication.getInstance().getMyUserInfo()
				.getUserid()
				+ "");
		map.put("currentnum", MainUrl.count + "");
		map.put("receive_area", TeamMyWorkFragment.receive_area + "");
		map.put("currentpage", currentpage + "");
		doNetWorK(url, map, isShow, mBaseCallResurlts, tag,
				FirstlistEntity.class);
		currentpage++;

	}

	NetWorkManager.BaseCallResurlt mBaseCallResurlts = new NetWorkManager.BaseCallResurlt() {

		public void getResurlt(BaseEntity entity) {
			// Called first, so the pull animation stops even when the reply is null or has no
			// list.
			ptrListviewRefreshComplete();
			// A null reply leaves currentpage as it is; only a non-null reply without a list steps
			// it back.
			if (entity != null) {
				if (entity instanceof FirstlistEntity && ((FirstlistEntity) entity).getInfo() != null) {
					setListdate((FirstlistEntity) entity);
				} else {
					// A failed request or one with no list: its page is asked for again next time.
					currentpage--;
				}
			}

		}
	};

	private void setListdate(FirstlistEntity firstlist) {
		int tag = firstlist.getTag();
		List<Info> mlist = firstlist.getInfo();
		boolean next = firstlist.isNext();
		// Tag 1 replaces the list; tag 2 appends to the list from earlier pages.
		if (tag == 1) {
			list = mlist;
		} else {
			list.addAll(mlist);
		}
		if (lv_listview.getRefreshableView().getFooterViewsCount() < 1) {
			lv_listview.getRefreshableView().addFooterView(foorview);
		}

		// The adapter is attached again on each first page, not only on the first result.
		if (lv_listview.getRefreshableView().getAdapter() == null || tag == 1) {
			lv_listview.getRefreshableView().setAdapter(adapter);
		}
		// The footer stays only while the server reports another page; with next false it is
		// removed until a later result adds it back.
		if (!next) {
			lv_listview.getRefreshableView().removeFooterView(foorview);
		}
		adapter.Update(next, list);
		// The list is made visible only once data has arrived.
		lv_listview.setVisibility(View.VISIBLE);
	}

	@Override
	public void ptrListviewRefreshComplete() {
		// Guards replies that arrive before initView has found the list view.
		if (lv_listview != null) {
			lv_listview.onPullDownRefreshComplete();
			lv_listview.onPullUpRefreshComplete();
			// Stamps the pull header with the time of this refresh.
			lv_listview.setLastUpdatedLabel(getStringDate());
		}
	}

	/**
	 * Resets the page for either type but only reloads TYPE 0.
	 */
	public void setUpDate1() {
		currentpage = 0;
		if (TYPE == 0) {
			doWorkTYPE0(true, 1);
		}

	}

}
