/*
 * Shows one paged list of contract records. Each request sends the user id, page size, page
 * number, the filter from TeamMyWorkFragment and a contract_status chosen by TYPE. A reply with
 * tag 1 replaces the list and tag 2 appends the next page; pull-down reloads page 0, and the
 * adapter's next-page click fetches the following page. currentpage is advanced right after each
 * request and stepped back when the reply carries no list. A footer view stays under the list
 * while the reply says more pages exist.
 */
package com.garteno.bluecollar.fragment.teammywork;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.adapter.teammywork.TeamSendMyEnlistAdapter;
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
public class TeamSendMyEnlistFragmengt extends AbstractBaseFragment {
	private PullToRefreshListView lv_listview;
	private TeamSendMyEnlistAdapter adapter;
	private View foorview;
	private List<Info> list;
	private DisplayImageOptions opt;
	private ImageLoader mImageLoader;
	/**
	 * Page to ask for next: the first request sends 0 and leaves 1, so the next-page click sends
	 * 1.
	 */
	private int currentpage = 0;
	/**
	 * 0 maps to contract_status "2" and any other value to "1".
	 */
	private int TYPE;
	private String receive_area = "";
	private String contract_status = "";

	
	/**
	 * TYPE is set only by this constructor or by SendType.
	 */
	public TeamSendMyEnlistFragmengt(int TYPE) {
			this.TYPE = TYPE;
	}
	
	/**
	 * Passed to the adapter. It asks for the next page with tag 2, so the reply is appended, and
	 * shows no progress display.
	 */
	TeamSendMyEnlistAdapter.NextClickListener mNextClickListener=new TeamSendMyEnlistAdapter.NextClickListener() {
		
		@Override
		public void isNext() {
			doWorkTYPE2(false, 2);
		}
	};

	@Override
	public void initData(Bundle savedInstanceState) {
		

	}
	@Override
	public View initView(LayoutInflater inflater) {
		opt = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageOnLoading(R.drawable.text_shap)
				.showImageForEmptyUri(R.drawable.test_pic)
				.showImageOnFail(R.drawable.test_pic)
				.cacheInMemory(true).cacheOnDisc(true)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(MainUrl.SIZE)).build();
		mImageLoader = ImageLoader.getInstance();

		View view = inflater.inflate(R.layout.myenlistfragment, null);
		setContentView(view);
		foorview = getFoorView();
		// Only TYPE 0 loads while the view is built; other types wait for SendType.
		if(TYPE==0)
			doWorkTYPE2(true, 1);
		return view;
	}

	private void setContentView(View view) {
		lv_listview = (PullToRefreshListView) view.findViewById(R.id.lv_listview);
		lv_listview.setPullLoadEnabled(false);
		lv_listview.setPullRefreshEnabled(true);
		lv_listview.setOnRefreshListener(this);
		// Pull-down starts again from page 0 with tag 1, so the reply replaces the list. Pull-up
		// is disabled above and does nothing here.
		lv_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				currentpage = 0;
				doWorkTYPE2(false, 1);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {

			}
		});
		adapter = new TeamSendMyEnlistAdapter(getActivity(), TYPE, opt,
				mImageLoader,mNextClickListener);
	}

	/**
	 * Switches the record type and reloads from page 0 with tag 1 and progress shown. The request
	 * itself reads TeamMyWorkFragment.receive_area.
	 */
	public void SendType(int TYPE,String receive_area) {
		this.TYPE = TYPE;
		this.receive_area=receive_area;
		currentpage=0;
		doWorkTYPE2(true, 1);
	}
	NetWorkManager.BaseCallResurlt mBaseCallResurlts =new NetWorkManager.BaseCallResurlt() {
		
		@Override
		public void getResurlt(BaseEntity entity) {
			// Runs for every reply, so the pull-to-refresh indicators stop whether or not data
			// came back.
			ptrListviewRefreshComplete();
			if (entity instanceof FirstlistEntity && ((FirstlistEntity) entity).getInfo() != null) {
				setListdate((FirstlistEntity) entity);
			} else {
				// A failed request or one with no list: its page is asked for again next time.
				currentpage--;
			}
		}
	};
	/**
	 *   请求列表数据
	 * @param isShow  是否显示进度条
	 */
	private void doWorkTYPE2(boolean isShow,int tag) {
		if (TYPE == 0) {
			contract_status = "2";
		} else {
			contract_status = "1";
		}
		String url = MainUrl.SecondUrl;
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", LlptApplication.getInstance().getMyUserInfo().getUserid() + "");
		map.put("currentnum",MainUrl.count + "");
		map.put("currentpage", currentpage + "");
		// Reads the static filter from TeamMyWorkFragment, which all instances share.
		map.put("receive_area", TeamMyWorkFragment.receive_area + "");
		map.put("contract_status", contract_status + "");
		doNetWorK(url, map,isShow, mBaseCallResurlts,tag,FirstlistEntity.class);
		// Advanced as soon as the request is issued; getResurlt steps it back when the reply has
		// no list.
		currentpage++;
	}

	private void setListdate(FirstlistEntity firstlist) {
			int tag=firstlist.getTag();
			List<Info> mlist = firstlist.getInfo();
			boolean next = firstlist.isNext();
			if (tag == 1) {
				// Tag 1 takes the reply's list itself and tag 2 appends to it, so an append needs
				// an earlier tag 1 load.
				list = mlist;
			} else {
				list.addAll(mlist);
			}
			// The footer is added only once, and before the adapter is set, which is the order
			// older ListView versions require.
			if (lv_listview.getRefreshableView().getFooterViewsCount()<1) {
				lv_listview.getRefreshableView().addFooterView(foorview);
			}
			// The adapter is bound the first time and again on every tag 1 reply.
			if (lv_listview.getRefreshableView().getAdapter() == null||tag==1) {
				lv_listview.getRefreshableView().setAdapter(adapter);
			}
			// With no next page the footer is removed; it comes back on the next reply that says
			// there is more.
			if (!next) {
				lv_listview.getRefreshableView().removeFooterView(foorview);
			}
			adapter.Update(next, list);
			lv_listview.setVisibility(View.VISIBLE);
	}

	@Override
	public void ptrListviewRefreshComplete() {
		if (lv_listview != null) {
			lv_listview.onPullDownRefreshComplete();
			lv_listview.onPullUpRefreshComplete();
			lv_listview.setLastUpdatedLabel(getStringDate());
		}
	}
	/**
	 * 刷新数据
	 */
	public void setUpDate1() {
		// Only TYPE 0 reloads here; for other types only the page number is reset.
		currentpage = 0;
		if(TYPE==0)
		doWorkTYPE2(true, 1);
	}

}
