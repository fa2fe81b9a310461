/*
 * Lets the user pick a skill level and hands the choice back to the calling screen. The list is
 * filled only after the FirstCityUrl request succeeds, and it always holds the same four levels
 * with ids "0" to "3". Tapping a row returns that level's name and id with result code 102, then
 * closes the screen.
 */
package com.garteno.bluecollar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.worker.WorkerTypeAdapter;
import com.garteno.bluecollar.app.MainUrl;
import com.garteno.bluecollar.entity.BaseEntity;
import com.garteno.bluecollar.entity.livesource.City;
import com.garteno.bluecollar.entity.livesource.Profession;
import com.garteno.bluecollar.entity.livesource.ProfessionList;
import com.garteno.bluecollar.network.NetWorkManager;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.workertypeactivity)
public class GradeTypeActivity extends AbstractBaseActivity {
	
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	
	@ViewInject(R.id.ll_listview)
	private ListView ll_listview;

	/**
	 * Null until a successful response arrives; row clicks index into this list.
	 */
	private List<Profession> lsit;

	@Override
	protected void initView(Bundle savedInstanceState) {

		setTitle(titleBar, "技能等级");
		
		// Rows appear only after the response; the click listener is attached at once, while the
		// list is still empty.
		doNetWorK();
		/****************选中技能等级*****************/
		ll_listview.setOnItemClickListener(listener);
	}
	
	NetWorkManager.BaseCallResurlt mBaseCallResurlts = new NetWorkManager.BaseCallResurlt() {

		@Override
		public void getResurlt(BaseEntity entity) {

			// The callback expects a non-null entity with status 0 and type ProfessionList before
			// it builds any rows.
			if (entity.getStatus() == 0) {
				if (entity instanceof ProfessionList) {
					List<City> clist = ((ProfessionList)entity).getCityList();
					
					// The rows are added in id order, so each row position matches its level id:
					// position 2 is "中级" with id "2".
					List<Profession> plist = new ArrayList<Profession>();
					Profession p = new Profession();
					p.setId("0");
					p.setName("无");
					Profession p1 = new Profession();
					p1.setId("1");
					p1.setName("初级");
					Profession p2 = new Profession();
					p2.setId("2");
					p2.setName("中级");
					Profession p3 = new Profession();
					p3.setId("3");
					p3.setName("高级");
					
					plist.add(p);
					plist.add(p1);
					plist.add(p2);
					plist.add(p3);
					
					getCityProfession(clist, plist);
				}

			}

		}

	};

	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Profession p = lsit.get(position);
			// The launching intent is reused as the result, so its original extras go back along
			// with "title" and "id".
			Intent i = getIntent();
			i.putExtra("title", p.getName());
			i.putExtra("id", p.getId());
			setResult(102, i);
			finish();
		}
	};

	private void doNetWorK(){
		// Fetches FirstCityUrl, parses the reply as ProfessionList and delivers it to
		// mBaseCallResurlts.
		doNetWorK(MainUrl.FirstCityUrl, null, true, mBaseCallResurlts, 1,ProfessionList.class);
	}
	
	private  void getCityProfession(List<City> clist, List<Profession> plist){
		
		// Both the click handler and the adapter use this same list, so tapped positions line up
		// with the rows shown.
		lsit = plist;
		ll_listview.setAdapter(new WorkerTypeAdapter(lsit, this));
	}
	
}
