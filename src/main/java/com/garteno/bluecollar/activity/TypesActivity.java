/*
 * Picks work types or natures from a server list and returns the choice to the caller. The
 * endpoint depends on the stored "type" code. The reply is merged with the "workertypes" extra and
 * shown in a single-choice list. The button collects the checked entries and returns their names,
 * their ids and the whole list with result code 99.
 */
package com.garteno.bluecollar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.adapter.TypesAdapter;
import com.garteno.bluecollar.entity.WorkerTypes;
import com.garteno.bluecollar.network.request.WorkTypeRequest;
import com.garteno.bluecollar.network.response.WorkerTypeResponse;
import com.garteno.bluecollar.util.SharedPreferencesUtil;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.view.annotation.ContentView;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_types)
public class TypesActivity extends AbstractBaseActivity implements View.OnClickListener {

	private TitleBarView barView;
	private Button bule_button;
	private TypesAdapter mAdapter;
	private ListView mListView;
	/**
	 * Types passed in by the caller; their check state is carried into the displayed list.
	 */
	ArrayList<WorkerTypes> workertypes;
	String type;
	List<WorkerTypes> list;
	/**
	 * Not read anywhere in this class.
	 */
	List<String> mlist = new ArrayList<String>();
	public String name = "";
	public String professionid = "";
	public String mWorkerprofessionid = "";//工人专业ID，因工人专业不用传组合id只需要传选择项的ID

	@Override
	protected void initView(Bundle savedInstanceState) {
		findbyId();
		init();
		barView.setListener(this);
		Intent data = getIntent();
		workertypes = data.getParcelableArrayListExtra("workertypes");
		type = data.getStringExtra("type");
	}

	public void findbyId() {
		mListView = (ListView) findViewById(R.id.type_listview);
	}

	public void init() {
		barView = (TitleBarView) findViewById(R.id.titlebar);
		bule_button = (Button) findViewById(R.id.button_blue);
		bule_button.setText("填写完毕");
		bule_button.setOnClickListener(this);
		request();
	}

	public void request() {
		String url = "/blueapp/project/professionList";
		// "1" uses team natures and "3" uses group natures; "5" and any other value use the
		// profession list.
		if ("1".equals(SharedPreferencesUtil.getType(getApplicationContext(), "type"))) {
			url = "/blueapp/project/teamNatureList";
		} else if ("3".equals(SharedPreferencesUtil.getType(getApplicationContext(), "type"))) {
			url = "/blueapp/project/groupNatureList";
		} else if ("5".equals(SharedPreferencesUtil.getType(getApplicationContext(), "type"))) {
			url = "/blueapp/project/professionList";
		}
		WorkTypeRequest request = new WorkTypeRequest(url, new Response.Listener<WorkerTypeResponse>() {

			@Override
			public void onResponse(WorkerTypeResponse response) {
				if (response != null) {
					if (response.getStatus() == 0) {
						list = response.getData();
						// removeAll drops server entries equal to the passed-in ones, by
						// WorkerTypes.equals, and addAll appends the passed-in instances. Their
						// check state is kept, but they move to the end of the list.
						list.removeAll(workertypes);
						list.addAll(workertypes);
						mAdapter = new TypesAdapter(getApplicationContext(), list);
						mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
						mListView.setAdapter(mAdapter);
					}
				}
			}
		}, this);
		// Sent with an empty user id.
		request.setUserid("");
		WebUtils.doPost(request);
	}

	/**
	 * A null list means no successful reply has arrived, so nothing can be selected yet.
	 */
	@Override
	public void onClick(View arg0) {

		Intent data = new Intent();
		String professionListString = "";

		if (list == null) {
			Toast.makeText(getApplicationContext(), "请选择一个类型", Toast.LENGTH_SHORT).show();
			return;
		}
		// If ids 4 and 7 (names A and B) are checked, professionListString becomes "4,7,", name
		// becomes "A,B," and mWorkerprofessionid ends as "7", the last checked id.
		for (WorkerTypes workerTypes : list) {
			if (workerTypes.isCheck()) {
				mWorkerprofessionid = workerTypes.getId();
				name = name + workerTypes.getName() + ",";
				professionid = professionid + workerTypes.getId();
				professionListString = professionListString + workerTypes.getId() + ",";
			}
		}

		if (professionListString.length() == 0 || name.length() == 0) {
			Toast.makeText(getApplicationContext(), "请选择一个类型", Toast.LENGTH_SHORT).show();
		} else {
			// Drops the trailing comma from the id list and the names, so "4,7," becomes "4,7".
			professionListString = professionListString.substring(0, professionListString.length() - 1);
			data.putExtra("name", name.substring(0, name.length() - 1));
			// Type "5" returns a single id instead of the comma-joined list.
			if ("5".equals(SharedPreferencesUtil.getType(getApplicationContext(), "type"))) {
				data.putExtra("professionList", mWorkerprofessionid);
			} else {
				data.putExtra("professionList", professionListString);
			}
			data.putParcelableArrayListExtra("workertypes", (ArrayList<WorkerTypes>) list);
			setResult(99, data);
			finish();
		}

	}
}
