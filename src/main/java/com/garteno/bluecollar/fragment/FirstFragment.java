/*
 * Shows a paged list of job postings under a filter bar (sort order, city, profession, time span,
 * receive area), with an auto-scrolling banner above the list. initView builds the views and
 * starts three requests: the city and profession filter lists, the first page of postings, and the
 * banner images. List and filter replies arrive in mBaseCallResurlts, while banner replies go to
 * PagerImageResponseListener, which calls initViewPagerData. The adapter asks for further pages
 * through mNextListener, and fig picks the endpoint, while any filter pick resets currentpage and
 * tag and reloads from page 0. A background ViewPagerTask advances currentItem and posts to
 * PagerHandler, and PagerPageChangeListener updates the dots and syncs currentItem.
 */
package com.garteno.bluecollar.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.MainActivity;
import com.garteno.bluecollar.activity.MyMessageActivity;
import com.garteno.bluecollar.activity.PersonalCenterConstructionTeamActivity;
import com.garteno.bluecollar.activity.PersonalCenterTeamGroupActivity;
import com.garteno.bluecollar.activity.PersonalCenterWorkActivity;
import com.garteno.bluecollar.activity.SendWorkActivity;
import com.garteno.bluecollar.activity.livesource.SearchActivity;
import com.garteno.bluecollar.adapter.FirstFragmentAdapter;
import com.garteno.bluecollar.adapter.ViewPagerAdapter;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.app.MainUrl;
import com.garteno.bluecollar.entity.BaseEntity;
import com.garteno.bluecollar.entity.PagerImageBean;
import com.garteno.bluecollar.entity.livesource.City;
import com.garteno.bluecollar.entity.livesource.FirstlistEntity;
import com.garteno.bluecollar.entity.livesource.Profession;
import com.garteno.bluecollar.entity.livesource.ProfessionList;
import com.garteno.bluecollar.entity.workbean.Info;
import com.garteno.bluecollar.network.NetWorkManager;
import com.garteno.bluecollar.network.request.PagerImageRequest;
import com.garteno.bluecollar.util.SharedPreferencesUtil;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.GetAdvicesReceiver;
import com.garteno.bluecollar.widget.PopMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 活源界面
 */
@SuppressLint({"ValidFragment", "HandlerLeak"})
public class FirstFragment extends AbstractBaseFragment implements View.OnClickListener {

	// Set in onAttach by a cast, so attaching this fragment to any activity other than
	// MainActivity throws ClassCastException.
	private MainActivity mActivity;
	private ListView lv_listview;
	// Footer added by setListdate on the first page it shows and removed once a reply reports no
	// next page.
	private View footview;
	private FirstFragmentAdapter adapter;
	private LayoutInflater inflater;
	private TextView textview;
	private TextView lastview;
	private DisplayImageOptions options;
	private ImageView lastImage;

	// Left edge, in pixels, of the filter button the indicator now sits under; setAnimation slides
	// the indicator from here to the clicked button.
	private int option = 0;
	// Menu labels are loaded in initData, and the position picked in a menu indexes the matching
	// id array below.
	private String[] live_arrays;
	private String[] live_all_arrays;
	private String[] live_times;

	// The city and profession lists are parallel: index i of a name list pairs with index i of its
	// id list, and index 0 holds the entry with an empty id; getCityProfession only appends to
	// them.
	private List<String> citynamelist = new ArrayList<String>();
	private List<String> cityidlist = new ArrayList<String>();
	private List<String> pnameList = new ArrayList<String>();
	private List<String> pidlist = new ArrayList<String>();
	// Position 0 in the sort menu sends ordertype "1" and position 2 sends "3"; a live_arrays with
	// more entries would throw ArrayIndexOutOfBoundsException on a later pick.
	private String[] live_id_arrays = new String[] { "1", "2", "3" };
	// Position picked in the time menu maps to days, e.g. position 3 sends "30", and position 0
	// sends an empty value.
	String[] live_id_times = new String[] { "", "7", "15", "30", "90", "91" };
	private String[] receive_area_string = new String[] { "", "1", "2" };

	// Filter fields sent by doNetWorK(int, boolean); they start empty, which is also the value the
	// first menu entries set.
	private String ordertype = "";
	private String city = "";
	private String professionid = "";
	String days = "";
	private String receive_area = "";
	// Page number for the next request; incremented as soon as a request is issued, decremented
	// when a list reply has no info, and reset to 0 by a filter pick or by the look button.
	private int currentpage = 0;

