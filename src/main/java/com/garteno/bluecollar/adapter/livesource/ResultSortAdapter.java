package com.garteno.bluecollar.adapter.livesource;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.entity.AreaModel;

import java.util.List;

/**
 * 城市搜索结果列表：只显示城市名，不分组
 *
 */
public class ResultSortAdapter extends SortAdapter {

	/**
	 * The list may be null until updateListView is called; the list then shows empty.
	 */
	public ResultSortAdapter(Context mContext, List<AreaModel> list) {
		super(mContext, list);
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * 
	 * @param list
	 */
	public void updateListView(List<AreaModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// Search results are not grouped, so the letter header is never shown.
		view.findViewById(R.id.catalog).setVisibility(View.GONE);
		return view;
	}
}
