/*
 * Shows a price chart and per-entry price summaries for one city over six months. initView reads
 * the city name, city id and a serializable name-to-id map from the launching intent, then encodes
 * the map's values as a JSON array in mprofessionidList; doWork must run after that because it
 * sends this array and the city id to the server. The response arrives in mBaseCallResurlts, which
 * sets the chart's axis labels from max and min. For each returned entry it adds a colored legend
 * row, adds a min/average/max row and feeds six monthly prices to the chart.
 */
package com.garteno.bluecollar.activity.mywork;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.AbstractBaseActivity;
import com.garteno.bluecollar.entity.BaseEntity;
import com.garteno.bluecollar.entity.mywork.PriceInformationEntity;
import com.garteno.bluecollar.entity.mywork.Pricereferdto;
import com.garteno.bluecollar.network.NetWorkManager;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.view.TitleBarView;
import com.garteno.bluecollar.widget.ChartView;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

@ContentView(R.layout.priceinformationactivity)
public class PriceInformationActivity extends AbstractBaseActivity {
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;

	@ViewInject(R.id.cv_chartview)
	private ChartView cv_chartview;

	@ViewInject(R.id.ll_type_add)
	private LinearLayout ll_type_add;
	@ViewInject(R.id.ll_layout_item_add)
	private LinearLayout ll_layout_item_add;

	@ViewInject(R.id.tv_cityname)
	private TextView tv_cityname;

	@ViewInject(R.id.tv_time)
	private TextView tv_time;

	@ViewInject(R.id.sv_layout)
	private ScrollView sv_layout;

	private String cityname;
	private String cityid;
	private List<String> listname;
	private List<String> listid;

	private String mprofessionidList;

