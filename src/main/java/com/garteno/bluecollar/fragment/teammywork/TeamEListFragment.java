/*
 * Shows the paged list of people signed up for one project, given by info, and lets the user close
 * sign-up or phone someone in the list. setUpDate loads the first page with tag 1, and the
 * adapter's NextListtener asks for later pages with tag 2. Both feed mBaseCallResurlts, which
 * replaces or extends the list. The stop button and phone taps both open a yes/no dialog whose
 * answer is routed by view id. The adapter is built in setInfo from opti and mImageLoader, so
 * setInfo must follow initView and come before any result arrives.
 */
package com.garteno.bluecollar.fragment.teammywork;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.adapter.teammywork.Team_EListAdapter;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.app.MainUrl;
import com.garteno.bluecollar.entity.BaseEntity;
import com.garteno.bluecollar.entity.livesource.Info;
import com.garteno.bluecollar.entity.mywork.SignEntity;
import com.garteno.bluecollar.entity.mywork.SignInfo;
import com.garteno.bluecollar.fragment.AbstractBaseFragment;
import com.garteno.bluecollar.network.NetWorkManager;
import com.garteno.bluecollar.widget.MyYesNoDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class TeamEListFragment extends AbstractBaseFragment implements
		View.OnClickListener {
	private ListView lv_listview;
	private ImageLoader mImageLoader;
	private DisplayImageOptions opti;
	private Team_EListAdapter adapter;
	private Info info;
	private TextView tv_stop_btn;
	private View footview;
	private DisplayImageOptions options;
	private int currentpage = 0;
	private boolean fig = false;
	private int isstop;

	public TeamEListFragment(Info mInfo) {
		info = mInfo;
	}

	public void setInfo(Info mInfo) {// 初始化
		info = mInfo;
		adapter = new Team_EListAdapter(getActivity(),
				mMyTeam_EListListtener, opti, mImageLoader, mNextListtener,info);

	}

	@Override
	public void initData(Bundle savedInstanceState) {
	}

	/**
	 * Called by the adapter to load the next page; tag 2 makes the result append rather than
	 * replace.
	 */
	Team_EListAdapter.NextListtener mNextListtener = new Team_EListAdapter.NextListtener() {
		@Override
		public void getNext() {
			doWork(false, 2);

		}
	};

	@Override
	public View initView(LayoutInflater inflater) {
		mImageLoader = ImageLoader.getInstance();
		opti = new DisplayImageOptions.Builder().showImageOnLoading(
				R.drawable.test_pic).showImageForEmptyUri(R.drawable.test_pic)
				.showImageOnFail(R.drawable.test_pic).cacheInMemory(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(MainUrl.SIZE)).build();
		View view = inflater.inflate(R.layout.elistfragment, null);
		// isstop 2 means sign-up is already closed (the same value doWorkIo sends), so the stop
		// button is hidden from the start.
		isstop = info.getIsstop();
		tv_stop_btn = (TextView) view.findViewById(R.id.tv_stop_btn);
		tv_stop_btn.setOnClickListener(this);
		footview = getFoorView();
		if (isstop == 2) {
			tv_stop_btn.setVisibility(View.GONE);
		}
		lv_listview = (ListView) view.findViewById(R.id.lv_listview);
		// Marks the view as built; setUpDate ignores calls until this is true.
		fig = true;
		return view;
	}

	/**
	 * Sends the current page number, then advances it: after setUpDate the first call sends page 0
	 * and the next sends 1.
	 */
	private void doWork(boolean isShow, int tag) {
		String url = "/blueapp/projectenroll/findByProjectId";
		Map<String, String> map = new HashMap<String, String>();
		map.put("projectid", info.getId());
		map.put("loginuserid", LlptApplication.getInstance().getMyUserInfo()
				.getUserid()
				+ "");
		map.put("currentnum", MainUrl.count + "");
		map.put("currentpage", currentpage + "");
		doNetWorK(url, map, isShow, mBaseCallResurlts, tag, SignEntity.class);
		currentpage++;

	}

	NetWorkManager.BaseCallResurlt mBaseCallResurlts = new NetWorkManager.BaseCallResurlt() {
		private boolean next;
		private List<SignInfo> list;

		public void getResurlt(BaseEntity entity) {

			// Tag 10 is the reply to doWorkIo; it is a plain BaseEntity, so it skips the list
			// branch and never decrements the page.
			if (entity != null && entity.getStatus() == 0) {
				if (entity.getTag() == 10) {
					isstop = 2;
					tv_stop_btn.setVisibility(View.GONE);
					if(list!=null){
						// Redraws existing rows with isstop 2; skipped while no page has loaded
						// yet.
						adapter.Update(list, next, isstop);
					}
				}

				if (entity instanceof SignEntity && ((SignEntity) entity).getInfo() != null) {
					int tag = entity.getTag();
					List<SignInfo> mlist = ((SignEntity) entity).getInfo();
					next = ((SignEntity) entity).isNext();
					// Tag 1 is a fresh first page and replaces the list; tag 2 appends to the list
					// kept from earlier pages.
					if (tag == 1) {
						list = new ArrayList<SignInfo>();
						list = mlist;
					} else {
						list.addAll(mlist);
					}
					// The footer is added only once, then removed as soon as the server reports no
					// next page.
					if (lv_listview.getFooterViewsCount() < 1) {
						lv_listview.addFooterView(footview);
					}

					// The adapter is attached only on the first result; later results just call
					// Update.
					if (lv_listview.getAdapter() == null) {
						lv_listview.setAdapter(adapter);
					}
					if (!next) {
						lv_listview.removeFooterView(footview);
					}
					adapter.Update(list, next, isstop);

				} else if (entity instanceof SignEntity) {
					// A page that came back with no list is asked for again next time.
					currentpage--;
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
		// The view id is passed through so setYes can tell a phone confirmation from a stop
		// confirmation.
		showYNDails("", "是否截止报名？", mMyYesNoDialogLisenter, v.getId());
	}

	MyYesNoDialog.MyYesNoDialogLisenter mMyYesNoDialogLisenter = new MyYesNoDialog.MyYesNoDialogLisenter() {
		@Override
		public void setYes(int id) {
			// tv_tel comes from a phone tap in the adapter; any other id means the stop button.
			if (id == R.id.tv_tel) {
				onCallMobile(tels);
			} else
				doWorkIo();

		}

		@Override
		public void setNo(int id) {

		}
	};
	/**
	 * Holds the number shown in the last confirmation, read when the user says yes.
	 */
	private String tels = "";
	Team_EListAdapter.MyTeam_EListListtener mMyTeam_EListListtener = new Team_EListAdapter.MyTeam_EListListtener() {
		@Override
		public void getUpDate(TextView telView) {
			String tel = telView.getText().toString().trim();
			tels = tel;
			showYNDails("", "您是否拨打" + tel + "？", mMyYesNoDialogLisenter,
					telView.getId());

		}
	};

	private void doWorkIo() {
		String url = "/blueapp/project/editIsStop";
		Map<String, String> map = new HashMap<String, String>();
		map.put("projectid", info.getId() + "");
		map.put("isstop", "2");
		// Tag 10 sends the reply to the shared handler, which hides the stop button on success.
		doNetWorK(url, map, true, mBaseCallResurlts, 10, BaseEntity.class);

	}

	/**
	 * Restarts at page 0 and loads the first page with a progress display.
	 */
	public void setUpDate() {
		if (fig) {
			currentpage = 0;
			doWork(true, 1);
		}
	}

}
