/*
 * Collects a job posting from a form and submits it to the server. The form holds a growing list
 * of rows, each with a worker type picked in WorkerType1Activity and a head count. Picked types
 * are kept in wmap, title to id, which the type picker, the price screen and the commit all read.
 * City and worker type selections both return under request code 100 and are told apart by result
 * code, 100 for city and 101 for type. On start the user's groups are fetched, and
 * mBaseCallResurlts handles both that reply and the submit reply, telling them apart by entity
 * class.
 */
package com.garteno.bluecollar.activity.mywork;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.AbstractBaseActivity;
import com.garteno.bluecollar.adapter.livesource.GridAdapter;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.app.MainUrl;
import com.garteno.bluecollar.entity.BaseEntity;
import com.garteno.bluecollar.entity.I_SendEntiy;
import com.garteno.bluecollar.entity.livesource.Group;
import com.garteno.bluecollar.entity.livesource.GroupEntity;
import com.garteno.bluecollar.entity.livesource.Info;
import com.garteno.bluecollar.entity.livesource.PList;
import com.garteno.bluecollar.interfaces.TimeListener;
import com.garteno.bluecollar.interfaces.onGetUrlListener;
import com.garteno.bluecollar.network.NetWorkManager;
import com.garteno.bluecollar.util.Base64;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.view.TitleBarView;
import com.garteno.bluecollar.widget.PopMenu;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 我的发活
 */
@ContentView(R.layout.sendliveactivity)
public class SendLiveActivity extends AbstractBaseActivity implements View.OnClickListener {
	/**
	 * Used as the request code for both the city picker and the worker type picker;
	 * onActivityResult tells their replies apart by result code.
	 */
	public static int requestCodes = 100;
	public static int resultCodes = 100;

	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar; // 标题栏

	@ViewInject(R.id.et_name)
	private EditText et_name; // 活源名称

	@ViewInject(R.id.et_company)
	private EditText et_company; // 工地名称

	@ViewInject(R.id.ed_work_address)
	private EditText ed_work_address; // 工地地址

	@ViewInject(R.id.et_area)
	private EditText et_area; // 面积

	@ViewInject(R.id.et_price)
	private EditText et_price; // 报价

	@ViewInject(R.id.et_start_time)
	private EditText et_start_time; // 开工时间

	@ViewInject(R.id.et_end_time)
	private EditText et_end_time; // 竣工时间

	@ViewInject(R.id.et_cardnum)
	private EditText et_cardnum; // 身份证号

	@ViewInject(R.id.ll_add_layout)
	private LinearLayout ll_add_layout; // 获取加工种的里面的内容

	@ViewInject(R.id.tv_all_text)
	private TextView tv_all_text; // 显示申请人数和工种

	private EditText ed_type_text; // 申请工种
	@ViewInject(R.id.iv_true_image)
	private ImageView iv_true_image; // 可见圈子图片

	@ViewInject(R.id.rl_look_text)
	private TextView rl_look_text; // 让谁看
	@ViewInject(R.id.ll_add_item_layout)
	private LinearLayout ll_add_item_layout;

	/**
	 * Number of rows minus one: the summary shows option + 1, adding a row increments it and
	 * deleting a row decrements it.
	 */
	private int option = 0;
	/**
	 * Starts at 0 to match the first row built in initView; each added row gets ++tags, so a
	 * number freed by a deletion is not reused.
	 */
	private int tags = 0; // 行的标记，删除时不减，各行不同
	/**
	 * Sum of the head counts across all rows, rebuilt by onChangCount.
	 */
	private int count = 0;
	/**
	 * Base64 text of the ID card bitmap; stays empty until a photo is picked and is sent as
	 * picurl.
	 */
	private String bitmaps = "";
	/**
	 * Visibility choice from the pop menu: "1" for the first item, "2" for the second; while
	 * empty, commit is refused.
	 */
	private String receive_area = "";
	@ViewInject(R.id.iv_false_image)
	private ImageView iv_false_image; // 指定圈子图片
	/**
	 * True while the iv_false_image option is selected; ishidden mirrors it as "2", otherwise "1",
	 * and is sent unchanged.
	 */
	private boolean fig = false;
	private String ishidden = "1";