	// Sent with requests and read back from the reply in setListdate, where 1 replaces the list
	// and resets the adapter, and any other value appends.
	private int tag = 1;

	private TextView tv_all_text;
	private ImageLoader mImageLoader;
	private List<Info> mList = new ArrayList<Info>();
	View headView;
	private RelativeLayout pager_bottom_layout;
	private ImageView mSendImage;
	// False pages through the filtered FirstUrl, true pages through FirstOldUrl; the look button
	// sets it, and any menu pick clears it.
	private boolean fig = false;
	private RelativeLayout rl_personal;
	private TextView mPagerText;
	/** 招聘 、 求职的判断 */
	String name = "活源";
	private GetAdvicesReceiver getAdviceListener;
	private TextView mTip;
	private ImageView raffle;
	public TextView test;
	// Built by PagerImageResponseListener: urlList holds one map per banner picture, and map is
	// the last one built.
	Map<String, String> map;
	List<Map<String, String>> urlList;

	// The given handler receives HANDLER_CODE_SKIP messages when an action needs a logged-in user.
	public FirstFragment(Handler mHandler) {
		this.handler = mHandler;

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (MainActivity) activity;
	}

	// Shutting the executor down stops ViewPagerTask from posting page changes after the fragment
	// is gone.
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (getAdviceListener != null) {
			mActivity.unregisterReceiver(getAdviceListener);
		}
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdownNow();
		}
	}

	@Override
	public View initView(LayoutInflater inflater) {
		this.inflater = inflater;
		getName();
		View view = inflater.inflate(R.layout.fragment_first, null);

		// Images are scaled exactly, show test_pic while loading, for an empty URI or on failure,
		// are cached in memory and on disc, get rounded corners of MainUrl.SIZE, and decode as
		// RGB_565 at 2 bytes per pixel.
		options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageOnLoading(R.drawable.test_pic)
				.showImageForEmptyUri(R.drawable.test_pic)
				.showImageOnFail(R.drawable.test_pic).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(MainUrl.SIZE))
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		mImageLoader = ImageLoader.getInstance();

		headView = LayoutInflater.from(getActivity()).inflate(
				R.layout.viewpager_layout, null);
		initHeadView(headView);

		setViewContent(view);
		setOnClick(view);
		// The city and profession request runs only for a logged-in user; the list request asks
		// for page 0 with a progress dialog and leaves currentpage at 1.
		doNetWorK();
		doNetWorK(tag, true);
		// Banner replies and errors go to listener objects that hold this fragment.
		WebUtils.doPost(new PagerImageRequest(new PagerImageResponseListener(this), new PagerImageErrorListener(this)));

		// 页面添加到listview
		lv_listview.addHeaderView(headView);
		// 用户类型为5时不显示发活按钮
		if (LlptApplication.getInstance().getMyUserInfo() != null) {
			if ("5".equals(LlptApplication.getInstance().getMyUserInfo()
					.getUsertype())) {
				mSendImage.setVisibility(View.GONE);
			} else {
				mSendImage.setVisibility(View.VISIBLE);
			}
		}

		return view;
	}

	// Sends every filter field plus MainUrl.count as "currentnum" and the current page, with an
	// empty userid when nobody is logged in, and has the reply parsed as FirstlistEntity. For
	// example, after a filter pick the page is 0, so this request asks for page 0 and the next
	// scroll asks for page 1.
	final void doNetWorK(int tag, boolean isShow) {
		String url = MainUrl.FirstUrl;
		Map<String, String> map = new HashMap<String, String>();
		map.put("ordertype", ordertype);
		map.put("city", city);
		map.put("professionid", professionid);
		map.put("days", days);
		map.put("receive_area", receive_area);
		map.put("currentnum", MainUrl.count + "");
		map.put("currentpage", currentpage + "");
		map.put("usertype", SharedPreferencesUtil.getType(getActivity(), "type"));
		if (LlptApplication.getInstance().myUserInfo != null) {
			map.put("userid", LlptApplication.getInstance().myUserInfo
					.getUserid());
		} else {
			map.put("userid", "");
		}
		doNetWorK(url, map, isShow, mBaseCallResurlts, tag,
				FirstlistEntity.class);
		currentpage++;
	}

	// One callback serves the filter-list and posting requests and tells them apart by entity
	// type; only status 0 replies are handled.
	NetWorkManager.BaseCallResurlt mBaseCallResurlts = new NetWorkManager.BaseCallResurlt() {

		@Override
		public void getResurlt(BaseEntity entity) {
			if (entity.getStatus() == 0) {
				Utils.closeDialog();
				if (entity instanceof ProfessionList) {
					List<City> clist = ((ProfessionList) entity).getCityList();
					List<Profession> plist = ((ProfessionList) entity)
							.getProfessionList();
					getCityProfession(clist, plist);
				}
				if (entity instanceof FirstlistEntity && ((FirstlistEntity) entity).getInfo() != null) {

					setListdate((FirstlistEntity) entity);
				} else if (entity instanceof FirstlistEntity) {
					// A page that came back with no list is asked for again next time.
					currentpage--;
				}
			}
		}
	};

	// The adapter calls this when it needs another page; its tag argument is not used, and fig
	// decides which endpoint is asked.
	FirstFragmentAdapter.NextListener mNextListener = new FirstFragmentAdapter.NextListener() {
		@Override
		public void getNextDate(int tag) {
			// 加载下一页时固定使用 tag 2
			if (!fig) {
				doNetWorK(2, false);

			} else {
				doNetWorKOld(false, 2);
			}
		}
	};
	public Handler handler;

	// Without a logged-in user this sends HANDLER_CODE_SKIP and leaves currentpage unchanged.
	// Otherwise it posts userid, tokenid, and the same id again as loginuserid; concatenating with
	// "" turns a null value into the text "null".
	private void doNetWorKOld(boolean isShow, int tag) {
		if (LlptApplication.getInstance().getMyUserInfo() == null) {
			Message message = new Message();
			message.what = Utils.HANDLER_CODE_SKIP;
			handler.sendMessage(message);
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("userid", LlptApplication.getInstance().getMyUserInfo()
					.getUserid()
					+ "");
			map.put("tokenid", LlptApplication.getInstance().getMyUserInfo()
					.getTokenId()
					+ "");
			map.put("currentnum", MainUrl.count + "");
			map.put("currentpage", currentpage + "");
			map.put("loginuserid",
					LlptApplication.getInstance().getMyUserInfo().getUserid()
							+ "");
			doNetWorK(MainUrl.FirstOldUrl, map, isShow, mBaseCallResurlts, tag,
					FirstlistEntity.class);
			currentpage++;
		}
	}

	// Asks for the city and profession filter lists, only when a user is logged in, and passes the
	// current tag value.
	private void doNetWorK() {
		if (LlptApplication.getInstance().getMyUserInfo() != null) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("userid", LlptApplication.getInstance().getMyUserInfo()
					.getUserid()
					+ "");
			doNetWorK(MainUrl.FirstCityUrl, map, false, mBaseCallResurlts, tag,
					ProfessionList.class);
		}
	}

	/** 填充城市和工种筛选列表，首项为不限 */
	private void getCityProfession(List<City> clist, List<Profession> plist) {
		citynamelist.add("全国");
		cityidlist.add("");
		if (clist != null && clist.size() > 0) {
			for (int i = 0; i < clist.size(); i++) {
				citynamelist.add(clist.get(i).getCity());
				cityidlist.add(clist.get(i).getId());
			}
		}
		pnameList.add("全部");
		pidlist.add("");
		if (plist != null && plist.size() > 0) {
			for (int i = 0; i < plist.size(); i++) {
				pnameList.add(plist.get(i).getName());
				pidlist.add(plist.get(i).getId());
			}
		}
	}

	// One dot view per banner picture, kept in dots in the same order as imageInfosShow.
	LinearLayout ll_vp_point;
	List<PagerImageBean> imageInfosShow = new ArrayList<PagerImageBean>();
	private ArrayList<View> dots = new ArrayList<View>();

	// The bottom bar's background alpha is set to 150 of 255, and the dot row and pager found here
	// are what initViewPagerData fills.
	public void initHeadView(View view) {
		mPagerText = (TextView) view.findViewById(R.id.pager_text);
		pager_bottom_layout = (RelativeLayout) view
				.findViewById(R.id.pager_bottom_layout);
		pager_bottom_layout.getBackground().setAlpha(150);
		ll_vp_point = (LinearLayout) view.findViewById(R.id.ll_vp_point);
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
	}

	// 轮播图：页面、小圆点、当前页，自动滚动由 ViewPagerTask 经 pagerHandler 切换
	private ViewPager viewPager;
	// Page index the auto-scroll targets; ViewPagerTask writes it on the executor thread, and
	// PagerPageChangeListener writes it on the main thread.
	private int currentItem = 0;
	// Index in dots of the dot now shown as selected.
	private int dotIndex = 0;
	private Handler pagerHandler = new PagerHandler(this);
	// Created by the first banner load only; later loads keep the task already running.
	private ScheduledExecutorService scheduledExecutorService;

	// These accessors let PagerHandler, PagerPageChangeListener and ViewPagerTask read and change
	// the banner state.
	ViewPager getViewPager() {
		return viewPager;
	}

	int getCurrentItem() {
		return currentItem;
	}

	void setCurrentItem(int currentItem) {
		this.currentItem = currentItem;
	}

	Handler getHandler() {
		return pagerHandler;
	}

	List<View> getDots() {
		return dots;
	}

	int getDotIndex() {
		return dotIndex;
	}

	void setDotIndex(int dotIndex) {
		this.dotIndex = dotIndex;
	}

	/** 由 img、url 列表建轮播图：每张图一个小圆点，首张选中，每 3 秒自动滚到下一张。 */
	void initViewPagerData(List<Map<String, String>> urlList) {
		imageInfosShow = new ArrayList<PagerImageBean>();
		dots = new ArrayList<View>();
		ll_vp_point.removeAllViews();
		for (Map<String, String> m : urlList) {
			PagerImageBean bean = new PagerImageBean();
			bean.setImg(m.get("img"));
			bean.setUrl(m.get("url"));
			bean.setUri(m.get("url"));
			bean.setTitle(m.get("title"));
			imageInfosShow.add(bean);
			View dot = new View(getActivity());
			// Each dot is 16 by 16 pixels with 4-pixel side margins; the first dot added gets the
			// selected drawable because dots is still empty at that moment.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(16, 16);
			lp.setMargins(4, 0, 4, 0);
			dot.setLayoutParams(lp);
			dot.setBackgroundResource(dots.isEmpty() ? R.drawable.corners_blue_left : R.drawable.corners_blue_button);
			ll_vp_point.addView(dot);
			dots.add(dot);
		}
		currentItem = 0;
		dotIndex = 0;
		viewPager.setAdapter(new ViewPagerAdapter(imageInfosShow, getActivity()));
		viewPager.setOnPageChangeListener(new PagerPageChangeListener(this));
		// 第 0 页是补在前面的最后一张图，从第 1 页（第一张图）开始
		viewPager.setCurrentItem(1);
		if (scheduledExecutorService == null) {
			// The first tick comes 3 seconds after creation and then every 3 seconds on a
			// background thread, so the task only updates currentItem; pagerHandler, created with
			// the fragment, changes the page on its own thread's looper.
			scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
			scheduledExecutorService.scheduleAtFixedRate(new ViewPagerTask(), 3, 3, TimeUnit.SECONDS);
		}
	}

	// The adapter gets mNextListener here, which is how it asks for further pages.
	private void setViewContent(View view) {
		((TextView) (view.findViewById(R.id.tv_title))).setText("活源");
		lv_listview = (ListView) view.findViewById(R.id.lv_listview);
		adapter = new FirstFragmentAdapter(getActivity(), options, mImageLoader,
				mNextListener);
		footview = getFoorView();
		textview = (TextView) view.findViewById(R.id.tv_line);
		lastview = (TextView) view.findViewById(R.id.tv_btn_array);
		lastImage = (ImageView) view.findViewById(R.id.iv_btn_array);
		mSendImage = (ImageView) view.findViewById(R.id.bottom_sendwork);
		tv_all_text = (TextView) view.findViewById(R.id.tv_all_text);
		rl_personal = (RelativeLayout) view.findViewById(R.id.rl_personal);
		setWide();
	}

	// Sizes the filter indicator to a fifth of the screen width, e.g. 216 px when SW is 1080;
	// setAnimation also divides by this width.
	private void setWide() {
		ViewGroup.LayoutParams params = textview.getLayoutParams();
		params.width = LlptApplication.SW / 5;
		textview.setLayoutParams(params);
	}

	private void setOnClick(View view) {
		view.findViewById(R.id.rl_search).setOnClickListener(this);
		view.findViewById(R.id.ll_btn_array).setOnClickListener(this);
		view.findViewById(R.id.ll_btn_city).setOnClickListener(this);
		view.findViewById(R.id.ll_btn_look).setOnClickListener(this);
		view.findViewById(R.id.ll_btn_time).setOnClickListener(this);
		view.findViewById(R.id.ll_btn_type).setOnClickListener(this);
		view.findViewById(R.id.ll_all_btn).setOnClickListener(this);
		view.findViewById(R.id.rl_personal).setOnClickListener(this);
		view.findViewById(R.id.bottom_sendwork).setOnClickListener(this);
	}

	// These labels must be loaded before any filter menu opens, since their positions index the id
	// arrays.
	@Override
	public void initData(Bundle savedInstanceState) {
		live_arrays = getActivity().getResources().getStringArray(
				R.array.live_arrays);
		live_times = getActivity().getResources().getStringArray(
				R.array.live_time);
		live_all_arrays = getActivity().getResources().getStringArray(
				R.array.live_all_arrays);
	}

	// Power 1 or 2 gives "活源", 3 to 5 give "找活", and any other value keeps the current name.
	public void getName() {
		int power = LlptApplication.getInstance().getPower();
		switch (power) {
		case 1:
			name = "活源";
			break;
		case 2:
			name = "活源";
			break;
		case 3:
			name = "找活";
			break;
		case 4:
			name = "找活";
			break;
		case 5:
			name = "找活";
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bottom_sendwork:
			if (LlptApplication.getInstance().getMyUserInfo() == null) {
				Message message = new Message();
				message.what = Utils.HANDLER_CODE_SKIP;
				handler.sendMessage(message);
			} else {
				if ("0".equals(LlptApplication.getInstance().getMyUserInfo()
						.getStatus())) {
					Toast.makeText(getActivity(), "实名审核中，请稍后发活！", 0).show();
				} else if ("2".equals(LlptApplication.getInstance()
						.getMyUserInfo().getStatus())) {
					Toast.makeText(getActivity(), "实名失败，请重新提交实名信息！", 0)
							.show();
					Intent intent2 = new Intent();
					intent2.setClass(getActivity(), MyMessageActivity.class);
					startActivity(intent2);
				} else {
					Intent intent2 = new Intent();
					intent2.setClass(getActivity(), SendWorkActivity.class);
					startActivity(intent2);
				}
			}
			break;
		case R.id.ll_btn_array:
			ShowPopMenu(v, Arrays.asList(live_arrays), null);
			setAnimation(v, (TextView) (v.findViewById(R.id.tv_btn_array)),
					(ImageView) (v.findViewById(R.id.iv_btn_array)));
			break;
		case R.id.ll_btn_city:
			ShowPopMenu(v, citynamelist, null);
			setAnimation(v, (TextView) (v.findViewById(R.id.tv_btn_city)),
					(ImageView) (v.findViewById(R.id.iv_btn_city)));
			break;
		case R.id.ll_btn_type:
			ShowPopMenu(v, pnameList, null);
			setAnimation(v, (TextView) (v.findViewById(R.id.tv_btn_type)),
					(ImageView) (v.findViewById(R.id.iv_btn_type)));
			break;
		case R.id.ll_btn_time:
			ShowPopMenu(v, Arrays.asList(live_times), null);
			setAnimation(v, (TextView) (v.findViewById(R.id.tv_btn_time)),
					(ImageView) (v.findViewById(R.id.iv_btn_time)));
			break;
		case R.id.ll_btn_look:
			setAnimation(v, (TextView) (v.findViewById(R.id.tv_btn_look)),
					(ImageView) (v.findViewById(R.id.iv_btn_look)));
			// Switching fig makes later page requests also go to FirstOldUrl, and tag 1 makes the
			// reply replace the list.
			fig = true;
			currentpage = 0;
			tag = 1;
			doNetWorKOld(true, 1);
			break;
		case R.id.rl_personal:
			intoIntent();
			break;
		case R.id.rl_search:
			Intent intent = new Intent(getActivity(), SearchActivity.class);
			intent.putExtra("name", name);
			getActivity().startActivity(intent);
			break;
		case R.id.ll_all_btn:
			ShowPopMenu(v, Arrays.asList(live_all_arrays), tv_all_text);
			break;
		default:
			break;
		}
	}

	// Power 1 or 2 opens the construction-team center, 3 or 4 the team-group center, and 5 the
	// work center; any other power starts nothing.
	private void intoIntent() {
		Intent intent = new Intent();
		intent.putExtra("name", name);
		int power = LlptApplication.getInstance().getPower();
		switch (power) {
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
		default:
			break;
		}

	}

	// The id of the clicked button decides which filter field the picked position arg2 sets, e.g.
	// position 3 in the time menu sets days to "30". Any pick then clears fig and reloads page 0
	// with tag 1 and a progress dialog.
	private void ShowPopMenu(final View v, List<String> list, final TextView text) {
		final PopMenu popMenu = new PopMenu(getActivity(), v);
		popMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				fig = false;
				switch (v.getId()) {
				case R.id.ll_btn_array:
					ordertype = live_id_arrays[arg2];
					break;
				case R.id.ll_btn_city:
					city = cityidlist.get(arg2);
					break;
				case R.id.ll_btn_type:
					professionid = pidlist.get(arg2);
					break;
				case R.id.ll_btn_time:
					days = live_id_times[arg2];
					break;
				case R.id.ll_all_btn:
					tv_all_text.setText(live_all_arrays[arg2]);
					receive_area = receive_area_string[arg2];
					break;
				default:
					break;
				}
				currentpage = 0;
				tag = 1;
				doNetWorK(tag, true);
				popMenu.dismiss();
			}
		});
		popMenu.addItem(list);
		popMenu.showAsDropDown(v);
	}

	// Duration uses integer division before the multiply: with a 216-px indicator, moving 432 px
	// gives 432 / 216 * 100 = 200 ms, while moving 100 px gives 0 ms. fillAfter keeps the
	// indicator at the new spot; the previous label and arrow are greyed, and the new ones are
	// highlighted and remembered.
	private void setAnimation(View v, TextView tv, ImageView im) {
		TranslateAnimation animation = new TranslateAnimation(option,
				v.getLeft(), 0, 0);
		animation.setDuration(Math.abs(v.getLeft() - option)
				/ textview.getLayoutParams().width * 100);
		animation.setFillAfter(true);
		animation.setInterpolator(getActivity(),
				android.R.anim.decelerate_interpolator);
		textview.startAnimation(animation);
		option = v.getLeft();
		if (lastview != null) {
			lastview.setTextColor(getResources()
					.getColor(R.color.text_black_content));
			lastImage.setImageResource(R.drawable.my_down_arraw2);
		}
		tv.setTextColor(getResources().getColor(R.color.title_background));
		im.setImageResource(R.drawable.my_down_arraw1);
		lastview = tv;
		lastImage = im;
	}

	// The list the adapter shows, replaced on a tag-1 reply and appended to on any other.
	private List<Info> list = null;

	// The footer is added when absent and removed when the reply says there is no next page, so a
	// later tag-1 reply adds it back. setAdapter runs again on each tag-1 reply, which returns the
	// list to its top.
	private void setListdate(FirstlistEntity firstlist) {
		int tag = firstlist.getTag();
		List<Info> mlist = firstlist.getInfo();
		boolean next = firstlist.isNext();
		if (tag == 1) {
			list = mlist;
		} else {
			list.addAll(mlist);
		}
		if (lv_listview.getFooterViewsCount() < 1) {
			lv_listview.addFooterView(footview);
		}
		if (lv_listview.getAdapter() == null || tag == 1) {
			lv_listview.setAdapter(adapter);
		}
		if (!next && lv_listview.getFooterViewsCount() > 0) {
			lv_listview.removeFooterView(footview);
		}
		adapter.putDate(list, next, tag);
	}

	// With 3 pictures and starting from page 1, each tick moves currentItem through 2, then 0,
	// then 1 again; the message it sends is empty, since PagerHandler reads the page from the
	// fragment.
	private class ViewPagerTask implements Runnable {// 广告图自动滚动任务

		@Override
		public void run() {
			setCurrentItem((getCurrentItem() + 1) % imageInfosShow.size());
			getHandler().obtainMessage().sendToTarget();
		}

	}
}
