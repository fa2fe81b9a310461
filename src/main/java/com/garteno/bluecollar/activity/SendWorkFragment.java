/*
 * A job-posting form fragment. It validates what the user entered and posts it to the server, then
 * tells the hosting Handler once the post succeeds. initView first records today's date, then
 * finds the views, applies the user-type rule, wires the clicks and asks the server for the user's
 * groups. The city and worker-type screens answer through onActivityResult, which fills fields
 * that sendWorksRequest and doWork read later. One callback, mBaseCallResurlts, serves both the
 * group request and the publish request, and it tells them apart by the class of the returned
 * entity.
 */
package com.garteno.bluecollar.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.mywork.SelectWorkActitiy;
import com.garteno.bluecollar.adapter.livesource.GridAdapter;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.app.MainUrl;
import com.garteno.bluecollar.entity.BaseEntity;
import com.garteno.bluecollar.entity.I_SendEntiy;
import com.garteno.bluecollar.entity.WorkerTypes;
import com.garteno.bluecollar.entity.livesource.Group;
import com.garteno.bluecollar.entity.livesource.GroupEntity;
import com.garteno.bluecollar.entity.livesource.Info;
import com.garteno.bluecollar.entity.livesource.PList;
import com.garteno.bluecollar.fragment.AbstractBaseFragment;
import com.garteno.bluecollar.interfaces.TimeListener;
import com.garteno.bluecollar.network.NetWorkManager;
import com.garteno.bluecollar.util.SharedPreferencesUtil;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.view.TitleBarView;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lint is silenced because the only constructor takes the Handler. The publish callback sends to
 * that Handler, so a non-null one is expected.
 */
@SuppressLint("ValidFragment")
public class SendWorkFragment extends AbstractBaseFragment implements View.OnClickListener {

	private TitleBarView mBarView;
	private Button bule_button;

	private RelativeLayout mWorkerType;
	private RelativeLayout mCity;
	private TextView mTypeTexView;
	private TextView mCityText;
	private TextView mStartTime;
	private TextView mEndTime;
	private LinearLayout mTimeS;
	private LinearLayout mTimeE;
	private RelativeLayout mCompress;
	private String city;
	RadioButton radioButton_l, radioButton_r;
	private EditText name1Et;
	private EditText name2Et;
	private EditText areaEt;
	private String city_id;
	/**
	 * Used as the single PList id and as the entity's professionList.
	 */
	String workid;
	/** 已选的工种（人数、单价），再次选择时交回 NeedWorkerTypeActivity */
	ArrayList<WorkerTypes> workertypes = new ArrayList<WorkerTypes>();

	private int year;
	private int month;
	private int day;

	private GridView gv_gridview;
	private List<Group> list;
	private LinearLayout ll_add_item_layout;
	private LinearLayout ll_add_item_layout1;

	/**
	 * "1" or "2", set by the two radio buttons. With "2", at least one group must be ticked before
	 * publishing.
	 */
	private String receive_area = "1";// 默认发布到同城

	/**
	 * 当前的年月日
	 */
	private int mYear;
	/**
	 * Starts at today and then holds the last picked date. Both date dialogs share these values,
	 * so each dialog opens at whichever date was chosen last.
	 */
	private int mMonth;
	private int mDay;

	public Handler mHandler;

	public SendWorkFragment(Handler mHandler) {
		super();
		this.mHandler = mHandler;
	}