	/**
	 * Color resources for the legend and chart series, used in order and reused from the first
	 * once more than seven entries arrive (entry 7 gets chart1 again via i % 7).
	 */
	private int[] colors = { R.color.chart1, R.color.chart2, R.color.chart3,
			R.color.chart4, R.color.chart5, R.color.chart6, R.color.chart7 };

	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitle(titleBar, getString(R.string.priceinformationactivity_title));
		Intent inent = getIntent();
		cityname = inent.getStringExtra("city");
		cityid = inent.getStringExtra("id");
		Bundle bundle = inent.getExtras();
		titleBar.addLeftComponent(R.drawable.common_left_back, "发活");
		// The "map" extra is assumed to be a Map<String, String>; a missing extra makes bundle
		// null or map null and initView fails before any request is sent.
		@SuppressWarnings("unchecked")
		Map<String, String> map = (Map<String, String>) bundle.getSerializable("map");
		Set<Map.Entry<String, String>> set = map.entrySet();
		Iterator<Map.Entry<String, String>> it = set.iterator();
		listname = new ArrayList<String>();
		listid = new ArrayList<String>();
		// Keys become display names and values become ids, kept in the same order as the map's
		// iteration so listname and listid line up index by index.
		while (it.hasNext()) {
			Map.Entry<String, String> entry = it.next();
			listname.add(entry.getKey() + "");
			listid.add(entry.getValue() + "");
		}
		Gson mgson = new Gson();
		// Gson turns the id list into a JSON array string, which is sent as a single form value in
		// doWork.
		mprofessionidList = mgson.toJson(listid);
		tv_cityname.setText(cityname);
		tv_time.setText("总计:在" + cityname + "过去6个月");
		doWork();
	}

	private void doWork() {
		String url = "/blueapp/project/priceRefer";
		Map<String, String> map = new HashMap<String, String>();
		map.put("city", cityid);
		map.put("professionidList", mprofessionidList);
		doNetWorK(url, map, true, mBaseCallResurlts, 1,
				PriceInformationEntity.class);
	}

	NetWorkManager.BaseCallResurlt mBaseCallResurlts = new NetWorkManager.BaseCallResurlt() {

		@Override
		public void getResurlt(BaseEntity entity) {
			// Only status 0 is handled; any other status leaves the screen unchanged with no
			// message.
			if (entity.getStatus() == 0) {

				if (entity instanceof PriceInformationEntity) {
					int max = ((PriceInformationEntity) entity).getMax();
					int min = ((PriceInformationEntity) entity).getMin();
					List<Pricereferdto> mlist = ((PriceInformationEntity) entity)
							.getPricereferdtoList();
					ll_type_add.removeAllViews();
					if (mlist != null && mlist.size() > 0) {
						sv_layout.setVisibility(View.VISIBLE);
						// With equal max and min, labels are even fifths of max using integer
						// division, e.g. max 100 gives m 20 and "100","80","60","40","20",""; max
						// 103 also gives top label "100" while setXY still receives 103.
						if (max == min) {
							int m = max / 5;
							String[] xlists = new String[] { m * 5 + "",
									m * 4 + "", m * 3 + "", m * 2 + "",
									m * 1 + "", "" };
							cv_chartview.setXY(xlists, max);

						} else {
							// Otherwise four equal steps run from max down to min, truncated, e.g.
							// max 100 and min 10 give m 22 and "100","76","54","32","10",""; the
							// trailing empty string is the sixth label.
							int m = (max - min) / 4;
							String[] xlists = new String[] { max + "",
									(m * 3 + min) + "", (m * 2 + min) + "",
									(min + m) + "", min + "", "" };
							cv_chartview.setXY(xlists, max);
						}
						List<List<String>> lists = new ArrayList<List<String>>();
						for (int i = 0; i < mlist.size(); i++) {
							Pricereferdto pt = mlist.get(i);
							int color = colors[i % colors.length];
							View view = getItemView(pt, color);
							ll_type_add.addView(view);
							View v = getItemView(pt);
							ll_layout_item_add.addView(v);
							// Each point is encoded as "price-monthIndex", with the price
							// truncated to int, e.g. 123.7 in month 1 gives "123-0"; a price that
							// is not numeric makes parseFloat throw.
							List<String> object = new ArrayList<String>();
							object.add((int) Float.parseFloat(pt.getPrice_month1()
									+ "")
									+ "-" + 0);
							object.add((int) Float.parseFloat(pt.getPrice_month2()
									+ "")
									+ "-" + 1);
							object.add((int) Float.parseFloat(pt.getPrice_month3()
									+ "")
									+ "-" + 2);
							object.add((int) Float.parseFloat(pt.getPrice_month4())
									+ "-" + 3);
							object.add((int) Float.parseFloat(pt.getPrice_month5())
									+ "-" + 4);
							object.add((int) Float.parseFloat(pt.getPrice_month6())
									+ "-" + 5);
							lists.add(object);
						}
						cv_chartview.setDate(lists);
					} else {
						Utils.makeToastAndShow(PriceInformationActivity.this,
								"暂无相关数据");
					}
				}
			}
		}
	};

	/**
	 * Builds a legend row: the entry's name beside a swatch filled with the given color resource.
	 * Inflating with a null parent means the row gets default layout params when added.
	 */
	private View getItemView(Pricereferdto pt, int color) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.priceinformationactivity_item, null);
		TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
		TextView tv_color = (TextView) view.findViewById(R.id.tv_color);
		tv_type.setText(pt.getProfessionname() + "");
		tv_color.setBackgroundColor(getResources().getColor(color));
		return view;
	}

	/**
	 * Builds a summary row showing the entry's name, its minimum, average (getPrice) and maximum
	 * price in yuan.
	 */
	private View getItemView(Pricereferdto pt) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.priceinformationactivity_item1, null);
		TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
		TextView tv_min = (TextView) view.findViewById(R.id.tv_min);
		TextView tv_mid = (TextView) view.findViewById(R.id.tv_mid);
		TextView tv_max = (TextView) view.findViewById(R.id.tv_max);
		tv_type.setText(pt.getProfessionname() + ":");

		tv_min.setText("最低" + pt.getPrice_min() + "元");
		tv_mid.setText("平均" + pt.getPrice() + "元");
		tv_max.setText("最高" + pt.getPrice_max() + "元");
		return view;
	}

}
