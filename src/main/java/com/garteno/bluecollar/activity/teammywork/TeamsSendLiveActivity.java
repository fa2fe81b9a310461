/*
 * Provides an Android form screen for publishing a work posting, sending the filled fields to the
 * server. On start it requests the user's groups and shows them in a grid, so the posting can be
 * limited to chosen groups. City and work type are picked in other screens started with request
 * code 100; the result code tells them apart: 100 carries a city, 101 a work type. An ID card
 * photo is Base64-encoded on a background task, and saving is refused while encodingTasks is above
 * zero. One callback handles both server replies by entity type, and a successful post sets result
 * 1 and closes the screen.
 */
package com.garteno.bluecollar.activity.teammywork;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.AbstractBaseActivity;
import com.garteno.bluecollar.activity.mywork.PriceInformationActivity;
import com.garteno.bluecollar.activity.mywork.SelectWorkActitiy;
import com.garteno.bluecollar.activity.mywork.WorkerTypeActivity;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.teamssendliveactivity)
public class TeamsSendLiveActivity extends AbstractBaseActivity {
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	@ViewInject(R.id.et_name)
	private EditText et_name;
	@ViewInject(R.id.et_cardnum)
	private EditText et_cardnum;
	@ViewInject(R.id.ed_work_address)
	private EditText ed_work_address;
	@ViewInject(R.id.et_start_time)
	private EditText et_start_time;
	@ViewInject(R.id.et_end_time)
	private EditText et_end_time;
	@ViewInject(R.id.ed_work_type)
	private EditText ed_work_type;
	@ViewInject(R.id.et_num)
	private EditText et_num;
	@ViewInject(R.id.ed_area)
	private EditText ed_area;
	@ViewInject(R.id.et_price)
	private EditText et_price;
	@ViewInject(R.id.iv_true_image)
	private ImageView iv_true_image;
	@ViewInject(R.id.iv_false_image)
	private ImageView iv_false_image;
	@ViewInject(R.id.rl_look_text)
	private TextView rl_look_text;// 让谁看

	@ViewInject(R.id.gv_gridview)
	private GridView gv_gridview;

	@ViewInject(R.id.ll_add_item_layout)
	private LinearLayout ll_add_item_layout;
	@ViewInject(R.id.ll_add_item_layout1)
	private LinearLayout ll_add_item_layout1;

	/**
	 * City name from the address picker, passed to the price screen.
	 */
	private String city;
	private String id;
	private String cityid;
	/**
	 * City id from the address picker, sent as the post's city and handed to the price screen.
	 */
	private String cityid2;
	/**
	 * Work type id from the type picker, used as the single profession entry and as the value in
	 * the price screen's map.
	 */
	private String workid;
	/**
	 * Latest Base64 ID card image, written when an encoding task finishes and sent as picurl.
	 */
	private String bitmaps = "";
	/**
	 * Count of unfinished encoding tasks; save is blocked while it is positive.
	 */
	private int encodingTasks = 0;
	private String status;

	/**
	 * Groups loaded from the server; each Group's isFig flag marks whether it is selected for the
	 * post.
	 */
	private List<Group> list;
	/**
	 * Tracks which visibility option is chosen: false for the ll_true option, true for the
	 * ll_false one.
	 */
	private boolean fig = false;
	/**
	 * Empty until the user picks an audience: "1" for the first menu item, "2" for the second,
	 * which needs at least one selected group.
	 */
	private String receive_area = "";
	/**
	 * Sent as ishidden: "1" by default and for the ll_true option, "2" for the ll_false option.
	 */
	private String ishidden = "1";

	@Override
	protected void initView(Bundle arg0) {
		setGoneActionBar();
		setTitle(titleBar,
				getResources().getString(R.string.teamssendliveactivity_title));
		titleBar.addLeftComponent(R.drawable.common_left_back, "我的活");
		Utils.setPricePoint(ed_area);
		Utils.setPricePoint(et_price);
		// Loads the groups right away, so they are ready if the audience later needs them.
		doWorkGroups();
	}