	@Override
	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_send_work, null);
		Calendar ca = Calendar.getInstance();
		mYear = ca.get(Calendar.YEAR);
		mMonth = ca.get(Calendar.MONTH);
		mDay = ca.get(Calendar.DAY_OF_MONTH);

		findView(view);
		sendWorkByType();
		initClick();
		doWorkGroups();

		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
	}

	public void sendWorkByType() {

		// Reads the same saved "type" value that doWork later posts. Only the text "3" changes the
		// form: it hides the company row.
		String type = SharedPreferencesUtil.getType(getActivity(), "type");
		if (type.equals("3")) {
			mCompress.setVisibility(View.GONE);
		} else if (type.equals(5)) {
		} else if (type.equals(2)) {
		}
	}

	public void findView(View view) {
		mBarView = (TitleBarView) view.findViewById(R.id.titlebar);

		bule_button = (Button) view.findViewById(R.id.button_blue);
		// The button's label is set in code to publish.
		bule_button.setText("发布");
		bule_button.setOnClickListener(this);

		mWorkerType = (RelativeLayout) view.findViewById(R.id.sw_worker_type_layout);
		mCity = (RelativeLayout) view.findViewById(R.id.sw_worker_city);
		mTimeS = (LinearLayout) view.findViewById(R.id.sw_worker_start_time_layout);
		mTimeE = (LinearLayout) view.findViewById(R.id.sw_worker_end_time_layout);
		mCompress = (RelativeLayout) view.findViewById(R.id.sw_compress_name);

		mCityText = (TextView) view.findViewById(R.id.sw_worker_city_r);
		mCityText.setText(SharedPreferencesUtil.getType(getActivity(), Utils.location_city_key));
		// 定位的城市在城市列表里的编号，与选择城市时得到的相同
		for (int i = 0; LlptApplication.CityList != null && i < LlptApplication.CityList.size(); i++) {
			// Names are compared exactly, and the last match wins. With no match, city_id keeps
			// its earlier value, null at first, until the city picker answers.
			if (LlptApplication.CityList.get(i).getDivisionName().equals(mCityText.getText().toString())) {
				city_id = LlptApplication.CityList.get(i).getId();
			}
		}
		mStartTime = (TextView) view.findViewById(R.id.sw_worker_start_time_edit);
		mEndTime = (TextView) view.findViewById(R.id.sw_worker_end_time_edit);
		mTypeTexView = (TextView) view.findViewById(R.id.sw_worker_type);
		ll_add_item_layout = (LinearLayout) view.findViewById(R.id.ll_add_item_layout);
		ll_add_item_layout1 = (LinearLayout) view.findViewById(R.id.ll_add_item_layout1);
		radioButton_l = (RadioButton) view.findViewById(R.id.radio0);
		radioButton_r = (RadioButton) view.findViewById(R.id.radio1);
		gv_gridview = (GridView) view.findViewById(R.id.gv_gridview);
		name1Et = (EditText) view.findViewById(R.id.sw_name_r);
		name2Et = (EditText) view.findViewById(R.id.sw_compress_name_r);
		areaEt = (EditText) view.findViewById(R.id.sw_area);
		// A lone "." becomes "0.", which the publish check refuses as it does 0.
		Utils.setPricePoint(areaEt);
	}

	public void initClick() {
		mWorkerType.setOnClickListener(this);
		mCity.setOnClickListener(this);
		mTimeS.setOnClickListener(this);
		mTimeE.setOnClickListener(this);
		bule_button.setOnClickListener(this);
		// The radio buttons swap their drawables by hand. Choosing "1" hides both extra layouts,
		// and choosing "2" shows only the second one.
		radioButton_l.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				radioButton_l.setButtonDrawable(R.drawable.danxuan1);
				radioButton_r.setButtonDrawable(R.drawable.danxuan2);
				ll_add_item_layout.setVisibility(View.GONE);
				ll_add_item_layout1.setVisibility(View.GONE);
				receive_area = "1";

			}
		});
		radioButton_r.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				radioButton_r.setButtonDrawable(R.drawable.danxuan1);
				radioButton_l.setButtonDrawable(R.drawable.danxuan2);
				ll_add_item_layout.setVisibility(View.GONE);
				ll_add_item_layout1.setVisibility(View.VISIBLE);
				receive_area = "2";

			}
		});
	}

	@Override
	public void onClick(View v) {
		// One Intent is built for every click but is used only by the two picker cases.
		Intent intent = new Intent();
		switch (v.getId()) {
		// 发布
		case R.id.button_blue:
			sendWorksRequest();
			break;
		case R.id.sw_worker_city:// 工作地城市
			intent.setClass(getActivity(), SelectWorkActitiy.class);
			// Request code 110 is matched by the first branch of onActivityResult.
			startActivityForResult(intent, 110);
			break;
		case R.id.sw_worker_type_layout:// 参考工种
			intent.setClass(getActivity(), NeedWorkerTypeActivity.class);
			intent.putParcelableArrayListExtra("workertypes", workertypes);
			// The current selection is passed along so the picker can show it. The picker's answer
			// replaces workertypes under request code 100.
			startActivityForResult(intent, 100);
			break;
		case R.id.sw_worker_start_time_layout:// 开工时间
			// Both date rows share one dialog method and differ only in the TextView it writes.
			DatePickerDialog(mStartTime);
			break;
		case R.id.sw_worker_end_time_layout:// 竣工时间
			DatePickerDialog(mEndTime);
			break;
		default:
			break;
		}

	}

	/**
	 * Filled from the worker-type picker's result. doWork posts professionList from here, while
	 * sendWorksRequest uses its own local name.
	 */
	String name, professionList;

	private void sendWorksRequest() {
		Gson mGson = new Gson();

		String name = name1Et.getText().toString();
		String city = mCityText.getText().toString().trim();// 城市
		String workname = name2Et.getText().toString().trim();// 招工方
		String type = mTypeTexView.getText().toString().trim();// 参考工种
		String start_time = mStartTime.getText().toString().trim();// 开工时间
		String end_time = mEndTime.getText().toString().trim();// 竣工时间
		String area = areaEt.getText().toString().trim();// 建筑面积
		// The checks run in order, and the first failure shows its toast and stops. The name is
		// not trimmed, so a name made only of spaces passes.
		if ("".equals(name)) {
			Utils.makeToastAndShow(getActivity(), "请输入活源名称");
		} else if (city.equals("")) {
			Utils.makeToastAndShow(getActivity(), "请选择工作地");
		} else if (area.equals("")) {
			Utils.makeToastAndShow(getActivity(), "请输入建筑面积");
		} else if (Float.parseFloat(area) == 0) {
			Utils.makeToastAndShow(getActivity(), "建筑面积输入有误");
		} else if (type.equals("选择工种及人数")) {
			Utils.makeToastAndShow(getActivity(), "请选择工种");
		} else if (start_time.equals("")) {
			Utils.makeToastAndShow(getActivity(), "请选择开工时间");
		} else if (end_time.equals("")) {
			Utils.makeToastAndShow(getActivity(), "请选择竣工时间");
		} else if (compareDate(mEndTime.getText().toString(), mStartTime.getText().toString()) == -1) {
			Utils.makeToastAndShow(getActivity(), "竣工日期不能早于开工日期");
		} else {

			String chatgroupList = "";
			// The ticked groups' ids are joined with commas, e.g. ids 3, 7 and 9 become "3,7,9". If
			// the group list never loaded, the field stays "" even when receive_area is "2".
			if (receive_area.equals("2") && list != null) {
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).isFig()) {
						chatgroupList += ("".equals(chatgroupList) ? "" : ",") + list.get(i).getId();
						Log.d("group", chatgroupList + "");
					}
				}
				if ("".equals(chatgroupList)) {
					Utils.makeToastAndShow(getActivity(), "请选择要发布的圈子");
					return;
				}
			}

			List<PList> clist = new ArrayList<PList>();
			PList object = new PList();

			object.setId(workid);

			clist.add(object);

			mGson.toJson(clist);

			I_SendEntiy entity = new I_SendEntiy();

			// Both dates go through getDateString before they are stored.
			entity.setStarttime(getDateString(start_time));
			entity.setEndtime(getDateString(end_time));
			entity.setProfessionList(workid);

			entity.setArea(area);
			entity.setCity(city_id);
			entity.setCompany(workname);
			entity.setName(name);
			entity.setChatgroupList(chatgroupList);
			entity.setIshidden("1");
			entity.setReceive_area(receive_area);
			// Needs a logged-in user, because getMyUserInfo() is dereferenced here.
			entity.setUserid(LlptApplication.getInstance().getMyUserInfo().getUserid() + "");
			doWork(entity);

		}
	}

	/**
	 * 创建工作
	 * 
	 * @param m
	 *            发布信息的model
	 */
	private void doWork(I_SendEntiy m) {

		System.out.println("userid=" + m.getUserid());
		System.out.println("name=" + m.getName());
		System.out.println("company=" + m.getCompany());
		System.out.println("city=" + m.getCity());
		System.out.println("area=" + m.getArea());
		System.out.println("professionList=" + professionList);
		System.out.println("starttime=" + m.getStarttime());
		System.out.println("endtime=" + m.getEndtime());
		System.out.println("receive_area=" + m.getReceive_area());
		System.out.println("ishidden=" + m.getIshidden());
		System.out.println("chatgroupList=" + m.getChatgroupList());

		String url = MainUrl.addUrl;
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", m.getUserid());
		map.put("name", m.getName());
		map.put("company", m.getCompany());// 公司名字
		map.put("city", m.getCity());
		map.put("area", m.getArea());
		map.put("starttime", m.getStarttime());
		map.put("endtime", m.getEndtime());
		map.put("receive_area", m.getReceive_area());
		map.put("ishidden", m.getIshidden());
		// isstop is always sent as "1", and ishidden comes from the entity, where it was also set
		// to "1".
		map.put("isstop", "1");
		map.put("type", SharedPreferencesUtil.getType(getActivity(), "type"));
		map.put("chatgroupList", m.getChatgroupList());

		map.put("professionList", professionList);

		// Request id 1, with Info as the expected result type. The callback acts on an Info result
		// by reporting success.
		doNetWorK(url, map, true, mBaseCallResurlts, 1, Info.class);
	}

	/**
	 * Turns text in the form yyyy年MM月dd日 into yyyy-MM-dd. If parsing fails, the stack trace is
	 * printed and the input comes back unchanged.
	 */
	public String getDateString(String time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		try {
			Date d = sdf.parse(time);
			SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			time = mSimpleDateFormat.format(d);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * Runs only once both dates are filled. It converts each date through getDateString, compares
	 * them with getDateInt, and clears the end date with a toast when the start is not earlier.
	 */
	TimeListener mTimeListener = new TimeListener() {

		@Override
		public void SendTime(String time) {
			String start = mStartTime.getText().toString().trim();
			String end = mEndTime.getText().toString().trim();
			if (!start.equals("") && !end.equals("")) {
				start = getDateString(start);
				end = getDateString(end);
				System.out.println(start + "**" + end);
				int s = getDateInt(start);
				int e = getDateInt(end);
				System.out.println(s + "&&" + e);
				if (s >= e) {
					mEndTime.setText("");
					Utils.makeToastAndShow(getActivity(), "开始日期不能大于等于竣工日期");
				}
			}
		}
	};

	/**
	 * 更新日期显示
	 */
	private void updateDiaplay(final TextView v) {
		// For picker month index 2 and day 5, this writes year-3-5.
		StringBuffer stringBuffer = new StringBuffer();
		// Month and day are not zero-padded; mMonth is 0-based like the picker's.
		v.setText(stringBuffer.append(mYear).append("-").append(mMonth + 1).append("-").append(mDay));
	}

	public void DatePickerDialog(final TextView v) {

		// The listener stores the picked date in the shared fields before updating v, so the next
		// dialog opens there.
		DatePickerDialog mDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				mYear = year;
				// DatePicker months are 0-based; kept so, and handed back to the picker as they are.
				mMonth = monthOfYear;
				mDay = dayOfMonth;
				updateDiaplay(v);
			}
		}, mYear, mMonth, mDay);

		mDialog.show();

	}

	public String tag = "SendWorkFragment";

	/**
	 * The three branches are independent. The last one reacts to result code 101 from any request.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The city picker answers with result code 100 plus "city" and "id".
		if (requestCode == 110 && resultCode == 100 && null != data) {
			// The city name is displayed, but publishing sends city_id.
			city = data.getStringExtra("city");
			city_id = data.getStringExtra("id");
			Log.d(tag, "选择的城市：" + city);
			mCityText.setText(city);
		}
		// The worker-type screen answers with result code 0, the same value as
		// Activity.RESULT_CANCELED, so it must supply data to be used. The returned list is handed
		// back the next time the picker opens.
		if (requestCode == 100 && resultCode == 0 && null != data) {
			name = data.getStringExtra("name");
			professionList = data.getStringExtra("professionList");
			workertypes = data.getParcelableArrayListExtra("workertypes");
			mTypeTexView.setText(name);

		}

		if (resultCode == 101 && null != data) {
			city = data.getStringExtra("city");
			mCityText.setText(city);
		}

	}

	/**
	 * Only a non-null entity with status 0 is acted on. A GroupEntity fills the group grid, and an
	 * Info reports a successful post.
	 */
	NetWorkManager.BaseCallResurlt mBaseCallResurlts = new NetWorkManager.BaseCallResurlt() {

		@Override
		public void getResurlt(BaseEntity entity) {

			if (entity != null) {
				if (entity.getStatus() == 0) {

					if (entity instanceof GroupEntity) {
						// This list is what sendWorksRequest scans for ticked groups.
						list = ((GroupEntity) entity).getData();

						if (list != null) {
							GridAdapter adapter = new GridAdapter(list, getActivity());
							gv_gridview.setAdapter(adapter);

							// 两列显示，按行数计算高度
							int line = 0;
							// Two columns, so the row count is the size divided by two, rounded
							// up. For example, 5 groups make 3 rows.
							if (list.size() % 2 == 0) {
								line = list.size() / 2;

							} else {
								line = (list.size() + 1) / 2;
							}

							// Each row is given 16sp plus 16dp of height. With 3 rows, the grid's
							// height is three times that sum.
							gv_gridview.getLayoutParams().height = (sp2px(getActivity(), 16.0F)
									+ dip2px(getActivity(), 16.0F)) * line;

							gv_gridview.setAdapter(adapter);
						}
					}

					if (entity instanceof Info) {
						Toast.makeText(LlptApplication.getInstance(), "发活成功", Toast.LENGTH_SHORT).show();
						// what 0 tells the host Handler that the job was posted.
						Message message = new Message();
						message.what = 0;
						mHandler.sendMessage(message);

					}
				}
			}
		}

	};

	/**
	 * 获取当前组
	 */
	private void doWorkGroups() {

		// Called from initView. Until this answer arrives, list stays null and no group can be
		// ticked.
		String url = MainUrl.findGroupsByUseridUrl;
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", LlptApplication.getInstance().getMyUserInfo().getUserid() + "");

		doNetIOWorK(url, map, false, mBaseCallResurlts, 10, GroupEntity.class);

	}

}
