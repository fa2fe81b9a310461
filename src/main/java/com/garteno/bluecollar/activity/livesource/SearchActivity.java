/*
 * Searches projects by keyword as the user types and pages the results into a list. Each text
 * change resets paging and bumps searchGeneration. doWork sends a page request and wraps the
 * reply, so only replies from the latest search reach mBaseCallResurlts. Tag 1 replaces the list
 * and tag 2, from the adapter's next-page callback, appends; the footer stays only while more
 * pages exist. Tapping a row opens that project's details.
 */
package com.garteno.bluecollar.activity.livesource;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.AbstractBaseActivity;
import com.garteno.bluecollar.activity.WorksSourceDetails;
import com.garteno.bluecollar.adapter.livesource.SearchAdapter;
import com.garteno.bluecollar.app.MainUrl;
import com.garteno.bluecollar.entity.BaseEntity;
import com.garteno.bluecollar.entity.livesource.FirstlistEntity;
import com.garteno.bluecollar.entity.workbean.Info;
import com.garteno.bluecollar.network.NetWorkManager;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.searchactivity)
public class SearchActivity extends AbstractBaseActivity implements TextWatcher {

	/**
	 * Page index of the next request: doWork increments it after sending, and a failed or
	 * list-less reply decrements it.
	 */
	private int currentpage = 0;

	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;

	@ViewInject(R.id.et_search)
	private EditText et_search;

	@ViewInject(R.id.lv_listview)
	private ListView lv_listview;

	private String key;

	/** Incremented on each text change so responses for an earlier search can be told apart. */
	private int searchGeneration = 0;

	List<com.garteno.bluecollar.entity.workbean.Info> list = new ArrayList<com.garteno.bluecollar.entity.workbean.Info>();
	private View footview;
	private SearchAdapter searchAdapter;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitle(titleBar, getString(R.string.searchactivity_title));
		titleBar.addLeftComponent(R.drawable.common_left_back,
				getIntent().getStringExtra("name"));
		et_search.addTextChangedListener(this);
		lv_listview.setOnItemClickListener(listener);
		footview = getFoorView();
		searchAdapter = new SearchAdapter(this, options, mImageLoader, mNextListener);
	}

	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
			// The footer sits at position list.size(), so a tap on it opens nothing.
			if (position != list.size()) {
				Intent intent = new Intent(SearchActivity.this,
						WorksSourceDetails.class);
				intent.putExtra("projectId", list.get(position).getFtProject().getId()
						+ "");
				intent.putExtra("name", "搜索");
				intent.putExtra("bossName",
						list.get(position).getFtProject().getNickname() + "");
				startActivity(intent);
			}
		}
	};

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		key = s.toString();
		currentpage = 0;
		searchGeneration++;
		// An empty key clears the list and footer without sending a request.
		if (key.equals("") || key.length() == 0) {
			if (list != null) {
				list.removeAll(list);
				if (lv_listview.getFooterViewsCount() > 0) {
					lv_listview.removeFooterView(footview);
				}
				searchAdapter.putDate(list, 1, false);
			}

		} else {
			doWork(key, 1);
		}
	}

	SearchAdapter.NextListener mNextListener = new SearchAdapter.NextListener() {

		@Override
		public void getNextDate(int tag) {
			// Appends the next page for the current key, at the current value of currentpage.
			doWork(key, 2);
		}
	};

	NetWorkManager.BaseCallResurlt mBaseCallResurlts = new NetWorkManager.BaseCallResurlt() {

		@Override
		public void getResurlt(BaseEntity entity) {

			if (entity == null)
				return;
			if (entity.getStatus() == 0) {
				if (entity instanceof FirstlistEntity && ((FirstlistEntity) entity).getInfo() != null) {
					int tag = entity.getTag();
					boolean next = ((FirstlistEntity) entity).isNext();
					List<Info> mlist = ((FirstlistEntity) entity).getInfo();
					// Tag 1 replaces the list with the reply, so a new search starts from scratch.
					if (tag == 1) {
						list = mlist;
					} else {
						list.addAll(mlist);
					}
					if (list != null) {
						if (lv_listview.getFooterViewsCount() < 1) {
							lv_listview.addFooterView(footview);
						}
						if (lv_listview.getAdapter() == null) {
							lv_listview.setAdapter(searchAdapter);
						}

						// The footer is removed when the server reports no next page or the result
						// is empty.
						if (!next) { // 没有数据时底部显示的
							lv_listview.removeFooterView(footview);
						}

						if (list.size() == 0) {
							lv_listview.removeFooterView(footview);
						}

						searchAdapter.putDate(list, tag, next);
					}
				} else {
					// A reply with no list: its page is asked for again next time.
					currentpage--;
				}

			} else {
				// A failed request: its page is asked for again next time.
				currentpage--;
			}
		}
	};

	private void doWork(String key, int tag) {
		String URL = MainUrl.SearchActivityUrl;

		Map<String, String> map = new HashMap<String, String>();

		map.put("keyword", key);
		map.put("receive_area", "");
		map.put("currentpage", currentpage + "");
		map.put("currentnum", MainUrl.count + "");

		// Captured so a reply that arrives after the text changed is dropped. Typing "ab" then
		// "abc" bumps the generation, and the "ab" reply no longer matches.
		final int requestGeneration = searchGeneration;
		doNetWorK(URL, map, false, new NetWorkManager.BaseCallResurlt() {
			@Override
			public void getResurlt(BaseEntity entity) {
				if (requestGeneration == searchGeneration) {
					mBaseCallResurlts.getResurlt(entity);
				}
			}
		}, tag, FirstlistEntity.class);
		// Incremented right after sending, so sending page 0 leaves currentpage at 1; a failed
		// reply brings it back to 0, and the page is retried.
		currentpage++;
	}
}