	@ViewInject(R.id.ll_add_item_layout1)
	private LinearLayout ll_add_item_layout1;

	@ViewInject(R.id.gv_gridview)
	private GridView gv_gridview;// 显示圈子列表
	/**
	 * Groups from the server; each Group's isFig flag marks a ticked one when receive_area is "2".
	 */
	private List<Group> list;
	/**
	 * Maps a chosen worker type title to its id. It is keyed by title, so two rows holding the
	 * same title share one entry.
	 */
	private Map<String, String> wmap = new HashMap<String, String>();
	/**
	 * Id returned with the chosen city; this, not the city text, is sent as the city parameter.
	 */
	private String id;

	/**
	 * Recounts people on every keystroke in any row's count field.
	 */
	TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			onChangCount();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	@Override
	protected void initView(Bundle savedInstanceState) {
		setGoneActionBar();
		titleBar.addLeftComponent(R.drawable.common_left_back, "我的活");
		setTitle(titleBar, getString(R.string.sendLive_title));
		findViewById(R.id.ed_work_address).setOnClickListener(this);
		findViewById(R.id.iv_add_type).setOnClickListener(this);
		findViewById(R.id.rl_work_select).setOnClickListener(this);
		// The first row is tagged 0, the same value that tags and option start with.
		ll_add_layout.addView(addItemView(option));
		tv_all_text.setText("总共：" + (option + 1) + "个工种，" + count + "人");

		Utils.setPricePoint(et_price);
		Utils.setPricePoint(et_area);

		// Fetches the user's groups up front so the group grid is filled if the second visibility
		// option is chosen.
		doWorkGroups();
	}

	@OnClick(R.id.iv_true_image)
	public void onCliclTrue(View v) {
		// Only acts on a change, so tapping the already selected image does nothing.
		if (fig) {
			fig = false;
			ishidden = "1";
			iv_true_image.setImageResource(R.drawable.r_yes_image);
			iv_false_image.setImageResource(R.drawable.r_no_image);
		}
	}

	@OnClick(R.id.iv_false_image)
	public void onCliclfalse(View v) {
		if (!fig) {
			fig = true;
			ishidden = "2";
			iv_true_image.setImageResource(R.drawable.r_no_image);
			iv_false_image.setImageResource(R.drawable.r_yes_image);
		}
	}

