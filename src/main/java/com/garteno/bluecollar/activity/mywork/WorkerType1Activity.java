/*
 * Shows a list of professions chosen to go with the ones the caller passed in, and hands the
 * tapped one back to the caller. The keys of the "map" extra are joined into one comma-separated
 * name string, and that string is sent as the "profesname" request parameter. When the callback
 * gets a successful ProfessionEntity, its data list becomes both the adapter contents and the lsit
 * field. The click listener reads lsit by position, so it works only after a response has filled
 * the list.
 */
package com.garteno.bluecollar.activity.mywork;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.AbstractBaseActivity;
import com.garteno.bluecollar.activity.worker.WorkerTypeAdapter;
import com.garteno.bluecollar.entity.BaseEntity;
import com.garteno.bluecollar.entity.livesource.City;
import com.garteno.bluecollar.entity.livesource.Profession;
import com.garteno.bluecollar.entity.livesource.ProfessionEntity;
import com.garteno.bluecollar.network.NetWorkManager;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

@ContentView(value = R.layout.workertypeactivity)
public class WorkerType1Activity extends AbstractBaseActivity {

	@ViewInject(value = R.id.titlebar)
	private TitleBarView titleBar;

	@ViewInject(value = R.id.ll_listview)
	private ListView ll_listview;
	/**
	 * Holds the same list the adapter shows, so a click position indexes straight into it.
	 */
	private List<Profession> lsit;
	/**
	 * Starts empty so the loop below can append to it; it stays empty when no map or an empty map
	 * was passed.
	 */
	private String profesname = "";

	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitle(titleBar, "工种");
		titleBar.addLeftComponent(R.drawable.common_left_back, "发活");
		Intent intent = getIntent();
		@SuppressWarnings("unchecked")
		Map<String, String> map = (Map<String, String>) intent.getExtras()
				.getSerializable("map");
		// Join the keys of the passed map into a comma-separated list
		if (map != null && map.size() > 0) {
			Set<Map.Entry<String, String>> set = map.entrySet();
			Iterator<Map.Entry<String, String>> it = set.iterator();
			while (it.hasNext()) {
				Map.Entry<String, String> entry = it.next();
				String key = entry.getKey();
				// Each key is followed by a comma, so keys "a" and "b" give "a,b," in the map's
				// own iteration order.
				profesname += key + ",";
			}
			// This is reached only after at least one key was appended, so a trailing comma always
			// exists to cut; "a,b," becomes "a,b".
			profesname = profesname.substring(0, profesname.length() - 1);
		}
		System.out.println("传送：" + profesname);
		this.doNetWorK();
		ll_listview.setOnItemClickListener(listener);
	}

	NetWorkManager.BaseCallResurlt mBaseCallResurlts = new NetWorkManager.BaseCallResurlt() {

		@Override
		public void getResurlt(BaseEntity entity) {
			// Only status 0 is treated as success; any other status gets the same "no data" toast
			// as an empty list.
			if (entity.getStatus() == 0) {
				if (entity instanceof ProfessionEntity) {
					List<Profession> list = ((ProfessionEntity) entity)
							.getData();
					if (list != null && list.size() > 0) {
						// There is no city list in this response, so null is passed;
						// getCityProfession ignores its first argument.
						getCityProfession(null, list);
					}else {
						Utils.makeToastAndShow(WorkerType1Activity.this, "暂无相关数据");
					}
				}
			}else {
				Utils.makeToastAndShow(WorkerType1Activity.this, "暂无相关数据");
			}
		}
	};

	private void doNetWorK() {
		String url = "/mobi/relationNet/getOtherProfessionList";
		Map<String, String> map = new HashMap<String, String>();
		map.put("profesname", profesname);
		// ProfessionEntity.class is passed along with the callback, and the callback's instanceof
		// check relies on the response coming back as that type.
		doNetIOWorK(url, map, true, mBaseCallResurlts, 1,
				ProfessionEntity.class);
	}

	private void getCityProfession(List<City> clist, List<Profession> plist) {
		lsit = plist;
		ll_listview.setAdapter(new WorkerTypeAdapter(lsit, this));
	}

	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Profession p = lsit.get(position);
			Intent intent = getIntent();
			intent.putExtra("title", p.getName());
			intent.putExtra("id", p.getId());
			// The extras go onto the intent that started this screen, and result code 101 tells
			// the caller a profession was picked.
			setResult(101, intent);
			finish();
		}
	};

}
