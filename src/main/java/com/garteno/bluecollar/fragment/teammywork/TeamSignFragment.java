/*
 * Lists sign records for one project in pages, fetched by the project's id and the user's id; the
 * first page loads as the view is built. A reply with tag 1 replaces the list, other tags append
 * to it, and a footer stays while more pages exist. Tapping a phone number in a row asks for
 * confirmation and then calls the number.
 */
package com.garteno.bluecollar.fragment.teammywork;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.adapter.teammywork.TeamSignAdapter;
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
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamSignFragment extends AbstractBaseFragment{
	private static final String tag = "SignFragment";

	private TeamSignAdapter adapter;

	private ListView lv_listview;

	private DisplayImageOptions opt;

	private ImageLoader mImageLoader;

	private View footview;

	private int currentpage = 0;


	/**
	 * Last number tapped, kept for the dialog's yes callback.
	 */
	private String tels;
	/**
	 * Set once the view is built; setUpDate does nothing before then.
	 */
	private boolean fig=false;
	/**
	 * Project whose id is sent as projectid, supplied by the constructor.
	 */
	private Info info;

	public TeamSignFragment(Info info){
		this.info=info;
	}
	@Override
	public void initData(Bundle savedInstanceState) {

	}
	@Override
	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.signfragment, null);
		opt = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageOnLoading(R.drawable.test_pic)
				.showImageForEmptyUri(R.drawable.test_pic)
				.showImageOnFail(R.drawable.test_pic)
				.cacheInMemory(true).cacheOnDisc(true)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(MainUrl.SIZE)).build();
		mImageLoader = ImageLoader.getInstance();
		footview=getFoorView();
		lv_listview=(ListView) view.findViewById(R.id.lv_listview);
		adapter=new TeamSignAdapter(getActivity(), mImageLoader, opt, mMyTeam_EListListtener);
		// Marks the view as ready so that setUpDate may reload.
		fig=true;
		currentpage = 0;
		doWork(true, 1);
		return view;
	}

	

	NetWorkManager.BaseCallResurlt mBaseCallResurlts =new NetWorkManager.BaseCallResurlt() {
		
		// Kept across replies: tag 1 replaces it and other tags append, so an append needs an
		// earlier tag 1 reply.
		private List<SignInfo> list;

		@Override
		public void getResurlt(BaseEntity entity) {
			if(entity!=null){
				// Only a SignEntity reply with status 0 is used. Anything else leaves the list as
				// it is, and currentpage stays advanced.
				if (entity.getStatus() == 0) {
					if (entity instanceof SignEntity) {
						int tag=((SignEntity) entity).getTag();
						List<SignInfo> mlist = ((SignEntity) entity).getInfo();
						boolean next = ((SignEntity) entity).isNext();
						if (tag == 1) {
							// The new ArrayList is replaced at once, so the list ends up as the
							// reply's own list.
							list = new ArrayList<SignInfo>();
							list = mlist;
						} else {
							list.addAll(mlist);
						}
						// The footer is added once, before the adapter is first set.
						if (lv_listview.getFooterViewsCount()<1) {
							lv_listview.addFooterView(footview);
						}
						// Bound only on the first reply; later replies go through adapter.Update.
						if (lv_listview.getAdapter() == null) {
							lv_listview.setAdapter(adapter);
						}
						if (!next) {
							lv_listview.removeFooterView(footview);
						}
						adapter.Update(list, next);
					}
				}
			}

		}
	};
	private void doWork(boolean isShow, int tag){
		String url="/blueapp/projectcontract/findByProjectId";
		Map<String, String> map = new HashMap<String, String>();
		map.put("projectid",info.getId());
		map.put("loginuserid",LlptApplication.getInstance().getMyUserInfo().getUserid() + "");
		map.put("currentnum",MainUrl.count+"");
		map.put("currentpage",currentpage+"");
		doNetWorK(url, map,isShow, mBaseCallResurlts,tag,SignEntity.class);
		// Advanced right after the request is issued, so the next call asks for the following
		// page.
		currentpage++;
	}
	
	Team_EListAdapter.MyTeam_EListListtener mMyTeam_EListListtener = new Team_EListAdapter.MyTeam_EListListtener() {
		@Override
		public void getUpDate(TextView ed) {
			// The trimmed number is kept in tels and shown in the dialog. ed's id is passed so
			// that setYes can tell which view was tapped.
			String tel = ed.getText().toString().trim();
			tels = tel;
			showYNDails("", "您是否拨打" + tel + "？",mMyYesNoDialogLisenter, ed.getId());
		}
	};

	MyYesNoDialog.MyYesNoDialogLisenter mMyYesNoDialogLisenter = new MyYesNoDialog.MyYesNoDialogLisenter() {
		@Override
		public void setYes(int id) {
			// Only a tap that came from the R.id.tv_tel view places the call, using the number
			// saved in tels.
			if (id == R.id.tv_tel) {
				onCallMobile(tels);
			}
		}

		@Override
		public void setNo(int id) {

		}
	};

	public void setUpDate(){
		if(!fig)
			return;
		// Starts again from page 0 with tag 1, so the reply replaces the list.
		currentpage=0;
		doWork(true, 1);
	}

}