	private void doWorkGroups() {
		String url = MainUrl.findGroupsByUseridUrl;
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid",
				LlptApplication.getInstance().getMyUserInfo().getUserid() + "");
		doNetIOWorK(url, map, false, mBaseCallResurlts, 10, GroupEntity.class);
	}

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
		// picurl comes from the bitmaps field, not from the entity, so the most recently encoded
		// image is sent.
		map.put("picurl", bitmaps);
		doNetWorK(url, map, true, mBaseCallResurlts, 1, Info.class);
	}

	@OnClick(R.id.ll_true)
	public void onCliclTrue(View v) {
		// The guard makes repeated taps on the chosen option do nothing.
		if (fig) {
			fig = false;
			ishidden = "1";
			iv_true_image.setImageResource(R.drawable.r_yes_image);
			iv_false_image.setImageResource(R.drawable.r_no_image);
		}
	}

	@OnClick(R.id.ll_false)
	public void onCliclfalse(View v) {
		if (!fig) {
			fig = true;
			ishidden = "2";
			iv_true_image.setImageResource(R.drawable.r_no_image);
			iv_false_image.setImageResource(R.drawable.r_yes_image);
		}
	}

	@OnClick(R.id.ed_work_type)
	public void Onclicked_work_type(View v) {
		Intent in = new Intent(this, WorkerTypeActivity.class);
		in.putExtra("option", 0);
		in.putExtra("name", "发活");
		// The picker returns result code 101 with title and id, handled in onActivityResult.
		startActivityForResult(in, 100);
	}

	@OnClick(R.id.et_start_time)
	public void onClickStartTime(View v) {
		showDailsDateLister(mTimeListener, (EditText) v);
	}

	@OnClick(R.id.et_end_time)
	public void onClickEndTime(View v) {
		showDailsDateLister(mTimeListener, (EditText) v);
	}

	@OnClick(R.id.ed_work_address)
	public void onClickAddress(View v) {
		Intent it = new Intent(this, SelectWorkActitiy.class);
		it.putExtra("name", "发活");
		// The picker returns result code 100 with city and id, handled in onActivityResult.
		startActivityForResult(it, 100);
	}

	@OnClick(R.id.et_price)
	public void onClickPrice(View v) {
		String workname = ed_work_type.getText().toString().trim();
		String city = ed_work_address.getText().toString().trim();
		// City and work type must both be chosen first, because the price screen is opened for
		// that city and work type.
		if (city.equals("")) {
			Utils.makeToastAndShow(this, "请选择城市");
		} else if (workname.equals("")) {
			Utils.makeToastAndShow(this, "请选择工种");
		} else {
			HashMap<String, String> wmap = new HashMap<String, String>();
			// The map pairs the shown work type name with its id, e.g. {"name": "12"}, and is
			// passed as a Serializable extra.
			wmap.put(workname, workid);
			Intent in = new Intent(this, PriceInformationActivity.class);
			Bundle bundle = new Bundle();
			in.putExtra("city", city);
			in.putExtra("id", cityid2);
			bundle.putSerializable("map", wmap);
			in.putExtras(bundle);
			startActivity(in);
		}
	}

	// 身份证的添加
	@OnClick(R.id.iv_idcard_image)
	public void onClickIdCard(View v) {
		showDails(sonGetUrlListener);
	}

	// 保存
	@OnClick(R.id.btn_cid)
	public void onClickIdbtn(View v) {
		// An image still being encoded would leave bitmaps stale, so saving waits for every task
		// to finish.
		if (encodingTasks > 0) {
			Utils.makeToastAndShow(this, "身份证添加中");
			return;
		}
		Gson mGson = new Gson();
		String name = et_name.getText().toString().trim();
		String city = ed_work_address.getText().toString().trim();
		String workname = ed_work_type.getText().toString().trim();
		String num = et_num.getText().toString().trim();
		String start_time = et_start_time.getText().toString().trim();
		String end_time = et_end_time.getText().toString().trim();
		String area = ed_area.getText().toString();
		String price = et_price.getText().toString();
		String cardnum = et_cardnum.getText().toString();
		// Checks run in form order and stop at the first problem, showing one toast per tap.
		if (name.equals("")) {
			Utils.makeToastAndShow(this, "请输入活源名称");
			return;
		} else if (city.equals("")) {
			Utils.makeToastAndShow(this, "请选择城市");
			return;
		} else if (workname.equals("")) {
			Utils.makeToastAndShow(this, "请选择工种");
		} else if (num.equals("")) {
			Utils.makeToastAndShow(this, "请输入人数");
			return;
		} else if (!num.matches("\\d{1,9}") || Integer.parseInt(num) == 0) {
			Utils.makeToastAndShow(this, "人数输入有误");
		} else if (start_time.equals("")) {
			Utils.makeToastAndShow(this, "请选择开工时间");
			return;
		} else if (end_time.equals("")) {
			Utils.makeToastAndShow(this, "请选择竣工时间");
			return;
		} else if (area.equals("")) {
			Utils.makeToastAndShow(this, "请输入建筑面积");
			return;
		} else if (Float.parseFloat(area) == 0) {
			Utils.makeToastAndShow(this, "建筑面积输入有误");
			return;
		} else if (price.equals("")) {
			Utils.makeToastAndShow(this, "请输入发包价");
			return;
		} else if (Float.parseFloat(price) == 0) {
			Utils.makeToastAndShow(this, "发包价输入有误");
		} else {
			String chatgroupList = "";
			if (receive_area.equals("")) {
				Utils.makeToastAndShow(this, "请选择让谁看");
			} else {
				// Only audience "2" collects selected group ids; for "1" chatgroupList stays an
				// empty string.
				if (receive_area.equals("2") && list != null) {
					List<String> idlist = new ArrayList<String>();
					for (Group g : list) {
						if (g.isFig()) {
							idlist.add(g.getId());
						}
					}
					// Choosing groups as the audience with none selected stops the save.
					if (idlist.size() == 0) {
						Utils.makeToastAndShow(this, "请选择要发布的圈子");
						return;
					}
					// Group ids are sent as a JSON array string, e.g. ["3","7"].
					chatgroupList = mGson.toJson(idlist);
				}
				// The profession list always holds one entry: the chosen work type id with the
				// head count.
				List<PList> clist = new ArrayList<PList>();
				PList object = new PList();
				object.setId(workid);
				object.setNum(Integer.parseInt(num));
				clist.add(object);
				String professionList = mGson.toJson(clist);
				I_SendEntiy entity = new I_SendEntiy();
				// Dates are reformatted with getDateString before sending, the same way the time
				// listener compares them.
				entity.setStarttime(getDateString(start_time));
				entity.setEndtime(getDateString(end_time));
				entity.setCardnum(cardnum);
				entity.setProfessionList(professionList);
				entity.setPrice(price);
				entity.setArea(area);
				entity.setCity(cityid2);
				entity.setCompany("");
				entity.setName(name);
				entity.setChatgroupList(chatgroupList);
				entity.setIshidden(ishidden);
				entity.setReceive_area(receive_area);
				entity.setUserid(LlptApplication.getInstance().getMyUserInfo()
						.getUserid()
						+ "");
				doWork(entity);
			}
		}
	}

	@OnClick(R.id.ll_look)
	public void onClickIdLook(View v) {
		String[] list = getResources().getStringArray(
				R.array.sendliveactivity_arrays);
		ShowPopMenu(v, Arrays.asList(list), rl_look_text);
	}

	private void ShowPopMenu(View v, final List<String> list, final TextView text) {
		final PopMenu popMenu = new PopMenu(this, v);
		popMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Resets both extra layouts before showing the one for the new choice, so only one
				// is ever visible.
				rl_look_text.setText(list.get(arg2));
				ll_add_item_layout.setVisibility(View.GONE);
				ll_add_item_layout1.setVisibility(View.GONE);
				// The position in sendliveactivity_arrays sets receive_area: 0 gives "1", 1 gives
				// "2"; other positions leave it as it was.
				if (arg2 == 0) {
					receive_area = "1";
					ll_add_item_layout.setVisibility(View.VISIBLE);
				} else if (arg2 == 1) {
					receive_area = "2";
					ll_add_item_layout1.setVisibility(View.VISIBLE);
				}
				popMenu.dismiss();
			}
		});
		popMenu.addItem(list);
		popMenu.showAsDropDown(v);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both pickers use request code 100, so the result code decides whether a city or a work
		// type came back.
		if (requestCode == 100 && resultCode == 100 && data != null) {
			city = data.getStringExtra("city");
			((EditText) findViewById(R.id.ed_work_address)).setText(city);
			cityid2 = data.getStringExtra("id");
		}
		if (requestCode == 100 && resultCode == 101) {
			String title = data.getStringExtra("title");
			workid = data.getStringExtra("id");
			ed_work_type.setText(title);
		}
	}

	// 回调监听，服务器数据加载
	NetWorkManager.BaseCallResurlt mBaseCallResurlts = new NetWorkManager.BaseCallResurlt() {

		@Override
		public void getResurlt(BaseEntity entity) {
			// Handles both the group list reply and the post reply; a non-zero status is ignored
			// without a message.
			if (entity != null) {
				if (entity.getStatus() == 0) {
					if (entity instanceof Info) {
						setResult(1);
						finish();
					}
					if (entity instanceof GroupEntity) {
						list = ((GroupEntity) entity).getData();
						if (list != null) {
							GridAdapter adapter = new GridAdapter(list,
									TeamsSendLiveActivity.this);
							gv_gridview.setAdapter(adapter);
							// Row count is size/2 rounded up, e.g. 5 groups give 3 rows.
							int num = 0;
							if (list.size() % 2 == 0) {
								num = list.size() / 2;
							} else {
								num = (list.size() + 1) / 2;
							}
							int t = dip2px(TeamsSendLiveActivity.this, 16);
							int p = sp2px(TeamsSendLiveActivity.this, 16);
							// Each row is given 16dp plus 16sp in pixels, so 3 rows are 3*(t+p)
							// pixels tall.
							gv_gridview.getLayoutParams().height = (t + p) * num;
							gv_gridview.setAdapter(adapter);
						}
					}
				}
			}
		}
	};

	TimeListener mTimeListener = new TimeListener() {

		@Override
		public void SendTime(String Time) {
			String start = et_start_time.getText().toString().trim();
			String end = et_end_time.getText().toString().trim();
			// Nothing is checked until both dates are set; this runs after either one is picked.
			if (start.equals("") || end.equals("")) {
			} else {
				start = getDateString(start);
				end = getDateString(end);
				System.out.println(start + "**" + end);
				int s = getDateInt(start);
				int e = getDateInt(end);
				System.out.println(s + "&&" + e);
				// An end date equal to or before the start is cleared, so the user must pick it
				// again.
				if (s >= e) {
					et_end_time.setText("");
					Utils.makeToastAndShow(TeamsSendLiveActivity.this,
							"开始日期不能大于等于竣工日期");
				}
			}
		}
	};

	onGetUrlListener sonGetUrlListener = new onGetUrlListener() {

		@Override
		public void getUrl(String Url, Bitmap bitmap) {
			// A null bitmap does nothing; otherwise the counter goes up before the task starts, so
			// a save attempted during encoding is refused.
			if (bitmap != null) {
				SetTextView(R.id.tv_cid_btn, "身份证添加中");
				encodingTasks++;
				new MyencodeBytesTask(bitmaps).execute(bitmap);
			}
		}
	};
	
	/**
	 * 在后台线程把图片编码为Base64字符串。
	 */
	 class MyencodeBytesTask extends AsyncTask<Bitmap, Integer, String> {
		private String b;

		public MyencodeBytesTask(String bit) {
			b = bit;
		}

		@Override
		protected String doInBackground(Bitmap... arg0) {
			// Converts the bitmap to bytes with Utils.Bitmap2Bytes, then to a Base64 string, off
			// the UI thread.
			String bitmap = Base64.encodeBytes(Utils.Bitmap2Bytes(arg0[0]));
			return bitmap;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs on the UI thread; when several images are encoded, the last task to finish sets
			// bitmaps.
			bitmaps = result;
			encodingTasks--;
			SetTextView(R.id.tv_cid_btn, "身份证已添加");
		}
	}
}
