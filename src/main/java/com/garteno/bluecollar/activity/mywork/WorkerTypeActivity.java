/*
 * Lets the user pick a profession from a list the server returns, then returns that choice to the
 * calling screen. The request to FirstCityUrl takes no parameters, and its ProfessionList response
 * holds both a city list and a profession list. Only the profession list is shown. A tap returns
 * the profession's name and id under result code 101, the same contract WorkerType1Activity uses.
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
import com.garteno.bluecollar.app.MainUrl;
import com.garteno.bluecollar.entity.BaseEntity;
import com.garteno.bluecollar.entity.livesource.City;
import com.garteno.bluecollar.entity.livesource.Profession;
import com.garteno.bluecollar.entity.livesource.ProfessionList;
import com.garteno.bluecollar.network.NetWorkManager;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

@ContentView(value = R.layout.workertypeactivity)
public class WorkerTypeActivity extends AbstractBaseActivity {

	@ViewInject(value = R.id.titlebar)
	private TitleBarView titleBar;

	@ViewInject(value = R.id.ll_listview)
	private ListView ll_listview;

	/**
	 * Set when the response arrives and read by the click listener, so clicks can only happen
	 * after a successful load.
	 */
	private List<Profession> lsit;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitle(titleBar, "工种");
		String name = getIntent().getStringExtra("name");
		// The back button's label is taken from the caller's "name" extra instead of fixed text.
		titleBar.addLeftComponent(R.drawable.common_left_back, name);
		doNetWorK();
		ll_listview.setOnItemClickListener(listener);
	}

	NetWorkManager.BaseCallResurlt mBaseCallResurlts = new NetWorkManager.BaseCallResurlt() {

		@Override
		public void getResurlt(BaseEntity entity) {
			// A failed status or a response that is not a ProfessionList leaves the list empty,
			// and no message is shown.
			if (entity.getStatus() == 0) {
				if (entity instanceof ProfessionList) {
					List<City> clist = ((ProfessionList) entity).getCityList();
					List<Profession> plist = ((ProfessionList) entity)
							.getProfessionList();
					getCityProfession(clist, plist);
				}
			}
		}
	};

	private void doNetWorK() {
		doNetWorK(MainUrl.FirstCityUrl, null, true, mBaseCallResurlts, 1,
				ProfessionList.class);
	}

	/**
	 * The city list is received here but not used; only the professions reach the adapter.
	 */
	private void getCityProfession(List<City> clist, List<Profession> plist) {
		lsit = plist;
		ll_listview.setAdapter(new WorkerTypeAdapter(lsit, this));
	}

	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Profession p = lsit.get(position);
			// The name and id are written onto the launching intent, so any extras it already
			// carried are returned along with them.
			Intent intent = getIntent();
			intent.putExtra("title", p.getName());
			intent.putExtra("id", p.getId());
			setResult(101, intent);
			finish();
		}
	};

}