	/**
	 * 动态添加的工种内容
	 * 
	 * @param i
	 * @return
	 */
	private View addItemView(final int i) {
		final View view = LayoutInflater.from(this).inflate(
				R.layout.sendliveactivity_item, null);
		// Tag each row with its own number so a result from WorkerType1Activity can be routed
		// back to this row in onActivityResult.
		view.setTag(i);
		// This field is overwritten by each new row, so it points at the newest row's type box;
		// other code looks rows up through ll_add_layout instead.
		ed_type_text = (EditText) view.findViewById(R.id.ed_type_text);
		EditText ed_count_text = (EditText) view
				.findViewById(R.id.ed_count_text);
		ed_count_text.addTextChangedListener(watcher); // 文本输入监控人数
		ed_type_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SendLiveActivity.this,
						WorkerType1Activity.class);
				// The row's number goes out as "option" and comes back with the result so the type
				// lands in this row; the current wmap is sent along with it.
				intent.putExtra("option", i);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("map", (Serializable) wmap);
				intent.putExtras(mBundle);
				startActivityForResult(intent, requestCodes);
			}
		});
		view.findViewById(R.id.iv_del).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Reads the type from this row's own view, since ed_type_text may belong
						// to a later row.
						String type = ((EditText) view
								.findViewById(R.id.ed_type_text)).getText()
								.toString().trim();
						if (!"".equals(type)) {
							wmap.remove(type);
							System.out.println("删除：" + type);
						}
						// Only logs the remaining keys; nothing changes in this loop.
						if (wmap != null && wmap.size() > 0) {
							Set<Map.Entry<String, String>> set = wmap.entrySet();
							for (Iterator<Map.Entry<String, String>> it = set
									.iterator(); it.hasNext();) {
								Map.Entry<String, String> entry = (Map.Entry<String, String>) it
										.next();
								String key = entry.getKey();
								System.out.println("key:" + key);
							}
						}
						// option is decremented before onChangCount so the refreshed summary shows
						// the new number of rows.
						option--;
						ll_add_layout.removeView(view);
						onChangCount();
					}
				});
		return view;
	}

	/**
	 * 统计人数
	 */
	private void onChangCount() {
		// Rebuilt from every row on each change instead of being adjusted by the difference; rows
		// with an empty count, or one too large for an int, add nothing.
		count = 0;
		for (int i = 0; i < ll_add_layout.getChildCount(); i++) {
			EditText ed_count_text = (EditText) ll_add_layout.getChildAt(i)
					.findViewById(R.id.ed_count_text);
			String content = ed_count_text.getText().toString().trim();
			try {
				if (!content.equals(""))
					count += Integer.parseInt(content);
			} catch (NumberFormatException e) {
			}
		}
		// For example, rows with counts "3", "" and "12" give count 15, shown beside option + 1 =
		// 3 types.
		tv_all_text.setText("总共：" + (option + 1) + "个工种，" + count + "人");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ed_work_address:
			Intent intent = new Intent(this, SelectWorkActitiy.class);
			intent.putExtra("name", "发活");
			startActivityForResult(intent, requestCodes);
			break;
		case R.id.iv_add_type:
			// option is raised before the summary is refreshed; the new row gets the next tag so
			// its picker result can be routed back even after earlier rows were deleted.
			option++;
			tv_all_text.setText("总共：" + (option + 1) + "个工种，" + count + "人");
			ll_add_layout.addView(addItemView(++tags));
			break;
		}
	}

	/**
	 * 查看价格信息
	 * 
	 * @param v
	 */
	@OnClick(R.id.rl_look_layout)
	public void onClicLook(View v) {
		String city = ed_work_address.getText().toString().trim();
		// Checks run in order: a city first, then at least one chosen worker type.
		if (city.equals("")) {
			Utils.makeToastAndShow(this, "请选择城市");
		} else if (wmap.size() == 0) {
			Utils.makeToastAndShow(this, "请选择工种");
		} else {
			Intent in = new Intent(this, PriceInformationActivity.class);
			Bundle mBundel = new Bundle();
			in.putExtra("city", city);
			// Passes the city id from the picker along with the city text and the whole type map.
			in.putExtra("id", id);
			mBundel.putSerializable("map", (Serializable) wmap);
			in.putExtras(mBundel);
			startActivity(in);
		}
	}

	/**
	 * 开工时间点击事件
	 * 
	 * @param view
	 */
	@OnClick(R.id.et_start_time)
	public void onClickStartTime(View view) {
		// Both date fields share mTimeListener, which checks the pair after each pick.
		showDailsDateLister(mTimeListener, (EditText) view);
	}

	/**
	 * 竣工时间点击事件
	 * 
	 * @param view
	 */
	@OnClick(R.id.et_end_time)
	public void onClickEndTime(View view) {
		showDailsDateLister(mTimeListener, (EditText) view);
	}

	/**
	 * 身份证照片的添加
	 * 
	 * @param view
	 */
	@OnClick(R.id.iv_idcard_image)
	public void onClickIdCard(View view) {
		showDails(sonGetUrlListener);
	}

	/**
	 * 选择范围点击事件
	 * 
	 * @param view
	 */
	@OnClick(R.id.rl_look_text)
	public void onClickIdLook(View view) {
		String[] names = getResources().getStringArray(
				R.array.sendliveactivity_arrays);
		// The menu writes the chosen text into rl_look_text and sets receive_area.
		ShowPopMenu(view, Arrays.asList(names), rl_look_text);
	}

	/**
	 * 确定提交事件
	 * 
	 * @param view
	 */
	@OnClick(R.id.tv_commit)
	public void onClickCommit(View view) {
		Gson mGson = new Gson();
		String name = et_name.getText().toString().trim();
		String company = et_company.getText().toString().trim();
		String city = ed_work_address.getText().toString().trim();
		String area = et_area.getText().toString().trim();

		String price = et_price.getText().toString().trim();
		String start_time = et_start_time.getText().toString().trim();
		String end_time = et_end_time.getText().toString().trim();
		String cardnum = et_cardnum.getText().toString().trim();
		// Each empty required field stops here with its own toast, so only one message shows per
		// tap.
		if (name.equals("")) {
			Utils.makeToastAndShow(this, "请输入活源名称");
		} else if (city.equals("")) {
			Utils.makeToastAndShow(this, "请选择城市");
		} else if (area.equals("")) {
			Utils.makeToastAndShow(this, "请输入建筑面积");
		} else {
			// An area that parses to zero, such as "0" or "0.0", falls through to the toast in the
			// final else branch.
			if (Float.parseFloat(area) != 0) { // 0过滤
				List<PList> clist = new ArrayList<PList>();
				// Every row must have both a type and a count; the first bad row stops the whole
				// commit.
				for (int i = 0; i < ll_add_layout.getChildCount(); i++) {
					View v = ll_add_layout.getChildAt(i);
					EditText ed_type_text = (EditText) v
							.findViewById(R.id.ed_type_text);
					EditText ed_count_text = (EditText) v
							.findViewById(R.id.ed_count_text);
					String titles = ed_type_text.getText().toString();
					String num = ed_count_text.getText().toString();
					if (titles.equals("") || num.equals("")) {
						Utils.makeToastAndShow(this, "工种和人数不能发为空");
						return;
					} else if (!num.matches("\\d{1,9}")) {
						Utils.makeToastAndShow(this, "人数输入有误");
						return;
					} else {
						PList object = new PList();
						// The row's title is turned into its id through wmap.
						object.setId(wmap.get(titles));
						object.setNum(Integer.parseInt(num));
						clist.add(object);
					}
				}
				if (!price.equals("")) { // 报价可不填
					if (Float.parseFloat(price) == 0) { // 为0的情况
						Utils.makeToastAndShow(this, "发报价输入有误");
						return;
					}
				}
				/******************* 圈子选择 ******************************/
				String chatgroupList = "";
				// receive_area must be chosen; when it is "2" and groups were loaded, at least one
				// must be ticked and their ids are sent as a JSON array, otherwise chatgroupList
				// stays empty.
				if (receive_area.equals("")) {
					Utils.makeToastAndShow(this, "请选择让谁看");
					return;
				} else if (receive_area.equals("2") && list != null) {
					List<String> idlist = new ArrayList<String>();
					for (Group g : list) {
						if (g.isFig()) {
							idlist.add(g.getId());
						}
					}
					if (idlist.size() == 0) {
						Utils.makeToastAndShow(this, "请选择要发布的圈子");
						return;
					} else {
						chatgroupList = mGson.toJson(idlist);
					}
				}
				/******************* 选择时间 ******************************/

				if (start_time.equals("")) {
					Utils.makeToastAndShow(this, "请选择开工时间");
					return;
				}

				if (end_time.equals("")) {
					Utils.makeToastAndShow(this, "请选择竣工时间");
					return;
				}
				// The dialog opens only after every check passes; mBaseCallResurlts closes it.
				Utils.showProgressDialog(this); // 进度条
				/******************* 生成json ******************************/
				String professionList = mGson.toJson(clist);
				/********************* 准备数据 ****************************/
				I_SendEntiy mSendEntiy = new I_SendEntiy();
				mSendEntiy.setStarttime(getDateString(start_time));
				mSendEntiy.setEndtime(getDateString(end_time));
				mSendEntiy.setCardnum(cardnum);
				mSendEntiy.setProfessionList(professionList);
				mSendEntiy.setPrice(price);
				mSendEntiy.setArea(area);
				// The city id from the picker is sent, not the city text.
				mSendEntiy.setCity(id);
				mSendEntiy.setCompany(company);
				mSendEntiy.setName(name);
				mSendEntiy.setChatgroupList(chatgroupList);
				mSendEntiy.setIshidden(ishidden);
				mSendEntiy.setReceive_area(receive_area);
				mSendEntiy.setUserid(LlptApplication.getInstance()
						.getMyUserInfo().getUserid() + "");
				doWork(mSendEntiy); // 提交工作
			} else {
				Utils.makeToastAndShow(this, "建筑面积输入有误");
			}
		}
	}

	private void doWorkGroups() {
		String url = MainUrl.findGroupsByUseridUrl;
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", LlptApplication.getInstance().getMyUserInfo()
				.getUserid()
				+ "");
		// The reply reaches mBaseCallResurlts parsed as GroupEntity.
		doNetIOWorK(url, map, false, mBaseCallResurlts, 10, GroupEntity.class);
	}

	/**
	 * 添加活源提交事件
	 * 
	 * @param m
	 */
	private void doWork(I_SendEntiy m) {
		System.out.println("userid=" + m.getUserid());
		System.out.println("name=" + m.getName());
		System.out.println("company=" + m.getCompany());
		System.out.println("city=" + m.getCity());
		System.out.println("area=" + m.getArea());
		System.out.println("professionList=" + m.getProfessionList());
		System.out.println("starttime=" + m.getStarttime());
		System.out.println("endtime=" + m.getEndtime());
		System.out.println("price=" + m.getPrice());
		System.out.println("cardnum=" + m.getCardnum());
		System.out.println("receive_area=" + m.getReceive_area());
		System.out.println("ishidden=" + m.getIshidden());
		System.out.println("chatgroupList=" + m.getChatgroupList());
		System.out.println("picurl=" + m.getPicurl());
		String url = MainUrl.addUrl;
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", m.getUserid());
		map.put("name", m.getName());
		map.put("company", m.getCompany());
		map.put("city", m.getCity());
		map.put("area", m.getArea());
		map.put("professionList", m.getProfessionList());
		map.put("str_starttime", m.getStarttime());
		map.put("str_endtime", m.getEndtime());
		map.put("price", m.getPrice());
		map.put("cardnum", m.getCardnum());
		map.put("receive_area", m.getReceive_area());
		map.put("ishidden", m.getIshidden());
		map.put("chatgroupList", m.getChatgroupList());
		// Taken from the bitmaps field filled by sonGetUrlListener; it stays empty if no ID card
		// photo was added.
		map.put("picurl", bitmaps);
		// The reply is parsed as Info, which is how mBaseCallResurlts recognises a finished
		// submit.
		doNetWorK(url, map, false, mBaseCallResurlts, 1, Info.class);
	}

	/**
	 * 时间控件
	 */
	TimeListener mTimeListener = new TimeListener() {
		@Override
		public void SendTime(String date) {
			String start_time = et_start_time.getText().toString().trim();
			String end_time = et_end_time.getText().toString().trim();
			// The check only runs once both dates are filled, whichever field was just picked.
			if (!start_time.equals("") && !end_time.equals("")) {
				start_time = getDateString(start_time);
				end_time = getDateString(end_time);
				System.out.println(start_time + "**" + end_time);
				int start_times = getDateInt(start_time);
				int end_times = getDateInt(end_time);
				System.out.println(start_times + "&&" + end_times);
				// Compares the integer forms of the two dates; an end date on or before the start
				// date is cleared so it must be picked again.
				if (start_times >= end_times) {// 开始日期大于等于竣工日期
					et_end_time.setText("");
					Utils.makeToastAndShow(SendLiveActivity.this,
							"开始日期不能大于等于竣工日期");
				}
			}
		}
	};

	/**
	 * 结果返回
	 */
	NetWorkManager.BaseCallResurlt mBaseCallResurlts = new NetWorkManager.BaseCallResurlt() {
		@Override
		public void getResurlt(BaseEntity mBaseEntity) {
			Utils.closeDialog(); // 进度条关闭
			// Status 0 means success; a null or failed reply does nothing beyond closing the
			// dialog.
			if (mBaseEntity != null && mBaseEntity.getStatus() == 0) {
				if (mBaseEntity instanceof Info) { // 发活结果返回类
					// Returns result code 2 to the calling screen and closes this one.
					setResult(2);
					finish();
				}
				if (mBaseEntity instanceof GroupEntity) { // 圈子结果返回类
					list = ((GroupEntity) mBaseEntity).getData();
					if (list != null) {
						GridAdapter adapter = new GridAdapter(list,
								SendLiveActivity.this);
						if (list != null && list.size() > 0) {
							// Number of grid rows, rounded up: 5 groups give (5 + 1) / 2 = 3, 4
							// groups give 2.
							int count = list.size() % 2 == 0 ? list.size() / 2
									: (list.size() + 1) / 2;
							// Height is 16sp plus 16dp per row times the row count; an empty list
							// leaves the grid without an adapter.
							gv_gridview.getLayoutParams().height = (sp2px(
									SendLiveActivity.this, 16) + dip2px(
									SendLiveActivity.this, 16)) * count;
							gv_gridview.setAdapter(adapter);
						}
					}

				}
			}
		}
	};

	/**
	 * 上传图片接口路径参数返回
	 */
	onGetUrlListener sonGetUrlListener = new onGetUrlListener() {
		@Override
		public void getUrl(String url, Bitmap mBitmap) {
			// A non-null bitmap is kept Base64-encoded and sent as picurl on commit.
			if (mBitmap != null) { // 说明上传成功
				bitmaps = Base64.encodeBytes(Utils.Bitmap2Bytes(mBitmap));
				SetTextView(R.id.tv_cid_btn, "身份证已添加");
			}
		}
	};

	/**************************************** 弹出菜单相关设置 ********************************************/
	private void ShowPopMenu(View view, final List<String> list,
			final TextView textView) {
		final PopMenu popMenu = new PopMenu(this, view);
		popMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				textView.setText(list.get(position));
				// Both extra layouts are hidden first so only the one for the picked item shows; a
				// position past 1 leaves receive_area unchanged.
				ll_add_item_layout.setVisibility(View.GONE);
				ll_add_item_layout1.setVisibility(View.GONE);
				if (position == 0) {
					receive_area = "1";
					ll_add_item_layout.setVisibility(View.VISIBLE);
				} else if (position == 1) {
					receive_area = "2";
					ll_add_item_layout1.setVisibility(View.VISIBLE);
				}
				popMenu.dismiss();
			}
		});
		popMenu.addItem(list);
		popMenu.showAsDropDown(view);
	}

	/*********************************** 选择地址和工种 ********************************************/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100 && resultCode == 100
				&& data != null) {
			// City reply: the id field is replaced and the address box shows the city name.
			String city = data.getStringExtra("city");
			id = data.getStringExtra("id");
			((EditText) findViewById(R.id.ed_work_address)).setText(city);
		}
		if (requestCode == 100 && resultCode == 101) {
			String title = data.getStringExtra("title");
			// This local id shadows the field, so the city id stays untouched by a type reply.
			String id = data.getStringExtra("id");
			int option = data.getIntExtra("option", 0);
			for (int i = 0; i < ll_add_layout.getChildCount(); i++) {
				View view = ll_add_layout.getChildAt(i);
				// The tag holds the row's own number, and WorkerType1Activity hands it back as
				// "option"; this loop uses it to find the row the chosen type belongs to.
				int tag = (Integer) view.getTag();
				// If no row has the returned tag, for example because it was deleted meanwhile,
				// nothing changes.
				if (tag == option) {
					EditText text = (EditText) view
							.findViewById(R.id.ed_type_text);
					String type = text.getText().toString().trim();
					// An empty row just adds the new title; a filled one first drops its old title
					// from wmap so the map holds only types still shown.
					if ("".equals(type)) {
						text.setText(title);
						wmap.put(title, id);
						System.out.println("添加：" + title);
					} else {
						wmap.remove(type);
						wmap.put(title, id);
						text.setText(title);
						System.out.println("删除：" + type);
						System.out.println("添加：" + title);
					}
				}
			}
		}
	}
}
