/*
 * Pages through a project's EListInfo records from MainUrl.EListUrl and shows them through
 * EListAdapter, with a footer while more pages remain. For type 1 it also offers a stop button
 * that, after confirmation, posts to MainUrl.IsStopUrl. Both requests share mBaseCallResurlts and
 * are told apart by tag: 1 replaces the list, 2 appends a page, and 10 is the stop result. setInfo
 * must run after initView, because it builds the adapter from options and mImageLoader; fig
 * records that it has run.
 */
package com.garteno.bluecollar.fragment.mywork;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.adapter.mywork.EListAdapter;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.app.MainUrl;
import com.garteno.bluecollar.entity.BaseEntity;
import com.garteno.bluecollar.entity.livesource.Info;
import com.garteno.bluecollar.entity.mywork.EListEntity;
import com.garteno.bluecollar.entity.mywork.EListInfo;
import com.garteno.bluecollar.fragment.AbstractBaseFragment;
import com.garteno.bluecollar.network.NetWorkManager;
import com.garteno.bluecollar.widget.MyYesNoDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class EListFragment extends AbstractBaseFragment implements View.OnClickListener {

	private View view;
	private View footview;
	private ListView lv_listview;

	private EListAdapter elist;
	/**
	 * currentpage is the next page to request, and doWork advances it after sending, so the first
	 * request asks for page 0. type 1 shows the stop button, and it becomes 2 after a successful
	 * stop.
	 */
	private int currentpage = 0,type;
	private List<EListInfo> list = null;

	private DisplayImageOptions options;
	private ImageLoader mImageLoader;
	private Info info;
	/**
	 * Set once setInfo has run. setUpdate does nothing until then.
	 */
	boolean fig=false;

	public EListFragment(Info info,int type) {
		super();
		this.info = info;
		this.type=type;
	}
	
	/**
	 * Each call builds a fresh adapter and restarts from page 0 with tag 1, so the response
	 * replaces the list.
	 */
	public void setInfo(Info info){
		this.info=info;
		elist = new EListAdapter(type,getActivity(), mMyClickListener,mSendListener, mImageLoader, options,
				info);
		currentpage = 0;
		doWork(false,1);
		fig=true;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		
	}

	@Override
	public View initView(LayoutInflater inflater) {
		options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageOnLoading(R.drawable.test_pic)
				.showImageForEmptyUri(R.drawable.test_pic)
				.showImageOnFail(R.drawable.test_pic).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(MainUrl.SIZE)).build();
		mImageLoader = ImageLoader.getInstance();

		view = inflater.inflate(R.layout.elistfragment, null);
		lv_listview = (ListView) view.findViewById(R.id.lv_listview);
		footview = getFoorView();
		TextView tv_stop_btn=(TextView) view.findViewById(R.id.tv_stop_btn);
		tv_stop_btn.setOnClickListener(this);
		if(type==1){
			tv_stop_btn.setVisibility(View.VISIBLE);
		}else{
			tv_stop_btn.setVisibility(View.GONE);
		}	
		return view;
	}

	private void doWork(boolean isShow, int tag) {
		String url = MainUrl.EListUrl;
		Map<String, String> map = new HashMap<String, String>();
		map.put("projectid", info.getId());	
		map.put("loginuserid", new StringBuilder().append(LlptApplication
				.getInstance().getMyUserInfo().getUserid()).toString());
		// MainUrl.count is sent as the page size.
		map.put("currentnum", MainUrl.count + "");
		map.put("currentpage", currentpage + "");
		doNetWorK(url, map, isShow, mBaseCallResurlts, tag,
				EListEntity.class);
		// The page advances before the response arrives. Example: page 0 is sent and currentpage
		// becomes 1, getUpDate sends page 1 and it becomes 2, and if page 1 returns no list the
		// callback steps it back to 1.
		currentpage++;
	}
	
	private void doWorkIsStop(boolean isShow, int tag) {
		String url = MainUrl.IsStopUrl;
		Map<String, String> map = new HashMap<String, String>();
		map.put("projectid", info.getId());	
		map.put("isstop", "2");	
		map.put("tokenid", new StringBuilder().append(LlptApplication
				.getInstance().getMyUserInfo().getTokenId()).toString());
		doNetWorK(url, map, isShow, mBaseCallResurlts, tag,
				BaseEntity.class);
	}

	NetWorkManager.BaseCallResurlt mBaseCallResurlts = new NetWorkManager.BaseCallResurlt() {
		// Whether the server reports more pages. It is kept across responses so the stop result
		// can redraw with the last known value.
		private boolean next;
		@Override
		public void getResurlt(BaseEntity entity) {
			// A null entity or a non-zero status is ignored.
			if (entity != null && entity.getStatus() == 0) {
				int tag = entity.getTag();
				// A stop result hides the button, switches to type 2 and redraws the list already
				// loaded.
				if(tag==10){
					view.findViewById(R.id.tv_stop_btn).setVisibility(View.GONE);
					if (list != null) {
						type=2;
						elist.Update(list, next,type);
					}		
				}	
				if (entity instanceof EListEntity) {		
					List<EListInfo> mlist = ((EListEntity) entity).getInfo();
					next = ((EListEntity) entity).isNext();
					// Tag 1 replaces the list with the new page, which may be null. Other tags
					// append to the existing list.
					if (tag == 1) {
						list = new ArrayList<EListInfo>();
						list = mlist;
					} else if (mlist != null) {
						list.addAll(mlist);
					} else {
						// A later page that came back with no list is asked for again next time.
						currentpage--;
					}
					if (list != null && list.size() != 0) {
						// The footer is added at most once and the adapter is set only once. The
						// footer is removed when the server reports no further page.
						if (lv_listview.getFooterViewsCount() < 1) {
							lv_listview.addFooterView(footview);
						}
						if (lv_listview.getAdapter() == null) {
							lv_listview.setAdapter(elist);
						}
						if (!next) {
							lv_listview.removeFooterView(footview);
						}
						elist.Update(list, next,type);
					}
				}
			}
		}
	};

	
	private String tels;

	EListAdapter.MyClickListener mMyClickListener = new EListAdapter.MyClickListener() {

		@Override
		public void CallBack(String tel, int id) {
			// Stored because the dialog hands back only an id, and setYes needs the number.
			tels = tel;
			showYNDails("", "拨打电话" + tel + "吗？", mMyYesNoDialogLisenter,
					id);
		}
	};

	MyYesNoDialog.MyYesNoDialogLisenter mMyYesNoDialogLisenter = new MyYesNoDialog.MyYesNoDialogLisenter() {

		@Override
		public void setYes(int id) {
			// The stop button's id sends the stop request with tag 10. Any other id, as passed
			// from the adapter's call callback, dials the stored number.
			switch (id) {
			case R.id.tv_stop_btn:
				doWorkIsStop(true, 10);
				break;
			 default:
			 onCallMobile(tels);
			 break;
			}
		}

		@Override
		public void setNo(int id) {
		}
	};

	EListAdapter.SendListener mSendListener;
	{
		mSendListener = new EListAdapter.SendListener() {

			@Override
			public void getUpDate() {
				// Tag 2 appends the next page to the list already shown.
				doWork(false,2);
			}
		};
	}

	public void setUpdate() {
			if(fig){
				// Reloads from page 0 with the progress indicator shown, and the response replaces
				// the list.
				currentpage=0;
				doWork(true,1);	
			}
	}
	
	public void setUpdate1() {
		currentpage=0;
		// Empties the list in place before reloading, so list must already be non-null.
		list.removeAll(list);
		doWork(true,1);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The button's view id is passed as the dialog id, which is how setYes tells a stop
		// confirmation from a call.
		case R.id.tv_stop_btn:
			showYNDails("", "是否截止报名？", mMyYesNoDialogLisenter,
					v.getId());
			break;
		default:
			break;
		}
		
	}
}
