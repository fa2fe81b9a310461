/*
 * Loads one paged list for the signed-in user, from the enrolled endpoint when TYPE is 0 and the
 * contracted one otherwise, and shows it through an adapter that draws rounded images. Each
 * request carries a tag. Tag 1 comes from SendDate or a pull-down, both of which reset the page to
 * 0, and its reply replaces the list. Tag 2 comes from the adapter's NextListener, and its reply
 * is appended. currentpage advances as each request is sent and steps back on a non-null reply
 * without a list. A footer stays under the list while the reply says more pages exist.
 */
package com.garteno.bluecollar.fragment.worker;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.adapter.worker.Worker_EnlistAdapter;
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
public class Worker_EnlistFragment extends AbstractBaseFragment {
	private PullToRefreshListView lv_listview;
	private Worker_EnlistAdapter adapter;
	private int TYPE;// 0.已报名 ，1.已签约
	/**
	 * The page the next request will ask for; reset to 0 before any tag-1 request.
	 */
	private int currentpage = 0;
	private List<Info> list;
	private ImageLoader mImageLoader;
	private DisplayImageOptions opt;
	private View footview;

	/**
	 * TYPE is fixed here; 0 picks the enrolled endpoint, any other value the contracted one.
	 */
	public Worker_EnlistFragment(int TYPE) {
		this.TYPE = TYPE;
	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	@Override
	public View initView(LayoutInflater inflater) {
		// Options and loader are built before setContent, because the adapter created there takes
		// both.
		opt = new DisplayImageOptions.Builder()
		.imageScaleType(ImageScaleType.EXACTLY)
		.showImageOnLoading(R.drawable.test_pic)
		.showImageForEmptyUri(R.drawable.test_pic)
		.showImageOnFail(R.drawable.test_pic).cacheInMemory(true)
		.cacheOnDisc(true).considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(MainUrl.SIZE)).build();
mImageLoader = ImageLoader.getInstance();
		View v = inflater.inflate(R.layout.worker_enlistfragment, null);
		setContent(v);
		// Loads the first page with a progress dialog as soon as the view exists.
		SendDate();
		return v;
	}

	private void setContent(View v) {
		lv_listview = (PullToRefreshListView) v.findViewById(R.id.lv_listview);
		// Pull-up loading is off; further pages come only through mNextListener, which the adapter
		// calls.
		lv_listview.setPullLoadEnabled(false);
		lv_listview.setPullRefreshEnabled(true);
		lv_listview.setOnRefreshListener(this);
		lv_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				 // Restarts at page 0 with tag 1 and no dialog, so the reply replaces the list.
				 currentpage=0;
				 if(TYPE==0){
						doWorkTYPE0(false, 1);
					}else{
						doWorkTYPE1(false, 1);
					}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			}
		});
		footview=getFoorView();
		lv_listview.getRefreshableView().addFooterView(footview);
		adapter=new Worker_EnlistAdapter(getActivity(), TYPE,mNextListener,opt,mImageLoader);
	}
	/**
	 * Tag 2 appends the reply. Example: after SendDate has sent page 0, currentpage is 1; this
	 * asks for page 1 and leaves currentpage at 2.
	 */
	Worker_EnlistAdapter.NextListener mNextListener=new Worker_EnlistAdapter.NextListener() {
		
		@Override
		public void NextDate() {
			if(TYPE==0){
				doWorkTYPE0(false, 2);
			}else{
				doWorkTYPE1(false, 2);
			}
		}
	};

	/**
	 * 已签约
	 * 
	 * @param isShow
	 */
	private void doWorkTYPE1(boolean isShow, int tag) {
		String url = MainUrl.findByPage_ContractedUrl;
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", LlptApplication.getInstance().getMyUserInfo()
				.getUserid() + "");
		map.put("currentnum", MainUrl.count + "");
		map.put("currentpage", currentpage + "");
		doNetWorK(url, map, isShow, mBaseCallResurlts, tag,
				FirstlistEntity.class);
		// Advances at send time. A failed reply or one with no list steps it back, so a retry asks
		// for the same page.
		currentpage++;
	}

	/**
	 * 已报名
	 * 
	 * @param isShow
	 */
	private void doWorkTYPE0(boolean isShow, int tag) {
		String url = MainUrl.findByPage_EnrolledUrl;
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", LlptApplication.getInstance().getMyUserInfo()
				.getUserid() + "");
		map.put("currentnum", MainUrl.count + "");
		map.put("currentpage", currentpage + "");
		doNetWorK(url, map, isShow, mBaseCallResurlts, tag,
				FirstlistEntity.class);
		currentpage++;
	}

	NetWorkManager.BaseCallResurlt mBaseCallResurlts = new NetWorkManager.BaseCallResurlt() {

		@Override
		public void getResurlt(BaseEntity baseEntity) {
			ptrListviewRefreshComplete();
			// A null result returns before currentpage is touched, so the counter stays advanced.
			if (baseEntity == null)
				return;

			if (baseEntity instanceof FirstlistEntity && ((FirstlistEntity) baseEntity).getInfo() != null) {
				setListdate((FirstlistEntity) baseEntity);
			} else {
				// A failed request or one with no list: its page is asked for again next time.
				currentpage--;
			}
		}
	};

	private void setListdate(FirstlistEntity firstlist) {
		// The tag travels back inside the entity and tells a first-page reply from one for a later
		// page.
		int tag=firstlist.getTag();
		List<Info> mlist= firstlist.getInfo();
		boolean next=firstlist.isNext();
		if(tag==1){
			list=mlist;
		}else{
			list.addAll(mlist);
		}
		// Puts the footer back if an earlier last page removed it, as when the end was reached and
		// then a pull-down followed.
		if(lv_listview.getRefreshableView().getFooterViewsCount()<1)
			lv_listview.getRefreshableView().addFooterView(footview);
		// The adapter is attached on the first reply, after the footer is in place.
		if(lv_listview.getRefreshableView().getAdapter()==null)
			lv_listview.getRefreshableView().setAdapter(adapter);
		// When the reply reports no further page, the footer is removed.
		if(!next)
			lv_listview.getRefreshableView().removeFooterView(footview);
		adapter.Update(next,list);
	}
	@Override
	public void ptrListviewRefreshComplete() {
		if (lv_listview != null) {
			lv_listview.onPullDownRefreshComplete();
			lv_listview.onPullUpRefreshComplete();
			lv_listview.setLastUpdatedLabel(getStringDate());
		}
	}
	public void SendDate() {
		currentpage = 0;
		if(TYPE==0){
			doWorkTYPE0(true, 1);
		}else{
			doWorkTYPE1(true, 1);
		}
		
	}
	
}
